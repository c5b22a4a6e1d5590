package com.tormeren.votable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The common part of a data column held in a PlotData: its metadata and its
 * values, one per row. PlotColumn holds numbers, DataDisplayColumn text.
 */
public abstract class Column implements Serializable
{
	private String _name;
	private String _datatype;
	private String _unit = "";
	private String _ucd = "";

	/** The values, row by row; the subclasses add and read them with their own types. */
	protected ArrayList<Object> _data = new ArrayList<Object>();

	public void setName(String name) { _name = name; }
	public String getName() { return _name; }
	public void setDatatype(String datatype) { _datatype = datatype; }
	public String getDatatype() { return _datatype; }
	public void setUnit(String unit) { _unit = unit; }
	public String getUnit() { return _unit; }
	public void setUCD(String ucd) { _ucd = ucd; }
	public String getUCD() { return _ucd; }

	/**
	 * Returns the number of values in the column.
	 */
	public int getNumOfRows() {
		return _data.size();
	}

	/**
	 * Returns the value of a row, null for a missing value or a row past the end.
	 */
	public Object getData(int row) {
		if(row >= _data.size())
			return null;
		return _data.get(row);
	}

	/**
	 * Removes the value of the given row; later rows move up by one.
	 * A column shorter than the row is left as it is.
	 */
	public void deleteData(int row) {
		if(row < _data.size())
			_data.remove(row);
	}
}
