package com.tormeren.data.largevotable;

import com.tormeren.data.Iterator;

import java.io.Serializable;

/**
 * RowData describes the data structure which has the data
 * elements corresponding to a single column.
 */
public class RowData implements ElementList, Serializable {

	// the array of elements
	private Element [] _elementList;

	// the number of elements currently in the list
	private int _count;


	/**
	 * Constructor
	 */
	public RowData(int size) throws Exception {

		// try catch block
		try {

			// instantiate the list
			_elementList = new Element[size];

			// set the count to 0
			_count = 0;

		} catch (Exception e) {

			// generate exception
			Exception e1 = new Exception("Failed to instantiate row data. \n" +
										 e.getMessage());
			// The capacity is fixed here; the array never grows.
			throw e1;
		}
	}

	/**
	 * Add a data element.
	 */
	public void addElement(Element element) throws Exception {

		// try catch block
		try {

			// add to the list
		    _elementList[_count] = element;
		    _count++;

		} catch (Exception e) {

			// generate exception
			Exception e1 = new Exception("Failed to add row data element. \n" +
										 e.getMessage());
			// Adding beyond the capacity given to the constructor fails here.
			throw e1;
		}
	}

	/**
	 * Get the element at the specified index.
	 */
	public Element getElement(int index) throws Exception {

		// Slots between the count and the capacity hold null; indexes outside the array throw.
		Element element=null;

		// try catch block
		try {

			// get from the list
		    element = _elementList[index];

		} catch (Exception e) {

			// generate exception
			Exception e1 = new Exception("Failed to get row data element. \n" +
										 e.getMessage());
			throw e1;
		}

		return element;
	}

	/**
	 * This call is not supported.
	 */
	public Element getElement(Element element) throws Exception {

		// Always null; this list offers no lookup by element.
		return null;
	}

	/**
	 * Determine whether the element passed is present in the
	 * list.
	 */
	public boolean hasElement(Element element) throws Exception {

		// A linear scan using Element.equals, so the cost grows with the count.
		try {


			Element elementFromList;
			Iterator iterator =  iterator();

			// return true if this element is present
			while(iterator.hasMore()) {

				elementFromList = (Element)iterator.getNext();

				// if the elements are equal, return true
				if (elementFromList.equals(element)) {
					return true;
				}

			}
			// Also false for an empty list.
			return false;

		} catch (Exception e) {

			Exception e1 = new Exception("Failed to determine whether the "+
										 "element is present in the list. \n" +
										 e.getMessage());
			throw e1;
		}
	}

	/**
	 * Get the element count.
	 */
	public int getCount() {
		return _count;
	}

	/**
	 * Return an iterator over the element list.
	 */
	public Iterator iterator() {
		return new RowElementListIterator();
	}

	/**
	 * To iterate over the element list.
	 */
	class RowElementListIterator implements Iterator {

		// the index
		private int _index = 0;
	
		/**
		 * Constructor
		 */
		public RowElementListIterator() {
		}
	
		/**
		 * Determine whether more elements are left to be
		 * iterated.
		 */
		public boolean hasMore() throws Exception {

			try {

				// check if the current index is less than the
				// list count
                if (_index < getCount()) {
					// Bounded by the count, not the array length, so unfilled slots are never
					// visited.
					return true;
				} else {
					return false;
				}

			} catch (Exception e) {

				Exception e1 = new Exception("Failed to determine if "+
											 "more elements are left.\n" +
											 e.getMessage());
				throw e1;
			}
		}

		/**
		 * Return the next element.
		 */
		public Object getNext() throws Exception {

			// the element
			Element element = null;
		
			// get the next element
			try {

				// Post-increment returns the current slot, then advances.
				element = getElement(_index++);

			} catch (Exception e) {

				// generate the exception
				Exception e1 = new Exception("Failed to get next element. \n" +
											 e.getMessage());
				throw e1;

			}

			return element;
		}
    }
}
