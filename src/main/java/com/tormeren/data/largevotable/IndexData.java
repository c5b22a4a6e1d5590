package com.tormeren.data.largevotable;

import com.tormeren.data.Iterator;

import java.io.Serializable;
import java.util.Vector;

/**
 * IndexData describes the data structure which has the index
 * data for each column.
 */
public class IndexData implements Serializable {

	// this is a vector of columnindex objects
	private Vector _columnIndexList;

	// the size of each of the rows
	// buckets
	private int _rowBucketSize;

	// this is the row bucket count in the file
	private int _rowBucketCount;

	/**
	 * Constructor
	 */
	public IndexData() throws Exception {

		// try catch block
		try {

			// instantiate the list
			_columnIndexList = new Vector();

		} catch (Exception e) {

			// generate exception
			Exception e1 = new Exception("Failed to instantiate index data. \n" +
										 e.getMessage());
			// Only the message text of the cause survives this wrap.
			throw e1;
		}
	}

	/**
	 * Add column index.
	 */
	public void addColumnIndex(ColumnIndex columnIndex) throws Exception {

		// try catch block
		try {

			// add to the list
		    _columnIndexList.add(columnIndex);

		} catch (Exception e) {

			// generate exception
			Exception e1 = new Exception("Failed to add column index. \n" +
										 e.getMessage());
			throw e1;
		}
	}

	/**
	 * Get the column index at the specified index.
	 */
	public ColumnIndex getColumnIndex(int index) throws Exception {

		// The index is the position in insertion order, not a column ID.
		ColumnIndex columnIndex = null;

		// try catch block
		try {

			// get from the list
		    columnIndex = (ColumnIndex)_columnIndexList.get(index);

		} catch (Exception e) {

			// generate exception
			Exception e1 = new Exception("Failed to get the column index. \n" +
										 e.getMessage());
			// An out-of-range index from the Vector surfaces here as a wrapped exception.
			throw e1;
		}

		return columnIndex;
	}


	/**
	 * Return an iterator over the column index.
	 */
	public Iterator iterator() {
		// Each call starts a fresh iterator at position 0; it reads the live list, so indexes
		// added during iteration are seen.
		return new ColumnIndexListIterator();
	}

	/**
	 * Set the row bucket size.
	 */
	public void setRowBucketSize(int rowBucketSize) {
		// Stored as given; there is no check against the bucket count.
		_rowBucketSize = rowBucketSize;
	}

	/**
	 * Set the row bucket count.
	 */
	public void setRowBucketCount(int rowBucketCount) {
		_rowBucketCount = rowBucketCount;
	}

	/**
	 * Get the column count
	 */
	public int getColumnCount() {
		return _columnIndexList.size();
	}

	/**
	 * Get the row bucket size.
	 */
	public int getRowBucketSize() {
		return _rowBucketSize;
	}

	/**
	 * Get the row bucket count.
	 */
	public int getRowBucketCount() {
		return _rowBucketCount;
	}

	/**
	 * To iterate over the column index list.
	 */
	class ColumnIndexListIterator implements Iterator {

		// the index
		private int _index = 0;

		/**
		 * Constructor
		 */
		public ColumnIndexListIterator() {
		}

		/**
		 * Determine whether more column indexes are left to be
		 * iterated.
		 */
		public boolean hasMore() throws Exception {

			try {

				// check if the current index is less than the
				// list count
                if (_index < getColumnCount()) {
					// The size is read on every call rather than fixed when the iterator was
					// created.
					return true;
				} else {
					return false;
				}

			} catch (Exception e) {

				Exception e1 = new Exception("Failed to determine if "+
											 "more column indexes are left.\n" +
											 e.getMessage());
				throw e1;
			}
		}

		/**
		 * Return the next column index.
		 */
		public Object getNext() throws Exception {

			// the column index
			ColumnIndex columnIndex = null;

			// get the next column index
			try {

				// Post-increment returns the current position, then advances; reading past the end
				// throws.
				columnIndex = getColumnIndex(_index++);

                return columnIndex;

			} catch (Exception e) {

				Exception e1 = new Exception("Failed to get next column "+
											 "index." +
											 e.getMessage());
				throw e1;
			}
		}
    }
}
