/*
 * Checks how the three axis calculators choose a range and its ticks, keep a given range or widen
 * one with no width, and map data values to fractions of the axis. The labels helper returns the
 * strings the calculator gives its own ticks, so the assertions compare the ticks as they would be
 * printed.
 */
package bravirix.voplot3d.plot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.vecmath.Point3f;

import org.junit.Test;

/**
 * Axis range, ticks and data-to-scene scaling of the 3D plot.
 */
public class AxisCalculatorTest {

	/**
	 * Returns one label per tick, in tick order, for whatever range was set last.
	 */
	private static String[] labels(AxisCalculator calc) {
		double[] ticks = calc.getTicks();
		String[] labels = new String[ticks.length];
		for (int i = 0; i < ticks.length; i++)
			labels[i] = calc.getTickLabel(ticks[i]);
		return labels;
	}

	@Test
	public void dataRangeStartsAndEndsOnNiceTicks() {
		AxisCalculator calc = new XAxisCalculator();
		calc.setDataRange(10.5, 19.8);
		assertArrayEquals(new double[] { 10, 20 }, calc.getRange(), 1e-12);
		assertArrayEquals(new String[] { "10", "12", "14", "16", "18", "20" }, labels(calc));

		// The range is widened outward to ticks 0.5 apart, and the labels keep one decimal even on
		// whole values.
		calc.setDataRange(0.903, 2.707); // log10 of 8 .. 510
		assertArrayEquals(new double[] { 0.5, 3.0 }, calc.getRange(), 1e-12);
		assertArrayEquals(new String[] { "0.5", "1.0", "1.5", "2.0", "2.5", "3.0" }, labels(calc));

		calc.setDataRange(-5.2, 5.5);
		// -5.2..5.5 widens to -6..6 in steps of 2, so ticks run -6, -4, -2, 0, and the fourth
		// label must print as plain "0".
		assertArrayEquals(new double[] { -6, 6 }, calc.getRange(), 1e-12);
		assertEquals("0", labels(calc)[3]);
	}

	@Test
	public void givenRangeIsKeptAndDegenerateRangesWidened() {
		AxisCalculator calc = new YAxisCalculator();
		// Unlike setDataRange, setRange keeps its bounds as given.
		calc.setRange(10.5, 19.8);
		assertArrayEquals(new double[] { 10.5, 19.8 }, calc.getRange(), 0);
		// The first tick is the first tick value inside 10.5..19.8, which is 12.
		assertEquals(12.0, calc.getTicks()[0], 1e-12);
		// Bounds given in the wrong order are swapped.
		calc.setRange(3, 1);
		assertArrayEquals(new double[] { 1, 3 }, calc.getRange(), 0);
		// A range with no width grows by 0.5 each way, except at zero, which becomes -1..1.
		calc.setRange(5, 5);
		assertArrayEquals(new double[] { 4.5, 5.5 }, calc.getRange(), 1e-12);
		calc.setRange(0, 0);
		assertArrayEquals(new double[] { -1, 1 }, calc.getRange(), 0);
	}

	@Test
	public void valuesMapToTheirFractionOfTheAxis() {
		AxisCalculator calc = new ZAxisCalculator();
		calc.setRange(10, 20);
		assertEquals(0.0, calc.toScene(10), 0);
		// (10.5 - 10) / (20 - 10) = 0.05.
		assertEquals(0.05, calc.toScene(10.5), 1e-12);
		assertEquals(1.0, calc.toScene(20), 0);
		// Both ends of the range count as inside.
		assertTrue(calc.isInRange(20));
		assertFalse(calc.isInRange(20.1));
		assertFalse(calc.isInRange(9.99));

		// The first argument goes on the calculator's own axis, and the other two keep their order
		// on the remaining axes.
		assertEquals(new Point3f(0.5f, 0.1f, 0.2f), new XAxisCalculator().getPoint(0.5f, 0.1f, 0.2f));
		assertEquals(new Point3f(0.1f, 0.5f, 0.2f), new YAxisCalculator().getPoint(0.5f, 0.1f, 0.2f));
		assertEquals(new Point3f(0.1f, 0.2f, 0.5f), calc.getPoint(0.5f, 0.1f, 0.2f));
	}
}
