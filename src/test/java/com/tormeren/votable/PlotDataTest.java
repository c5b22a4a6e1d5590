/*
 * Checks that deletePointAt(1) removes the middle row from the plot column, the generated
 * object-ID column and the filter mask alike. The generated IDs are not renumbered, so "1" and "3"
 * remain.
 */
package com.tormeren.votable;

import static org.junit.Assert.*;

import org.junit.Test;

public class PlotDataTest {

	@Test
	public void deletePointRemovesRowFromColumnsIdsAndFilters() {
		PlotData pd = new PlotData();
		PlotColumn pc = new PlotColumn();
		for(double d : new double[] { 1, 2, 3 })
			pc.addData(d);
		pd.addPlotColumn(pc);
		pd.generateObjectIDColumn();
		PlotFilter pf = new PlotFilter();
		pf.setData(new boolean[] { true, false, true });
		pd.addPlotFilter(pf);

		pd.deletePointAt(1);
		assertEquals(2,pd.getNumOfRows());
		assertArrayEquals(new Double[] { 1.0, 3.0 },pc.getData());
		assertEquals("1",pd.getObjectIDColumn().getData(0));
		assertEquals("3",pd.getObjectIDColumn().getData(1));
		assertArrayEquals(new boolean[] { true, true },pf.getData());
	}
}
