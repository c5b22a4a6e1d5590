/*
 * Checks which columns the default plot choice picks: on the test table and on a hand-built table
 * whose columns differ only in their UCDs.
 */
package bravirix.voplot3d.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import com.tormeren.votable.PlotColumn;
import com.tormeren.votable.PlotData;
import com.tormeren.votable.SAVOTParser;

public class VOPlot3DUtilsTest {

	@Test
	public void defaultColumnsSkipRejectedUCDs() throws Exception {
		String file = getClass().getResource("/bravirix/voplot3d/stars.xml").getPath();
		PlotData pd = new SAVOTParser(file, true).getPlotData(0);
		// eRA (ucd ERROR) is passed over: RA, DEC, Vmag
		assertArrayEquals(new int[] { 1, 2, 3 }, VOPlot3DUtils.getDefaultPlotCol(pd));

		PlotData two = new PlotData();
		String[] ucds = { "ID_ALTERNATIVE", "PHOT_MAG_V", "CLASS_CODE", "POS_EQ_RA_MAIN" };
		for (int i = 0; i < ucds.length; i++) {
			PlotColumn pc = new PlotColumn();
			pc.setName("c" + i);
			pc.setUCD(ucds[i]);
			two.addPlotColumn(pc);
		}
		// Only the columns at indexes 1 and 3 are chosen here, so the third slot is -1.
		assertArrayEquals(new int[] { 1, 3, -1 }, VOPlot3DUtils.getDefaultPlotCol(two));
	}
}
