package com.tormeren.data.largevotable;

import java.io.Serializable;

/**
 * Element describes one value of a column; the value is null when the cell
 * is empty.
 */
public class Element implements Serializable {

	private static final long serialVersionUID = 1L;

	// the value
	private Object _value;

	/**
	 * Constructor
	 */
	public Element() {
	}

	/**
	 * Constructor
	 */
	public Element(Object value) {
		_value = value;
	}

	/**
	 * Get the value.
	 */
	public Object getValue() {
		return _value;
	}

	/**
	 * Set the value.
	 */
	public void setValue(Object value) {
		_value = value;
	}
}
