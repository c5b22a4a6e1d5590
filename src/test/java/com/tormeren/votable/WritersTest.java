/*
 * Round-trips the parsed small.xml through VOTableWriter and ASCIIWriter. Each writer gets a
 * dynamic-proxy InternalDataAccess that hands it the PlotData. VOTable output is parsed back with
 * SAVOTParser from the bytes and compared with the original. CSV output is split on the platform
 * line separator and checked line by line.
 */
package com.tormeren.votable;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import bravirix.voplot3d.plot.InternalDataAccess;

public class WritersTest {

	/** A front end whose getPlotData gives pd. */
	static InternalDataAccess frontEnd(PlotData pd) {
		// Every method other than getPlotData returns null. A method with a primitive return type
		// would throw a NullPointerException when the proxy unboxes that null.
		return (InternalDataAccess)Proxy.newProxyInstance(WritersTest.class.getClassLoader(),
				new Class[] { InternalDataAccess.class },
				(proxy, method, args) -> method.getName().equals("getPlotData") ? pd : null);
	}

	static PlotData small() throws Exception {
		return new SAVOTParser(SAVOTParserTest.path("small.xml"),true).getPlotData(0);
	}

	@Test
	public void votableReadsBackWithSameColumnsRowsAndObjectIds() throws Exception {
		PlotData pd = small();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new VOTableWriter(frontEnd(pd)).getDataInVOTableFormat(out);
		// The stream constructor has no file behind it, so getVOTableFile is not compared here.
		PlotData back = new SAVOTParser(new ByteArrayInputStream(out.toByteArray())).getPlotData(0);
		assertEquals(pd.getNumOfRows(),back.getNumOfRows());
		assertEquals(pd.getNumOfPlotColumns(),back.getNumOfPlotColumns());
		assertEquals(pd.getColumns().size(),back.getColumns().size());
		for(int i=0;i<pd.getColumns().size();i++) {
			assertEquals(pd.getColumns().get(i).getName(),back.getColumns().get(i).getName());
			for(int row=0;row<pd.getNumOfRows();row++)
				assertEquals(pd.getColumns().get(i).getData(row),back.getColumns().get(i).getData(row));
		}
		for(int row=0;row<pd.getNumOfRows();row++)
			assertEquals(pd.getObjectIDColumn().getData(row),back.getObjectIDColumn().getData(row));
	}

	@Test
	public void selectedRowsOnlyInTableOrder() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The rows are asked for as 2 then 0 but come back as a1 then a3, so the output follows
		// table order and not list order. The second row written is a3, whose dist is 40.0 in plot
		// column 3.
		new VOTableWriter(frontEnd(small())).getSelectedDataInVOTableFormat(out,new ArrayList<Integer>(Arrays.asList(2,0)));
		PlotData back = new SAVOTParser(new ByteArrayInputStream(out.toByteArray())).getPlotData(0);
		assertEquals(2,back.getNumOfRows());
		assertEquals("a1",back.getObjectIDColumn().getData(0));
		assertEquals("a3",back.getObjectIDColumn().getData(1));
		assertEquals(40.0,back.getPlotColumn(3).getData(1),0);
	}

	@Test
	public void csvHasHeaderEmptyFieldsAndQuotes() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ASCIIWriter(frontEnd(small())).getDataInASCIIFormat(out);
		String[] lines = out.toString().split(System.lineSeparator());
		// A header plus one line for each of the three rows.
		assertEquals(4,lines.length);
		assertEquals("RA,DEC,mag,dist,name",lines[0]);
		// Both the empty mag cell and the FIELD's null value are written as nothing between
		// commas. A text value holding a comma is written in double quotes.
		assertTrue(lines[2],lines[2].endsWith(",,250.0,Beta"));
		assertTrue(lines[3],lines[3].endsWith(",,40.0,\"Gamma, Jr\""));

		out = new ByteArrayOutputStream();
		new ASCIIWriter(frontEnd(small()),100).getSelectedDataInASCIIFormat(out,new ArrayList<Integer>(Arrays.asList(1)));
		lines = out.toString().split(System.lineSeparator());
		assertEquals(2,lines.length);
		// Selecting only row 1 gives the header and the Beta row.
		assertTrue(lines[1],lines[1].endsWith(",Beta"));
	}
}
