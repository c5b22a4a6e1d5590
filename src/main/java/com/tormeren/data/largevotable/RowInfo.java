package com.tormeren.data.largevotable;

import java.io.Serializable;
import java.util.Vector;

/**
 * RowInfo describes where the row blocks (RowData) of one column lie in the
 * data file: the offset and the length of each block, in row order.
 */
public class RowInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	// the offsets of the blocks
	private Vector _offsets = new Vector();

	// the lengths of the blocks
	private Vector _lengths = new Vector();

	/**
	 * Add a block.
	 */
	public void addBlock(long offset, int length) {
		_offsets.add(Long.valueOf(offset));
		_lengths.add(Integer.valueOf(length));
	}

	/**
	 * Get the offset of the block at the index.
	 */
	public long getOffset(int index) {
		return ((Long)_offsets.get(index)).longValue();
	}

	/**
	 * Get the length of the block at the index.
	 */
	public int getLength(int index) {
		return ((Integer)_lengths.get(index)).intValue();
	}

	/**
	 * Get the block count.
	 */
	public int getBlockCount() {
		return _offsets.size();
	}
}
