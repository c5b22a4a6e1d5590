package com.tormeren.data.largevotable;

import com.tormeren.data.Column;
import com.tormeren.data.ColumnData;
import com.tormeren.data.ColumnList;
import com.tormeren.data.Data;
import com.tormeren.data.DataType;
import com.tormeren.data.Iterator;

import java.util.Stack;
import java.util.Vector;

/**
 * FileData describes an implementation of Data which reads the
 * column data from the file in blocks.
 *
 * The blocks are loaded into a data buffer by a separate thread,
 * while the iterators read the blocks from that buffer.
 *
 * For a zoomed plot, only the blocks whose ranges overlap with the
 * requested x and y ranges are read.
 */
public class FileData extends Data {

	/**
	 * Shared by every iterator and load thread created here; the inner iterator classes read it
	 * directly.
	 */
	private VOTable _votable;

	/**
	 * the constructor
	 */
	public FileData(VOTable votable) {

		// call the super
		super(votable);

		// store the votable
		_votable = votable;
	}

	/**
	 * Get the block count for a resource
	 */
	public int getBlockCount(Column column) throws Exception {

		// the votable table 
		VOTableTable table = null;

		// the index data
		IndexData indexData = null;

		// get the index
		ColumnIndex columnIndex = null;

		// the range info
		RangeInfo rangeInfo = null;

		// get table correponding to the resource id and table id 
		// specified in the column list
		table = _votable.getResource(column.getResourceID()).
				getTable(column.getTableID());

		// get the index data from the table
		indexData = table.getIndexData();

		// get the column index
		columnIndex = indexData.getColumnIndex(column.getColumnID());

		// get the range info
		rangeInfo = columnIndex.getRangeInfo();

		// return the range count
		return rangeInfo.getRangeCount();
	}

	/**
	 * Get the number of bucket offsets which have the
	 * min and max of the buckets overlapping with the min and max
	 * values of the range requested by the column.
	 */
	public int getZoomOffsetCount(Column column, double min, double max) throws Exception {

		// the instance of ZoomCount
		ZoomCount zoomCount = new ZoomCount();

		// Any failure while walking the index is rethrown as a new Exception that keeps only the
		// original message, not its type or stack trace.
		try {

			// the votable table
			VOTableTable table = null;

			// the index data
			IndexData indexData = null;

			// the range info
			RangeInfo rangeInfo = null;

			// the tree instance
			Tree rangeOffsetTree = null;

			// get table correponding to the resource id and table id 
			// specified in the column list
			table = _votable.getResource(column.getResourceID()).
							getTable(column.getTableID());

			// get the index data from the table
			indexData = table.getIndexData();

			// get the range info
			rangeInfo = indexData.getColumnIndex(column.getColumnID()).getRangeInfo();

			// get the tree instance
			rangeOffsetTree = rangeInfo.getRangeOffsetTree();

			// Leaf counts are summed over every range of the column. For example, 3 ranges with 2
			// overlapping leaves each give 6.
			for(int rindex=0; rindex < rangeInfo.getRangeCount(); rindex++) {

				// get the range offset tree node for this
				// range index
				TreeNode rangeNode = rangeOffsetTree.getNode(rindex);

				// process the range tree
				processRangeTreeCount(rangeNode, zoomCount, min, max);

			}

		} catch (Exception e) {

			// Only the message text of the cause survives this wrap.
			Exception e1 = new Exception("Failed to get zoom range offsets. \n" +
										 e.getMessage());
			throw e1;
		}

		// 0 means no bucket of this column overlaps [min, max]; the zoom methods treat 0 as an
		// empty result.
		return zoomCount.getCount();
	}

