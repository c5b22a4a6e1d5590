package com.tormeren.data.largevotable;

/**
 * RangeElement describes one value of a column together with its offset,
 * the number of its row in the table. Two range elements are equal when
 * their offsets are.
 */
public class RangeElement extends Element {

	private static final long serialVersionUID = 1L;

	// the row offset
	private long _offset;

	/**
	 * Constructor
	 */
	public RangeElement() {
	}

	/**
	 * Get the offset.
	 */
	public long getOffset() {
		return _offset;
	}

	/**
	 * Set the offset.
	 */
	public void setOffset(long offset) {
		_offset = offset;
	}

	public boolean equals(Object object) {
		return (object instanceof RangeElement) && (((RangeElement)object).getOffset() == _offset);
	}

	public int hashCode() {
		return Long.hashCode(_offset);
	}
}
