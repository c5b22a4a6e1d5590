package com.tormeren.votable;

import cds.savot.pull.SavotPullEngine;
import cds.savot.pull.SavotPullParser;

import com.tormeren.ext.DataNotFoundException;
import com.tormeren.ext.VOTableParseException;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Reads a VOTable document with SAVOT (cds.savot) and gives its tables as PlotData.
 */
public class SAVOTParser
{
	private VOTable _votable;

	/**
	 * Reads the VOTable at a URL.
	 */
	public SAVOTParser(String url) throws VOTableParseException {
		this(url,false);
	}

	/**
	 * Reads the VOTable in a local file when isFile is true, at a URL otherwise.
	 */
	public SAVOTParser(String fileName, boolean isFile) throws VOTableParseException {
		try {
			SavotPullParser parser = isFile ? new SavotPullParser(fileName,SavotPullEngine.FULL)
				: new SavotPullParser(new URL(fileName),SavotPullEngine.FULL,"UTF-8");
			init(parser,fileName);
		} catch(MalformedURLException ex) {
			throw new VOTableParseException("Invalid VOTable URL : " + fileName);
		}
	}

	/**
	 * Reads the VOTable from a stream.
	 */
	public SAVOTParser(InputStream in) throws VOTableParseException {
		init(new SavotPullParser(in,SavotPullEngine.FULL,"UTF-8"),"");
	}

	/**
	 * SAVOT reports no error: a missing, broken or non-VOTable document gives
	 * a document without RESOURCE, which is taken as a parse error here.
	 */
	private void init(SavotPullParser parser, String source) throws VOTableParseException {
		if(parser.getVOTable().getResources().getItemCount() == 0)
			throw new VOTableParseException("Could not parse VOTable : " + source);
		_votable = new VOTable(parser.getVOTable(),source);
	}

	/**
	 * Returns the data of a table, 0 for the first table of the document.
	 * @exception DataNotFoundException when there is no such table, or it has no row or no plot column
	 */
	public PlotData getPlotData(int table) throws DataNotFoundException {
		VOTableTable t = _votable.getTable(table);
		PlotData pd = t == null ? null : t.getPlotData();
		if(pd == null)
			throw new DataNotFoundException("No valid columns found in VOTable.");
		return pd;
	}

	public VOTable getVOTable() {
		return _votable;
	}

	/**
	 * Converts a right ascension in hours, minutes and seconds ("07 39 18.1",
	 * "18:36:56.3", "07h39m18.1s") to degrees. A single number is taken as degrees.
	 * @exception NumberFormatException for text that holds no number
	 */
	public static Double extractRA(String ra) {
		String[] parts = ra.trim().split("[^0-9.+\\-]+");
		double value = sexagesimal(ra,parts);
		return Double.valueOf(parts.length > 1 ? value * 15 : value);
	}

	/**
	 * Converts a declination in degrees, minutes and seconds ("+05 13 30",
	 * "-00:47:01") to degrees; the sign is taken from the text.
	 * @exception NumberFormatException for text that holds no number
	 */
	public static Double extractDEC(String dec) {
		return Double.valueOf(sexagesimal(dec,dec.trim().split("[^0-9.+\\-]+")));
	}

	private static double sexagesimal(String text, String[] parts) {
		double value = 0;
		for(int i=parts.length-1;i>=0;i--)
			value = value / 60 + Math.abs(Double.parseDouble(parts[i]));
		return text.trim().startsWith("-") ? -value : value;
	}
}
