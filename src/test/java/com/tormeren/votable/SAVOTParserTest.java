package com.tormeren.votable;

import static org.junit.Assert.*;

import com.tormeren.ext.DataNotFoundException;
import com.tormeren.ext.VOTableParseException;

import org.junit.Test;

public class SAVOTParserTest {

	static String path(String name) {
		return SAVOTParserTest.class.getResource(name).getPath();
	}

	@Test
	public void readsColumnsValuesAndObjectIds() throws Exception {
		PlotData pd = new SAVOTParser(path("small.xml"),true).getPlotData(0);
		assertEquals("sample",pd.getCatalogueName());
		assertEquals(path("small.xml"),pd.getVOTableFile());
		assertEquals(3,pd.getNumOfRows());
		// numeric FIELDs and the char RA/DEC become plot columns in FIELD order, text stays text
		String[] names = { "RA", "DEC", "mag", "dist", "name" };
		assertEquals(5,pd.getColumns().size());
		assertEquals(4,pd.getNumOfPlotColumns());
		for(int i=0;i<names.length;i++)
			assertEquals(names[i],pd.getColumns().get(i).getName());
		// sexagesimal RA (hours) and Dec in degrees, the sign taken from the text
		PlotColumn ra = pd.getPlotColumn(0), dec = pd.getPlotColumn(1);
		assertEquals(114.8254167,ra.getData(0),1e-6);
		assertEquals(279.2345833,ra.getData(1),1e-6);
		assertEquals(5.225,dec.getData(0),1e-9);
		assertEquals(-0.7836111,dec.getData(1),1e-6);
		assertEquals(-38.7836111,dec.getData(2),1e-6);
		// an empty cell and the FIELD's null value are missing values
		PlotColumn mag = pd.getPlotColumn(2);
		assertEquals(10.5,mag.getData(0),0);
		assertNull(mag.getData(1));
		assertNull(mag.getData(2));
		assertEquals("Alpha & Co",pd.getColumns().get(4).getData(0));
		// the _OID FIELD is the object-ID column, not a display column
		assertEquals("a3",pd.getObjectIDColumn().getData(2));
	}

	@Test
	public void notAVOTableOrNoFileRaisesParseException() {
		for(String file : new String[] { path("notvotable.csv"), path("small.xml") + ".missing" }) {
			try {
				new SAVOTParser(file,true);
				fail(file);
			} catch(VOTableParseException expected) {
			}
		}
	}

	@Test(expected = DataNotFoundException.class)
	public void tableWithoutDataRaisesDataNotFound() throws Exception {
		new SAVOTParser(path("nodata.xml"),true).getPlotData(0);
	}
}
