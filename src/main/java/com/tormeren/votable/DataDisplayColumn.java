package com.tormeren.votable;

/**
 * A text column, kept for display and for the object IDs.
 */
public class DataDisplayColumn extends Column
{
	public DataDisplayColumn() {
	}

	/**
	 * Appends one value (null allowed).
	 */
	public void addData(String s) {
		_data.add(s);
	}

	/**
	 * Returns the value of a row, null for a row past the end.
	 */
	public String getData(int row) {
		return (String)super.getData(row);
	}
}
