package com.tormeren.data.largevotable;

import com.tormeren.data.Iterator;

import java.io.Serializable;
import java.util.TreeMap;

/**
 * NonVolatileRangeData describes the data structure which has the data
 * elements corresponding to a single column.
 */
public class NonVolatileRangeData implements ElementList, Serializable {

	// the element values, sorted by their offsets
	private TreeMap _elementList;

	// the number of elements currently in the list
	private int _count = 0;

	/**
	 * Constructor
	 */
	public NonVolatileRangeData() {

		// instantiate the list
		_elementList = new TreeMap();

	}

	/**
	 * Add a data element.
	 */
	public void addElement(Element element) throws Exception {

		// try catch block
		try {

			// add to the list
			RangeElement rangeElement = (RangeElement)element;

			// put the offset and the value in the map
			_elementList.put(new Long(rangeElement.getOffset()), rangeElement.getValue());

			// the count of the offsets held: an offset added again replaces its value
			_count = _elementList.size();

		} catch (Exception e) {

			// generate exception
			Exception e1 = new Exception("Failed to add range data element. \n" +
										 e.getMessage());
			// A non-RangeElement argument fails the cast and is reported here.
			throw e1;
		}
	}

	/**
	 * Get the element at the specified index.
	 */
	public Element getElement(int index) throws Exception {

		// The index counts in ascending offset order, not insertion order. Each call copies both
		// map views to arrays, so the cost grows with the list size.
		RangeElement rangeElement = null;

		// try catch block
		try {

			// get all the values
			Object [] elementArray = _elementList.values().toArray();

			// get all the offsets
			Object [] offsetArray = _elementList.keySet().toArray();

			// get the value
			Object value = elementArray[index];

			// get the offset
			Long offset = (Long)offsetArray[index];

			// create an instance of list element
			rangeElement = new RangeElement();

			// set the range element value and offset
			rangeElement.setValue(value);
			// The offset comes from the key at the same position, which matches the value because
			// both views follow key order.
			rangeElement.setOffset(offset.longValue());

		} catch (Exception e) {

			// generate exception
			Exception e1 = new Exception("Failed to get range data element. \n" +
										 e.getMessage());
			throw e1;
		}

		return rangeElement;
	}

	/**
	 * Check if a element with the passed in offset is present.
	 */
	public boolean hasElement(Element element) {

		// cast it into a range element
		RangeElement rangeElement = (RangeElement)element;

		// Only the offset is compared; the element's value is ignored.
		if (_elementList.containsKey(new Long(rangeElement.getOffset()))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Get the element with the specified offset
	 */
	public Element getElement(Element element) throws Exception {

		// This never returns null. A missing offset gives an element whose value is null and whose
		// offset is the one requested.
		RangeElement returnRangeElement=null;

		// try catch block
		try {

			// cast it into a range element
			RangeElement rangeElement = (RangeElement)element;

			// get the value having this offset
			Object value = _elementList.get(new Long(rangeElement.getOffset()));

			// create an instance of list element
			returnRangeElement = new RangeElement();

			// set the range element value and offset
			returnRangeElement.setValue(value);
			// The offset is taken from the argument, not from the map.
			returnRangeElement.setOffset(rangeElement.getOffset());

		} catch (Exception e) {

			// generate exception
			Exception e1 = new Exception("Failed to get range data element"+
										 "having same offset. \n" +
										 e.getMessage());
			throw e1;
		}

		return returnRangeElement;
	}

	/**
	 * Get the element count.
	 */
	public int getCount() {
		// Counts the distinct offsets added.
		return _count;
	}

	/**
	 * Return an iterator over the element list.
	 */
	public Iterator iterator() {
		// Each call gives a fresh iterator starting at the lowest offset.
		return new RangeElementListIterator();
	}

	/**
	 * To iterate over the element list.
	 */
	class RangeElementListIterator implements Iterator {

		// the value iterator
		private java.util.Iterator _valueIterator;

		// the key iterator
		private java.util.Iterator _keyIterator;

	
		/**
		 * Constructor
		 */
		public RangeElementListIterator() {
	
			// get the value iterator
			_valueIterator = _elementList.values().iterator();

			// get the key iterator
			_keyIterator = _elementList.keySet().iterator();
		}
	
		/**
		 * Determine whether more elements are left to be
		 * iterated.
		 */
		public boolean hasMore() throws Exception {

			// Only the value iterator is checked; the key iterator walks the same map in the same
			// order, so it stays in step.
			try {

				// check if the next has more
                if (_valueIterator.hasNext()) {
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
			RangeElement rangeElement = null;
		
			// get the next value and offset
			try {

				// get the value
				Object value = _valueIterator.next();

				// get the key
				Long offset = (Long)_keyIterator.next();

				// create an instance of list element
				rangeElement = new RangeElement();

				// set the range element value and offset
				rangeElement.setValue(value);
				// The key and value iterators advance together, so this offset belongs to the
				// value above.
				rangeElement.setOffset(offset.longValue());

			} catch (Exception e) {

				// generate the exception
				Exception e1 = new Exception("Failed to get next element. \n" +
											 e.getMessage());
				throw e1;

			}

			return rangeElement;
		}
	}
}
