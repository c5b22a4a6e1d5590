package com.tormeren.data.largevotable;

import com.tormeren.data.ColumnList;

/**
 * FileRowOffset gives the row blocks of the x and of the y column to be
 * read for a full scan.
 */
public class FileRowOffset {

	// the column list
	private ColumnList _columnList;

	// the number of row blocks of each column
	private int _rowBucketCount;

	// the row blocks of the x column
	private RowInfo _xRowInfo;

	// the row blocks of the y column
	private RowInfo _yRowInfo;

	/**
	 * Constructor
	 */
	public FileRowOffset(ColumnList columnList, int rowBucketCount, RowInfo xRowInfo, RowInfo yRowInfo) {
		_columnList = columnList;
		_rowBucketCount = rowBucketCount;
		_xRowInfo = xRowInfo;
		_yRowInfo = yRowInfo;
	}

	public int getRowBucketCount() {
		return _rowBucketCount;
	}

	public RowInfo getXRowInfo() {
		return _xRowInfo;
	}

	public RowInfo getYRowInfo() {
		return _yRowInfo;
	}
}
