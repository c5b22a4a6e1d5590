package com.tormeren.data.largevotable;

import java.io.Serializable;

/**
 * RangeOffset describes a range block of a column: the range of its values,
 * the number of its elements, and where it lies in the data file.
 */
public class RangeOffset implements Serializable {

	private static final long serialVersionUID = 1L;

	// the range of the values
	private Range _range;

	// the number of elements
	private int _elementCount;

	// the offset of the block in the file
	private long _offset;

	// the length of the block in the file
	private int _length;

	/**
	 * Constructor
	 */
	public RangeOffset(Range range, int elementCount, long offset, int length) {
		_range = range;
		_elementCount = elementCount;
		_offset = offset;
		_length = length;
	}

	public Range getRange() {
		return _range;
	}

	public int getElementCount() {
		return _elementCount;
	}

	public long getOffset() {
		return _offset;
	}

	public int getLength() {
		return _length;
	}
}
