package com.tormeren.data.largevotable;

import java.io.Serializable;

/**
 * ColumnIndex describes where the data of one column lies in the data file:
 * its row blocks and its range blocks.
 */
public class ColumnIndex implements Serializable {

	private static final long serialVersionUID = 1L;

	// the row blocks
	private RowInfo _rowInfo;

	// the range blocks
	private RangeInfo _rangeInfo;

	/**
	 * Constructor
	 */
	public ColumnIndex(RowInfo rowInfo, RangeInfo rangeInfo) {
		_rowInfo = rowInfo;
		_rangeInfo = rangeInfo;
	}

	/**
	 * Get the row info.
	 */
	public RowInfo getRowInfo() {
		return _rowInfo;
	}

	/**
	 * Get the range info.
	 */
	public RangeInfo getRangeInfo() {
		return _rangeInfo;
	}
}
