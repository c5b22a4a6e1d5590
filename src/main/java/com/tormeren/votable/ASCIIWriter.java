package com.tormeren.votable;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;

import bravirix.voplot3d.plot.InternalDataAccess;

/**
 * Writes the data of a front end as comma separated values (CSV): a line of
 * column names, then one line per row; an empty field for a missing value.
 * Nothing is written when no data is loaded.
 */
public class ASCIIWriter
{
	private InternalDataAccess _ida;
	private int _maxRows;

	public ASCIIWriter(InternalDataAccess ida) {
		this(ida,Integer.MAX_VALUE);
	}

	/**
	 * @param maxRows the number of rows written at most (for display)
	 */
	public ASCIIWriter(InternalDataAccess ida, int maxRows) {
		_ida = ida;
		_maxRows = maxRows;
	}

	/**
	 * Writes every row to the stream, and closes it.
	 */
	public void getDataInASCIIFormat(OutputStream os) {
		write(os,null);
	}

	/**
	 * Writes the rows whose Integer index is in the list (none for null), in
	 * table order, to the stream, and closes it.
	 */
	public void getSelectedDataInASCIIFormat(OutputStream os, ArrayList rows) {
		write(os,rows == null ? new HashSet<Object>() : new HashSet<Object>(rows));
	}

	private void write(OutputStream os, HashSet<Object> rows) {
		PlotData pd = _ida.getPlotData();
		if(pd == null)
			return;
		ArrayList<Column> columns = pd.getColumns();
		PrintWriter out = new PrintWriter(os);
		for(int i=0;i<columns.size();i++)
			out.print((i > 0 ? "," : "") + quote(columns.get(i).getName()));
		out.println();
		int written = 0;
		for(int row=0;row<pd.getNumOfRows() && written<_maxRows;row++) {
			if(rows != null && !rows.contains(Integer.valueOf(row)))
				continue;
			for(int i=0;i<columns.size();i++)
				out.print((i > 0 ? "," : "") + quote(columns.get(i).getData(row)));
			out.println();
			written++;
		}
		out.close();
	}

	/**
	 * Returns a value as a CSV field: empty for null, in double quotes when
	 * it holds a comma, a quote or a line break.
	 */
	private static String quote(Object value) {
		if(value == null)
			return "";
		String s = value.toString();
		if(s.indexOf(',') < 0 && s.indexOf('"') < 0 && s.indexOf('\n') < 0)
			return s;
		return "\"" + s.replace("\"","\"\"") + "\"";
	}
}
