/*
 * Checks that a plot combination is taken once and that changing the flag or the last name makes
 * it a new combination.
 */
package bravirix.voplot3d.plot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlottedColumnInfoTest {

	@Test
	public void sameCombinationIsPlottedOnce() {
		PlottedColumnInfo info = new PlottedColumnInfo();
		assertTrue(info.add("RA", "DEC", "Vmag", false, false, false, "None"));
		// The same seven arguments again are refused.
		assertFalse(info.add("RA", "DEC", "Vmag", false, false, false, "None"));
		assertTrue(info.add("RA", "DEC", "Vmag", false, false, true, "None"));
		assertTrue(info.add("RA", "DEC", "Vmag", false, false, false, "north"));
	}
}
