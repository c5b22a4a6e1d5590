package com.tormeren.data.largevotable;

import com.tormeren.data.IVOTableTable;

import java.io.Serializable;

/**
 * VOTableTable describes a table of a parsed VOTable: its name and ID, the
 * name, unit, UCD, datatype, minimum and maximum of each column, its row
 * count, its RA and DEC columns, and the index of its data blocks.
 */
public class VOTableTable implements IVOTableTable, Serializable {

	private static final long serialVersionUID = 1L;

	// the name
	private String _name;

	// the ID
	private String _id;

	// the column metadata, by column index
	private String [] _columnNames;
	private String [] _columnUnits;
	private String [] _columnUCDs;
	private String [] _columnDataTypes;

	// the column statistics, by column index
	private double [] _columnMinValues;
	private double [] _columnMaxValues;

	// the row count
	private int _totalRowCount;

	// the names of the RA and DEC columns
	private String _raColumnName;
	private String _decColumnName;

	// the index of the data blocks
	private IndexData _indexData;

	/**
	 * Constructor
	 */
	public VOTableTable(String name, String id, int columnCount) {
		_name = name;
		_id = id;
		_columnNames = new String[columnCount];
		_columnUnits = new String[columnCount];
		_columnUCDs = new String[columnCount];
		_columnDataTypes = new String[columnCount];
		_columnMinValues = new double[columnCount];
		_columnMaxValues = new double[columnCount];
	}

	/**
	 * Set the metadata of the column at the index.
	 */
	public void setColumn(int index, String name, String unit, String ucd, String dataType) {
		_columnNames[index] = name;
		_columnUnits[index] = unit;
		_columnUCDs[index] = ucd;
		_columnDataTypes[index] = dataType;
	}

	/**
	 * Set the minimum and maximum of the column at the index.
	 */
	public void setColumnMinMaxValue(int index, double minValue, double maxValue) {
		_columnMinValues[index] = minValue;
		_columnMaxValues[index] = maxValue;
	}

	public void setTotalRowCount(int totalRowCount) {
		_totalRowCount = totalRowCount;
	}

	public void setIndexData(IndexData indexData) {
		_indexData = indexData;
	}

	public IndexData getIndexData() {
		return _indexData;
	}

	public String getName() {
		return _name;
	}

	public String getId() {
		return _id;
	}

	public int getTotalRowCount() {
		return _totalRowCount;
	}

	public int getNumOfField() {
		return _columnNames.length;
	}

	public String getColumnName(int index) {
		return _columnNames[index];
	}

	public String getColumnUnit(int index) {
		return _columnUnits[index];
	}

	public String getColumnUCD(int index) {
		return _columnUCDs[index];
	}

	public String getColumnDataType(int index) {
		return _columnDataTypes[index];
	}

	public double getColumnMinValue(int index) {
		return _columnMinValues[index];
	}

	public double getColumnMaxValue(int index) {
		return _columnMaxValues[index];
	}

	public int getColumnIndex(String name) {
		for(int i=0; i < _columnNames.length; i++) {
			if (_columnNames[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}

	public void setRAColumnName(String name) {
		_raColumnName = name;
	}

	public String getRAColumnName() {
		return _raColumnName;
	}

	public void setDECColumnName(String name) {
		_decColumnName = name;
	}

	public String getDECColumnName() {
		return _decColumnName;
	}
}
