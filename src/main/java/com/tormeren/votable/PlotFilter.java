package com.tormeren.votable;

import java.io.Serializable;

/**
 * A named data subset: the expression the user gave and the flag of every
 * row, true where the row belongs to the subset.
 */
public class PlotFilter implements Serializable
{
	private String _name;
	private String _expression;
	private boolean _userCreated = false;
	private boolean[] _data;

	public PlotFilter() {
	}

	public void setName(String name) { _name = name; }
	public String getName() { return _name; }
	public void setExpression(String expression) { _expression = expression; }
	public String getExpression() { return _expression; }
	public void setUserCreated(boolean userCreated) { _userCreated = userCreated; }

	/**
	 * Sets the row flags, index = row.
	 */
	public void setData(boolean[] data) { _data = data; }

	/**
	 * Returns the row flags, index = row.
	 */
	public boolean[] getData() { return _data; }
}
