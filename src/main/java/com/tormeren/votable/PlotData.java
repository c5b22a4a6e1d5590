package com.tormeren.votable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The data of one table prepared for plotting: the numeric plot columns
 * ($1, $2, ... in expressions), the text columns kept for display, the
 * object-ID column and the data subsets (filters) made by the user.
 */
public class PlotData implements Serializable
{
	/** Name of the FIELD that carries the object IDs, as Aladin writes it. */
	public static final String OID_COLUMN = "_OID";

	private ArrayList<PlotColumn> _plotColumns = new ArrayList<PlotColumn>();
	private ArrayList<DataDisplayColumn> _dataDisplayColumns = new ArrayList<DataDisplayColumn>();
	private ArrayList<PlotFilter> _filters = new ArrayList<PlotFilter>();
	private DataDisplayColumn _objectIDColumn;
	private String _catalogueName;
	private String _voTableFile;

	public PlotData() {
	}

	public int getNumOfPlotColumns() {
		return _plotColumns.size();
	}

	/**
	 * Returns the plot column at index, null for an index out of range.
	 */
	public PlotColumn getPlotColumn(int index) {
		if(index < 0 || index >= _plotColumns.size())
			return null;
		return _plotColumns.get(index);
	}

	public void addPlotColumn(PlotColumn pc) {
		_plotColumns.add(pc);
	}

	/**
	 * Returns the plot columns, then the text columns (not the object-ID column).
	 */
	public ArrayList<Column> getColumns() {
		ArrayList<Column> columns = new ArrayList<Column>(_plotColumns);
		columns.addAll(_dataDisplayColumns);
		return columns;
	}

	/**
	 * Adds a text column. The column named _OID becomes the object-ID column.
	 */
	public void addDataDisplayColumn(DataDisplayColumn ddc) {
		if(OID_COLUMN.equals(ddc.getName()))
			_objectIDColumn = ddc;
		else
			_dataDisplayColumns.add(ddc);
	}

	public int getNumOfFilters() {
		return _filters.size();
	}

	public PlotFilter getPlotFilter(int index) {
		return _filters.get(index);
	}

	public void addPlotFilter(PlotFilter pf) {
		_filters.add(pf);
	}

	/**
	 * Returns the object-ID column, null when the table has none.
	 */
	public DataDisplayColumn getObjectIDColumn() {
		return _objectIDColumn;
	}

	/**
	 * Makes an object-ID column holding the row numbers 1, 2, ... as text,
	 * one unique ID per row.
	 */
	public void generateObjectIDColumn() {
		DataDisplayColumn ddc = new DataDisplayColumn();
		ddc.setName(OID_COLUMN);
		ddc.setDatatype("char");
		ddc.setUnit("");
		ddc.setUCD("ID_NUMBER");
		int rows = getNumOfRows();
		for(int i=0;i<rows;i++)
			ddc.addData(String.valueOf(i+1));
		_objectIDColumn = ddc;
	}

	/**
	 * Removes a row from every column, the object-ID column and every filter.
	 */
	public void deletePointAt(int row) {
		for(Column c : _plotColumns)
			c.deleteData(row);
		for(Column c : _dataDisplayColumns)
			c.deleteData(row);
		if(_objectIDColumn != null)
			_objectIDColumn.deleteData(row);
		for(PlotFilter pf : _filters) {
			boolean[] old = pf.getData();
			boolean[] data = new boolean[old.length-1];
			System.arraycopy(old,0,data,0,row);
			System.arraycopy(old,row+1,data,row,data.length-row);
			pf.setData(data);
		}
	}

	/**
	 * Returns the number of rows: that of the longest column.
	 */
	public int getNumOfRows() {
		int rows = _objectIDColumn == null ? 0 : _objectIDColumn.getNumOfRows();
		for(Column c : _plotColumns)
			rows = Math.max(rows,c.getNumOfRows());
		for(Column c : _dataDisplayColumns)
			rows = Math.max(rows,c.getNumOfRows());
		return rows;
	}

	public void setCatalogueName(String name) { _catalogueName = name; }
	public String getCatalogueName() { return _catalogueName; }
	public void setVOTableFile(String file) { _voTableFile = file; }
	public String getVOTableFile() { return _voTableFile; }
}
