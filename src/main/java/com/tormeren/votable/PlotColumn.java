package com.tormeren.votable;

/**
 * A numeric column that can be plotted. A null value means "no value".
 * A column derived by the user from an expression carries that expression.
 */
public class PlotColumn extends Column
{
	private String _expression;
	private boolean _userCreated = false;

	public PlotColumn() {
	}

	public void setExpression(String expression) { _expression = expression; }
	public String getExpression() { return _expression; }
	public void setUserCreated(boolean userCreated) { _userCreated = userCreated; }

	/**
	 * Appends one value (null allowed).
	 */
	public void addData(Double d) {
		_data.add(d);
	}

	/**
	 * Returns all values of the column.
	 */
	public Double[] getData() {
		return _data.toArray(new Double[_data.size()]);
	}

	/**
	 * Returns the value of a row, null for a missing value or a row past the end.
	 */
	public Double getData(int row) {
		return (Double)super.getData(row);
	}
}
