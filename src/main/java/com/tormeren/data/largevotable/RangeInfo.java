package com.tormeren.data.largevotable;

import java.io.Serializable;

/**
 * RangeInfo describes the range blocks of one column: the values of the
 * column are split into ranges, and the tree of each range leads to the
 * blocks (NonVolatileRangeData) of its values.
 */
public class RangeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	// the number of ranges
	private int _rangeCount;

	// the tree of the range offsets
	private Tree _rangeOffsetTree;

	/**
	 * Constructor
	 */
	public RangeInfo(int rangeCount, Tree rangeOffsetTree) {
		_rangeCount = rangeCount;
		_rangeOffsetTree = rangeOffsetTree;
	}

	/**
	 * Get the range count.
	 */
	public int getRangeCount() {
		return _rangeCount;
	}

	/**
	 * Get the range offset tree.
	 */
	public Tree getRangeOffsetTree() {
		return _rangeOffsetTree;
	}
}
