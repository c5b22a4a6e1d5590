package com.tormeren.votable;

import cds.savot.model.FieldSet;
import cds.savot.model.SavotData;
import cds.savot.model.SavotField;
import cds.savot.model.SavotResource;
import cds.savot.model.SavotTD;
import cds.savot.model.SavotTR;
import cds.savot.model.SavotTable;
import cds.savot.model.SavotTableData;
import cds.savot.model.SavotVOTable;
import cds.savot.model.TDSet;
import cds.savot.model.TRSet;
import cds.savot.writer.SavotWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;

import bravirix.voplot3d.plot.InternalDataAccess;

/**
 * Writes the data of a front end as a VOTable document: one RESOURCE with
 * one TABLE holding the plot columns (as double), the text columns and the
 * object IDs in the FIELD _OID, which SAVOTParser and Aladin read back.
 * Nothing is written when no data is loaded.
 */
public class VOTableWriter
{
	private InternalDataAccess _ida;
	private int _maxRows;

	public VOTableWriter(InternalDataAccess ida) {
		this(ida,Integer.MAX_VALUE);
	}

	/**
	 * @param maxRows the number of rows written at most (for display)
	 */
	public VOTableWriter(InternalDataAccess ida, int maxRows) {
		_ida = ida;
		_maxRows = maxRows;
	}

	/**
	 * Writes every row to the stream, and closes it.
	 */
	public void getDataInVOTableFormat(OutputStream os) {
		write(os,null);
	}

	/**
	 * Writes the rows whose Integer index is in the list (none for null), in
	 * table order, to the stream, and closes it.
	 */
	public void getSelectedDataInVOTableFormat(OutputStream os, ArrayList rows) {
		write(os,rows == null ? new HashSet<Object>() : new HashSet<Object>(rows));
	}

	private void write(OutputStream os, HashSet<Object> rows) {
		PlotData pd = _ida.getPlotData();
		if(pd == null)
			return;
		ArrayList<Column> columns = pd.getColumns();
		if(pd.getObjectIDColumn() != null)
			columns.add(pd.getObjectIDColumn());
		FieldSet fields = new FieldSet();
		for(Column c : columns) {
			SavotField field = new SavotField();
			field.setName(c.getName());
			field.setUnit(c.getUnit());
			field.setUcd(c.getUCD());
			if(c instanceof PlotColumn) {
				field.setDataType("double");
				if(((PlotColumn)c).getExpression() != null)
					field.setDescription(((PlotColumn)c).getExpression());
			} else {
				field.setDataType("char");
				field.setArraySize("*");
			}
			if(c == pd.getObjectIDColumn())
				field.setType("hidden");
			fields.addItem(field);
		}
		TRSet trs = new TRSet();
		for(int row=0;row<pd.getNumOfRows() && trs.getItemCount()<_maxRows;row++) {
			if(rows != null && !rows.contains(Integer.valueOf(row)))
				continue;
			TDSet tds = new TDSet();
			for(Column c : columns) {
				Object value = c.getData(row);
				tds.addItem(new SavotTD(value == null ? "" : value.toString()));
			}
			SavotTR tr = new SavotTR();
			tr.setTDs(tds);
			trs.addItem(tr);
		}
		SavotTableData tableData = new SavotTableData();
		tableData.setTRs(trs);
		SavotData data = new SavotData();
		data.setTableData(tableData);
		SavotTable table = new SavotTable();
		table.setName(pd.getCatalogueName());
		table.setFields(fields);
		table.setData(data);
		SavotResource resource = new SavotResource();
		resource.getTables().addItem(table);
		SavotVOTable votable = new SavotVOTable();
		votable.getResources().addItem(resource);
		try {
			new SavotWriter().generateDocument(votable,os);
		} catch(IOException ex) {
			System.out.println("Error while writing VOTable : " + ex);
		}
	}
}