	/**
	 * Process a tree and count the buckets which
	 * have the min and max overlapping with the min and max range of
	 * the values in the range of the column specified.
	 */
	private void processRangeTreeCount(TreeNode treeNode, ZoomCount zoomCount, double min, double max) throws Exception {

        // Depth-first walk with an explicit stack instead of recursion, so deep trees do not grow
        // the call stack.
        try {

			// check if the treenode is null
			if (treeNode == null) {

				// A missing tree for a range adds nothing to the count.
				return;
			}

			// the stack to be used in processing the treenodes
			Stack treeNodeStack = new Stack();

			// process the treenodes
			while (true) {

				// if the tree node is null, go back up the stack
				if (treeNode == null) {

					// pop a tree
					treeNode = (TreeNode) treeNodeStack.pop();

					// process the tree node
					treeNode = treeNode.right();

					// The walk ends only when the stack is drained and the popped node has no
					// right subtree.
					if ((treeNodeStack.isEmpty()) &&
						(treeNode == null)) {
						break;
					}
					// If a right subtree exists, it is walked next; otherwise another node is
					// popped.
					continue;

				}

				// push the node onto the stack
				treeNodeStack.push(treeNode);

				// if the left and right are null, then this is an end tree
				// node - count it if the treenode range overlaps
				// with the range specified
				if ((treeNode.left() == null) &&
					(treeNode.right() == null)) {

					// the range offset
					RangeOffset rangeOffset = null;

					// the boolean for determining whether the
					// node has to be added or not
					boolean addNode=false;

					// the range of the bucket
					Range range = null;

					// get the range offset
					rangeOffset = (RangeOffset)treeNode.getValue();

					// get the range
					range = rangeOffset.getRange();

					// check if the range is within the range specified
					addNode = ZoomOffset.checkRange(min, max, range);

					// if true then increment the count
					if (addNode) {
						// Only leaves are counted, so inner nodes never add to the total even when
						// their range overlaps.
						zoomCount.incrementCount();
					}

				}

				// point the treenode towards left
				treeNode = treeNode.left();

			}

		} catch (Exception e) {

			// Only the message text of the cause survives this wrap.
			Exception e1 = new Exception("Failed to get range offsets" +
										 "for the tree node. \n" +
										 e.getMessage());
			throw e1;
		}
	}

	/**
	 * Return an iterator over the data/columns specified data which is contained
	 * in the column list passed.
	 */
	public Iterator iterator(ColumnList columnList) throws Exception {

		// instance of FileDataIterator
		FileDataIterator fileDataIterator = null;

		// Exceptions pass through unchanged; nothing is wrapped here.
		try {

			// the list of elements loaded into memory
			DataBuffer dataBuffer = new DataBuffer(columnList);

			// the x column
			Column xColumn = columnList.getColumn(0);

			// make sure the y column is present
			columnList.getColumn(1);

			// get the votable table 
			// specified in the column list
			VOTableTable table = _votable.getResource(xColumn.getResourceID()).
							getTable(xColumn.getTableID());

			// get the index data from the table
			IndexData indexData = table.getIndexData();

			// the column index
			ColumnIndex columnIndex = null;

			// get the x column index
			columnIndex = indexData.getColumnIndex(xColumn.getColumnID());

			// the x rowinfo
			RowInfo xRowInfo = columnIndex.getRowInfo();

			// get the y column index
			columnIndex = indexData.getColumnIndex(columnList.getColumn(1).getColumnID());

			// the y rowinfo
			RowInfo yRowInfo = columnIndex.getRowInfo();

			// the row offset instance
			FileRowOffset fileRowOffset = new FileRowOffset(columnList,
															indexData.getRowBucketCount(),
															xRowInfo, yRowInfo);

			// create a thread for doing the load
			DataThread dataThread = new DataThread(_votable, fileRowOffset, 
												   columnList, 1, dataBuffer);

			// start the thread
			dataThread.start();

			// create the instance of file data iterator
			fileDataIterator = new FileDataIterator(columnList, dataBuffer);

			// return the instance
			return fileDataIterator;

		} catch (Exception e) {
			// Rethrown as is, so callers see the original exception type.
			throw e;
		}
	}

