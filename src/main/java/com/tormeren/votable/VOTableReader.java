package com.tormeren.votable;

/**
 * Reads the VOTable given to the 3D applet: a URL with its query
 * parameters, or a local file.
 */
public class VOTableReader
{
	private String _votableURL;
	private String _parameters;

	/**
	 * @param votableURL URL or file name of the VOTable, without query part
	 * @param parameters the query, without "?", or null
	 */
	public VOTableReader(String votableURL, String parameters) {
		_votableURL = votableURL;
		_parameters = parameters;
	}

	/**
	 * Reads the VOTable and returns the data of its tables, one PlotData per table.
	 * @exception VOTableParseException, DataNotFoundException as SAVOTParser
	 */
	public PlotData[] read() throws Exception {
		SAVOTParser sp;
		if(_votableURL.indexOf("://") < 0)
			sp = new SAVOTParser(_votableURL,true);
		else if(_parameters == null || _parameters.length() == 0)
			sp = new SAVOTParser(_votableURL);
		else
			sp = new SAVOTParser(_votableURL + "?" + _parameters);
		// The first table must hold plot data; a later one without gives null.
		PlotData[] pds = new PlotData[Math.max(1,sp.getVOTable().getPlotCount())];
		pds[0] = sp.getPlotData(0);
		for(int i=1;i<pds.length;i++)
			pds[i] = sp.getVOTable().getTable(i).getPlotData();
		return pds;
	}
}
