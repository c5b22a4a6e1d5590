package com.tormeren.votable;

import cds.savot.model.FieldSet;
import cds.savot.model.SavotField;
import cds.savot.model.SavotTable;
import cds.savot.model.TDSet;
import cds.savot.model.TRSet;

/**
 * One TABLE of a parsed VOTable: its metadata (FIELDs, PARAMs, description)
 * and the PlotData made from its rows on first use.
 */
public class VOTableTable
{
	private static final String NUMERIC_TYPES = " double float int long short unsignedByte ";

	private SavotTable _table;
	private String _catalogueName;
	private String _voTableFile;
	private PlotData _plotData;

	/**
	 * @param table the parsed TABLE
	 * @param resourceName name of the enclosing RESOURCE, the catalogue name when the table has none
	 * @param voTableFile the file or URL the VOTable was read from
	 */
	public VOTableTable(SavotTable table, String resourceName, String voTableFile) {
		_table = table;
		_catalogueName = isEmpty(table.getName()) ? resourceName : table.getName();
		_voTableFile = voTableFile;
	}

	/**
	 * Returns the data of the table: numeric FIELDs, and char FIELDs holding
	 * the main RA or Dec in sexagesimal text (held in degrees), become plot columns; the other
	 * FIELDs become display columns (the FIELD _OID the object-ID column).
	 * Empty cells, the FIELD's null value and unreadable numbers are null.
	 * Returns null when the table has no row or no plot column.
	 */
	public PlotData getPlotData() {
		if(_plotData != null || _table.getData() == null || _table.getData().getTableData() == null)
			return _plotData;
		FieldSet fields = _table.getFields();
		TRSet rows = _table.getData().getTableData().getTRs();
		PlotData pd = new PlotData();
		for(int i=0;i<fields.getItemCount();i++) {
			SavotField field = fields.getItemAt(i);
			String type = field.getDataType();
			String ucd = field.getUcd();
			boolean isRA = "char".equals(type) && ("POS_EQ_RA_MAIN".equalsIgnoreCase(ucd) || "pos.eq.ra;meta.main".equalsIgnoreCase(ucd));
			boolean isDEC = "char".equals(type) && ("POS_EQ_DEC_MAIN".equalsIgnoreCase(ucd) || "pos.eq.dec;meta.main".equalsIgnoreCase(ucd));
			boolean isNumeric = NUMERIC_TYPES.indexOf(" " + type + " ") >= 0;
			String nullValue = field.getValues() == null ? null : field.getValues().getNull();
			Column column = (isNumeric || isRA || isDEC) ? new PlotColumn() : new DataDisplayColumn();
			column.setName(isEmpty(field.getName()) ? field.getId() : field.getName());
			column.setDatatype(type);
			column.setUnit(isRA || isDEC ? "deg" : field.getUnit());
			column.setUCD(ucd);
			for(int j=0;j<rows.getItemCount();j++) {
				TDSet tds = rows.getItemAt(j).getTDs();
				String value = i < tds.getItemCount() ? tds.getContent(i) : null;
				if(column instanceof DataDisplayColumn) {
					((DataDisplayColumn)column).addData(value);
					continue;
				}
				Double d = null;
				if(!isEmpty(value) && !value.trim().equals(nullValue)) {
					try {
						d = isRA ? SAVOTParser.extractRA(value) : isDEC ? SAVOTParser.extractDEC(value) : Double.valueOf(value.trim());
					} catch(NumberFormatException ex) {
						System.out.println("VOPlot exception " + ex + " in Column : " + column.getName() + " Element no : " + (j+1));
					}
				}
				((PlotColumn)column).addData(d);
			}
			if(column instanceof PlotColumn)
				pd.addPlotColumn((PlotColumn)column);
			else
				pd.addDataDisplayColumn((DataDisplayColumn)column);
		}
		if(rows.getItemCount() == 0 || pd.getNumOfPlotColumns() == 0)
			return null;
		pd.setCatalogueName(_catalogueName);
		pd.setVOTableFile(_voTableFile);
		_plotData = pd;
		return pd;
	}

	static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