	/**
	 * Return an iterator over the data/columns specified, data
	 * which has the x value and the y value in the range specified.
	 */
	public Iterator iterator(ColumnList columnList, double xmin, double xmax,
							 double ymin, double ymax) throws Exception {

		// the instance of ZoomIterator
		ZoomIterator zoomIterator = null;

		// Exceptions pass through unchanged.
		try {

			// the list of elements loaded into memory for
			// the zoom subset
			DataBuffer dataBuffer = new DataBuffer(columnList);

			// the x column
			Column xColumn = columnList.getColumn(0);

			// the y column
			Column yColumn = columnList.getColumn(1);

			// the number of buckets in the x column which overlap
			// with the x range
			int rangeXBucketCount = getZoomOffsetCount(xColumn, xmin, xmax);

			// get the range y bucket count
			int rangeYBucketCount = getZoomOffsetCount(yColumn, ymin, ymax);

			// get the votable table 
			// specified in the column list
			VOTableTable table = _votable.getResource(xColumn.getResourceID()).
							getTable(xColumn.getTableID());

			// get the index data from the table
			IndexData indexData = table.getIndexData();

			// get the x column rangeinfo
			RangeInfo xRangeInfo = indexData.getColumnIndex(xColumn.getColumnID()).getRangeInfo();

			// get the y column rangeinfo
			RangeInfo yRangeInfo = indexData.getColumnIndex(yColumn.getColumnID()).getRangeInfo();

			// the total number of buckets in the file
			int rowBucketCount = indexData.getRowBucketCount();

			// if the product of these two is greater than 2* the total buckets
			// in the file then force the non-zoomed operation
			if ((rangeXBucketCount * rangeYBucketCount) >
				(rowBucketCount + rowBucketCount)) {

				// This scans the whole file, so the returned rows are not limited to the zoom
				// ranges. For example, 10 x buckets times 8 y buckets is 80, which exceeds 2 * 30
				// = 60 file buckets.
				return iterator(columnList);
			}

			// if one of these is zero, then there is no data in the range
			if ((rangeXBucketCount == 0) ||
				(rangeYBucketCount == 0)) {
				// Empty ranges give null, not an empty iterator, so callers must test for null.
				// The fallback above is checked first, but it cannot fire here because a zero
				// count makes the product 0.
				return null;
			}

			// the zoom offset instance
			ZoomOffset zoomOffset = new ZoomOffset(xRangeInfo, yRangeInfo, columnList,
												   xmin, xmax, ymin, ymax);

			// the thread for reading the zoom offsets in memory
			DataThread dataThread = new DataThread(_votable, zoomOffset, 
												   columnList, 2, dataBuffer);

			// start the thread
			dataThread.start();

			// create the instance of the zoom iterator
			zoomIterator = new ZoomIterator(columnList, dataBuffer, xmin, xmax, ymin, ymax);

			// return the zoom iterator
			return zoomIterator;

		} catch (Exception e) {
			// Rethrown as is.
			throw e;
		}
	}

	/**
	 * Get the maximum number of data points which can lie within
	 * the x and y ranges specified.
	 */
	public long getMaximumPossiblePointsCount(ColumnList columnList, double xmin, double xmax,
											  double ymin, double ymax) throws Exception {

		// Exceptions pass through unchanged.
		try {

			// the x column
			Column xColumn = columnList.getColumn(0);

			// the y column
			Column yColumn = columnList.getColumn(1);

			// we determine the number of buckets from the zoom range
			int rangeXBucketCount = getZoomOffsetCount(xColumn, xmin, xmax);

			// get the range y bucket count
			int rangeYBucketCount = getZoomOffsetCount(yColumn, ymin, ymax);
		
			// get the votable table 
			// specified in the column list
			VOTableTable table = _votable.getResource(xColumn.getResourceID()).
							getTable(xColumn.getTableID());

			// get the index data from the table
			IndexData indexData = table.getIndexData();

			// get the x column rangeinfo
			RangeInfo xRangeInfo = indexData.getColumnIndex(xColumn.getColumnID()).getRangeInfo();

			// get the y column rangeinfo
			RangeInfo yRangeInfo = indexData.getColumnIndex(yColumn.getColumnID()).getRangeInfo();

			// if one of these is zero, then there is no data in the range
			if ((rangeXBucketCount == 0) ||
				(rangeYBucketCount == 0)) {
				// No overlapping bucket on either axis means no point can qualify.
				return 0;
			}

			// the total points returned by the x range offset
			int pointsInXBlocks = 0;

			// the total points returned by the y range offset
			int pointsInYBlocks = 0;

			// the zoom offset instance
			ZoomOffset zoomOffset = new ZoomOffset(xRangeInfo, yRangeInfo, columnList,
												   xmin, xmax, ymin, ymax);

			// the vector in which the x rangeoffset are stored
			Vector xRangeOffsets = zoomOffset.getXRangeOffsets();

			// the vector in which the y rangeoffset are stored
			Vector yRangeOffsets = zoomOffset.getYRangeOffsets();

			// get the possible data points in the x range
			for(int i=0; i< xRangeOffsets.size(); i++) {

				// Entries may be null and are skipped by the check below.
				RangeOffset rangeOffset = (RangeOffset)xRangeOffsets.get(i);

				if (rangeOffset != null) {
					// Adds the element counts of all x blocks that overlap the x range.
					pointsInXBlocks = (pointsInXBlocks + rangeOffset.getElementCount());
				}
			}

			// get the data points in the y ranges
			for(int i=0; i< yRangeOffsets.size(); i++) {

				RangeOffset rangeOffset = (RangeOffset)yRangeOffsets.get(i);

				if (rangeOffset != null) {
					pointsInYBlocks = (pointsInYBlocks + rangeOffset.getElementCount());
				}
			}

			// return the minimum of this
			if (pointsInXBlocks < pointsInYBlocks) {
				// A point must lie in both an x block and a y block, so the smaller total is the
				// upper bound. For example, 1200 x points and 800 y points give 800.
				return pointsInXBlocks;
			} else {
				return pointsInYBlocks;
			}

		} catch (Exception e) {
			// Rethrown as is.
			throw e;
		}
	}


	/**
	 * To iterate over the data list.
	 */
	class FileDataIterator implements Iterator {


		// the column list
		private ColumnList   _columnList;

		// the element list of the x column
		private ElementList _xElementList = null;

		// the element list of the y column
		private ElementList _yElementList = null;

		// the iterator over the x data block
		private Iterator _xIterator;

		// the iterator over the y data block
		private Iterator _yIterator;

		// the total bucket count
		private int _totalBucketCount;

		// the current block index which is being processed
		private int _currentBlockIndex;

		// the data buffer
		private DataBuffer _dataBuffer = null;

		/**
		 * Constructor
		 */
		public FileDataIterator(ColumnList columnList, DataBuffer dataBuffer) throws Exception {

			// the try catch block
			try {

				// assign the column list
				_columnList = columnList;

				// assign the data buffer
				_dataBuffer = dataBuffer;

				// the index data
				IndexData indexData = null;

				// the x column
				Column xColumn = _columnList.getColumn(0);

				// the y column
				Column yColumn = _columnList.getColumn(1);

				// get the index data
				indexData = _votable.getResource(xColumn.getResourceID()).
										getTable(xColumn.getTableID()).
										getIndexData();

				// get the total bucket count
				_totalBucketCount = indexData.getRowBucketCount();

				// initialize the current block index
				_currentBlockIndex = 1;

				// get the first x data block
				_xElementList = _dataBuffer.get(xColumn);

				// get the first y data block
				_yElementList = _dataBuffer.get(yColumn);

				// get the iterator on the data block
				_xIterator = _xElementList.iterator();

				// get the iterator on the data block
				_yIterator = _yElementList.iterator();
							
			} catch (Exception e) {

				// generate the exception
				Exception e1 = new Exception("Failed to instantiate file data "+
											 " iterator. \n" +
											 e.getMessage());
				// The first x and y blocks are taken in the constructor, so the block index starts
				// at 1.
				throw e1;
			}
		}

		/**
		 * Determine whether more data elements are left to be
		 * iterated.
		 */
		public boolean hasMore() throws Exception {

			// check 
			try {

                // check if the last block has been reached
                if (_currentBlockIndex >= _totalBucketCount) {

					// if yes, then check if the iterator has more
					if (_xIterator.hasMore()) {
						// On the last block, the iteration continues only while that block's x
						// iterator has elements.
						return true;
					} else {
						return false;
					}

				} else {
					// Before the last block this is always true, even when the current block is
					// used up; getNext then fetches the next block.
					return true;
				}

			} catch (Exception e) {

				Exception e1 = new Exception("Failed to determine if "+
											 "more data elements are left. \n" +
											 e.getMessage());
				throw e1;
			}
		}

		/**
		 * Return the next element in the list.
		 */
		public Object getNext() throws Exception {

			ColumnData columnData = null;
			// The x and y iterators each advance by one element per call, so the two blocks are
			// read in step.
			try {

				// the column data
				columnData = new ColumnData(_columnList.getCount());

				// the elements
				Element element = null;

				// if the iterator has no more elements left,
				// retrieve the next block of data
				if (_xIterator.hasMore() == false) {

					// increment the block index
					_currentBlockIndex++;

					// get the next x list of elements
					_xElementList = _dataBuffer.get(_columnList.getColumn(0));

					// get the iterator on next list of elements
					_xIterator = _xElementList.iterator();

					// get the next y list of elements
					_yElementList = _dataBuffer.get(_columnList.getColumn(1));

					// get the iterator on next list of elements
					_yIterator = _yElementList.iterator();
				}

				// get the elements for each of these columns
				// and put it in column data
				for(int cnt=0; cnt<_columnList.getCount(); cnt++) {

					// get the element
					if (cnt == 0) {
						// Column 0 is read from the x block.
						element = (Element)_xIterator.getNext();
					}

					// determine the element
					if (cnt == 1) {
						// Column 1 is read from the y block.
						element = (Element)_yIterator.getNext();
					}

					// get the data type
					short dataType = DataType.getDataType(_votable, _columnList.getColumn(cnt));

					// add the element
					columnData.addColumnValue(element.getValue(), dataType);

				}

				// Values are added in column order, x first.
				return columnData;

			} catch (Exception e) {

				Exception e1 = new Exception("Failed to get the next data element. \n" +
											 e.getMessage());
				// Only the message text of the cause survives this wrap.
				throw e1;
			}
		}

	}

	/**
	 * To iterate over the data within the zoom range.
	 */
	class ZoomIterator implements Iterator {

		// the element list of the x column
		private ElementList _xElementList;

		// the iterator over the x data block
		private Iterator _xIterator;

		// the total number of iterations
		private int _totalIterations;

		// the element list of the y column
		private ElementList _yElementList;

		// the total number of buckets in the x range
		private int _totalXBucketCount;

		// the total number of buckets in the y range
		private int _totalYBucketCount;

		// the x current number
		private int _xCurrent=0;

		// the total number of blocks compared
		private int _blocksCompared=0;

		// the y current number
		private int _yCurrent=0;

		// the x min value
		private double _xMin;

		// the x max value
		private double _xMax;

		// the y min value
		private double _yMin;

		// the y max value
		private double _yMax;

		// the x column
		private Column _xColumn;

		// the y column
		private Column _yColumn;

		// the y data type
		private String _yDataType;

		// the x data type
		private String _xDataType;

		// the data buffer
		private DataBuffer _dataBuffer = null;

		/**
		 * Constructor
		 */
		public ZoomIterator(ColumnList columnList, DataBuffer dataBuffer,
							double xmin, double xmax, double ymin, double ymax) throws Exception {

			// the try catch block
			try {

				// assign the data buffer
				_dataBuffer = dataBuffer;

				// the x column
				_xColumn = columnList.getColumn(0);

				// the y column
				_yColumn = columnList.getColumn(1);

				// assign the x min
				_xMin = xmin;

				// assign the x max
				_xMax = xmax;

				// assign the y min
				_yMin = ymin;

				// assign the y max
				_yMax = ymax;

				// get the total bucket count of the x between the given values
				_totalXBucketCount = getZoomOffsetCount(_xColumn, xmin, xmax);

				// get the total bucket count of the y between the given values
				_totalYBucketCount = getZoomOffsetCount(_yColumn, ymin, ymax);

				// determine the total iterations
				_totalIterations = (_totalXBucketCount * _totalYBucketCount);

				// determine the current indices
				_xCurrent = 1;
				// The first x/y block pair is fetched in this constructor, so the counters start
				// at 1.
				_yCurrent = 1;
				// The iteration ends once this reaches the x bucket count times the y bucket
				// count.
				_blocksCompared = 1;

				// get the first x data block
				_xElementList = _dataBuffer.get(_xColumn);

				// get the first y data block
				_yElementList = _dataBuffer.get(_yColumn);

				// get the iterator on the x data block
				_xIterator = _xElementList.iterator();

				// get the x datatype
				_xDataType = _votable.getLResource(_xColumn.
													   getResourceID()).getLTable(_xColumn.getTableID()).
													   getColumnDataType(_xColumn.getColumnID());

				// get the y datatype
				_yDataType = _votable.getLResource(_yColumn.
													   getResourceID()).getLTable(_yColumn.getTableID()).
													   getColumnDataType(_yColumn.getColumnID());

			} catch (Exception e) {

				// generate the exception
				Exception e1 = new Exception("Failed to instantiate zoom "+
											 "iterator. \n" +
											 e.getMessage());
				// Only the message text of the cause survives this wrap.
				throw e1;
			}
		}


		/**
		 * Determine whether more data elements are left to be
		 * iterated.
		 */
		public boolean hasMore() throws Exception {

			try {

				// check if we have done all the iterations
				if (_blocksCompared >= _totalIterations) {

					// check if the element list has more
					if (_xIterator.hasMore()) {
						// After the last pair, the iteration continues only while the current x
						// block has elements.
						return true;
					} else {
						return false;
					}

				} else {
					// Before the last pair this is true even if no remaining element passes the
					// filter, so getNext may still return null.
					return true;
				}

			} catch (Exception e) {

				Exception e1 = new Exception("Failed to determine if "+
											 "more zoomdata elements are left. \n" +
											 e.getMessage());
				throw e1;
			}
		}

		/**
		 * Return the next element in the list.
		 */
		public Object getNext() throws Exception {

			ColumnData columnData = null;
			try {

				// the column data
				columnData = new ColumnData(2);

				// the elements
				RangeElement xElement = null;

				// the elements
				Element yElement = null;

				// if the iterator has no more elements left,
				// retrieve the next block of data
				if (_xIterator.hasMore() == false) {

					// increment either the row or the column count
					if (_yCurrent < _totalYBucketCount) {
						// The y bucket advances first, under the same x bucket. For example, 2 x
						// buckets and 3 y buckets give 6 pairs.
						++_yCurrent;
						++_blocksCompared;
					} else if (_xCurrent < _totalXBucketCount) {
						++_xCurrent;
						_yCurrent = 0;
						++_blocksCompared;
					}

					// get the next x list of elements
					_xElementList = _dataBuffer.get(_xColumn);

					// get the iterator on next list of elements
					_xIterator = _xElementList.iterator();

					// get the next y list of elements
					_yElementList = _dataBuffer.get(_yColumn);
				}

				// iterate while we have more elements in the list
				// for the x list of elements
				while (_xIterator.hasMore()) {

					// get the next x element
					xElement = (RangeElement)_xIterator.getNext();

					// if the xvalue is null, then continue
					if (xElement.getValue() == null) {
						// Rows with a null x value are skipped.
						continue;
					}

					// Converted using the column's declared data type; a null result means the
					// value could not be converted.
					Double xValue = ColumnData.getColumnValueInDouble(xElement.getValue(),
																   _xDataType);

					// the value has to be non-null and between
					// xmin and xmax, otherwise continue
					if ((xValue != null) &&
						(xValue >= _xMin) &&
						(xValue <= _xMax)) {
					} else {
						// Both bounds are inclusive.
						continue;
					}

					// check whether the y element list has an element with the same
					// offset
					if ((yElement = _yElementList.getElement(xElement)) == null) {
						// x and y rows are matched by offset; an x row with no y row at the same
						// offset is dropped.
						continue;
					}

					// if its value is null, then continue
					if (yElement.getValue() == null) {
						// A y list may return an element with a null value instead of null when
						// the offset is missing, so both checks are needed.
						continue;
					}

					Double yValue = ColumnData.getColumnValueInDouble(yElement.getValue(),
																	  _yDataType);

					// the value has to be non-null and between
					// ymin and ymax, otherwise continue
					if ((yValue != null) &&
						(yValue >= _yMin) &&
						(yValue <= _yMax)) {
					} else {
						continue;
					}

					// if reached here then both the x and y values
					// have to be included
					columnData.addColumnValue(xElement.getValue(),
											  DataType.getDataType(_votable, _xColumn));

					// The y value is added after the x value, giving the pair in x, y order.
					columnData.addColumnValue(yElement.getValue(),
											  DataType.getDataType(_votable, _yColumn));

					// exit
					return columnData;

				}

				// Null means the rest of the current x block held no point in both ranges. The
				// next call moves to the next block pair, so callers must skip nulls.
				return null;

			} catch (Exception e) {

				Exception e1 = new Exception("Failed to get the next zoom element. \n" +
											 e.getMessage());
				// Only the message text of the cause survives this wrap.
				throw e1;
			}
		}

	}

	/**
	 * To house the zoom count
	 */
	class ZoomCount {

		// the count
		int count;

		// the constructor
		ZoomCount() {
			// A fresh counter is made for each getZoomOffsetCount call and passed into the tree
			// walk, so counts from all ranges add into one total.
			count = 0;
		}

		/**
		 * increment the count
		 */
		public void incrementCount() {
			count++;
		}

		/**
		 * get the count
		 */
		public int getCount() {
			return count;
		}
	}

}
