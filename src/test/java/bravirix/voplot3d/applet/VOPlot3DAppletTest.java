/*
 * Drives the 3D applet end to end with a table file given as the votablepath parameter, then
 * checks the plotted scene, labels, ranges and alerts. Before each test the applet is built and
 * initialised on the event thread and its plot is read; after each test the plot is cleaned up.
 * Helpers set the static column combo boxes, click the plot button, count point groups in the
 * scene graph, and find and close the error dialog. Every test is skipped when no display is
 * present.
 */
package bravirix.voplot3d.applet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.net.URL;

import javax.media.j3d.Group;
import javax.media.j3d.TransformGroup;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import com.tormeren.votable.PlotData;
import com.tormeren.votable.PlotFilter;

import bravirix.voplot3d.plot.ButtonItems;
import bravirix.voplot3d.plot.Plot3D;

/**
 * The 3D applet run as the program runs it, with a table given as votablepath.
 * Java 3D needs a display (Xvfb will do), so these tests are skipped without one.
 */
public class VOPlot3DAppletTest {

	static {
		// Set at class load, so a display named by DISPLAY can be used by the AWT code that
		// follows.
		if (System.getenv("DISPLAY") != null) {
			System.setProperty("java.awt.headless", "false");
		}
	}

	private VOPlot3DApplet applet;

	private Plot3D plot;

	@Before
	public void start() throws Exception {
		// Assume, rather than assert, makes JUnit mark each test as skipped instead of failed when
		// there is no usable display.
		Assume.assumeTrue("needs a display", System.getenv("DISPLAY") != null
				&& !GraphicsEnvironment.isHeadless());
		final String file = getClass().getResource("/bravirix/voplot3d/stars.xml").getPath();
		// invokeAndWait returns only after init has run on the event thread, so the plot is read
		// after init returns.
		SwingUtilities.invokeAndWait(() -> {
			applet = new VOPlot3DApplet();
			applet.setStub(new AppletStub() {
				public boolean isActive() { return true; }
				public URL getDocumentBase() { return null; }
				public URL getCodeBase() { return null; }
				public String getParameter(String name) {
					// Only the votablepath parameter has a value, the test table's file path;
					// every other name reads as null.
					return VOPlot3DApplet.VOTABLE_PATH_PREFIX.equals(name) ? file : null;
				}
				public AppletContext getAppletContext() { return null; }
				public void appletResize(int width, int height) { }
			});
			applet.init();
		});
		plot = applet.getPlot();
	}

	@After
	public void stop() throws Exception {
		if (plot != null)
			SwingUtilities.invokeAndWait(() -> plot.cleanup());
	}

	/** The groups of points of the datasets, as the scene holds them. */
	private Group datasets() {
		// The root's last child is taken as the group holding one child group per dataset, each
		// with one child per drawn point.
		TransformGroup root = plot.getGraph3D().getTransformRoot();
		return (Group) root.getChild(root.numChildren() - 1);
	}

	private void assertPointsPerDataset(int datasets, int points) {
		assertEquals(datasets, datasets().numChildren());
		for (int i = 0; i < datasets; i++)
			assertEquals(points, ((Group) datasets().getChild(i)).numChildren());
	}

	private static void select(int x, int y, int z) {
		ButtonItems.xColumnComboBox.setSelectedIndex(x);
		ButtonItems.yColumnComboBox.setSelectedIndex(y);
		ButtonItems.zColumnComboBox.setSelectedIndex(z);
	}

	private static void clickPlot() throws Exception {
		SwingUtilities.invokeAndWait(() -> ButtonItems.plotColumnsButton.doClick());
	}

	/** Closes the error alert the program shows, and returns its text. */
	private static String closeAlert() throws Exception {
		// Polls up to 100 times at 100 ms, about ten seconds, because the alert comes from an
		// event queued later. The first showing JDialog is read as holding a JOptionPane first in
		// its content pane, and it is disposed on the event thread.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					SwingUtilities.invokeLater(w::dispose);
					return String.valueOf(pane.getMessage());
				}
			}
			Thread.sleep(100);
		}
		fail("no alert shown");
		return null;
	}

	@Test
	public void tableGivenAtStartIsPlottedWithDefaultColumns() {
		assertEquals("Stars", plot.getTitle());
		assertTrue(applet._statusLabel.getText().endsWith("stars.xml"));
		assertEquals(5, ButtonItems.xColumnComboBox.getItemCount());
		// eRA (ucd ERROR) is passed over
		assertEquals("RA", applet.getSelectedXColumn());
		assertEquals("DEC", applet.getSelectedYColumn());
		assertEquals("Vmag", applet.getSelectedZColumn());
		assertEquals("RA", plot.getXLabel());
		assertArrayEquals(new double[] { 10, 20 }, applet.getXRange(), 1e-12);
		assertArrayEquals(new double[] { -6, 6 }, applet.getYRange(), 1e-12);
		assertEquals(10, plot.getNumOfDisplayedPoints());
		assertPointsPerDataset(1, 10);
	}

	@Test
	public void logAxisRefusesNonPositiveDataAndTakesLog10OfPositive() throws Exception {
		ButtonItems.logY.setSelected(true); // DEC has negative values
		// invokeLater, because the modal alert blocks the click's event until it is closed; the
		// empty invokeAndWait that follows waits for that event to finish.
		SwingUtilities.invokeLater(() -> ButtonItems.plotColumnsButton.doClick());
		String alert = closeAlert();
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("Cannot plot non-positive values on log scale for Y axis.", alert);
		assertFalse(ButtonItems.logY.isSelected());
		assertEquals("DEC", plot.getYLabel());
		assertPointsPerDataset(1, 10);

		ButtonItems.logZ.setSelected(true); // Vmag 6.5 .. 12.4
		clickPlot();
		assertEquals("log(Vmag)", plot.getZLabel());
		// log10 of 6.5 .. 12.4 is about 0.81 .. 1.09; the asserted range is that span widened to
		// 0.8 .. 1.1.
		assertArrayEquals(new double[] { 0.8, 1.1 }, applet.getZRange(), 1e-12);
		assertPointsPerDataset(1, 10);
	}

	@Test
	public void overlaysStopAtFifteenDatasets() throws Exception {
		ButtonItems.overlay.setSelected(true);
		for (int z = 0; z < 5; z++) {
			// X stays at index 1 while Y and Z vary, skipping the pair plotted at start, until the
			// scene holds MAX_DATASETS groups.
			for (int y = 0; y < 5 && datasets().numChildren() < Plot3D.MAX_DATASETS; y++) {
				if (y == 2 && z == 3)
					continue; // plotted at start
				select(1, y, z);
				clickPlot();
			}
		}
		assertPointsPerDataset(Plot3D.MAX_DATASETS, 10);
		assertTrue(plot.getYLabel().startsWith("DEC,eRA,RA,DEC,Vmag,Dist,eRA,"));

		select(1, 0, 4);
		SwingUtilities.invokeLater(() -> ButtonItems.plotColumnsButton.doClick());
		// The sixteenth dataset is refused with this alert, and the fifteen already drawn stay.
		assertEquals("At most 15 datasets can be plotted.", closeAlert());
		SwingUtilities.invokeAndWait(() -> { });
		assertPointsPerDataset(Plot3D.MAX_DATASETS, 10);
	}

	@Test
	public void rangesFromPropertiesFillAndReset() {
		plot.setXRange(14, 20);
		plot.redrawPlot();
		assertEquals(6, plot.getNumOfDisplayedPoints()); // RA >= 14
		assertPointsPerDataset(1, 6);

		assertTrue(plot.resetAxes());
		plot.redrawPlot();
		assertArrayEquals(new double[] { 10, 20 }, plot.getXRange(), 1e-12);
		assertEquals(10, plot.getNumOfDisplayedPoints());

		// fill narrows the X range to 10.5 .. 19.8; a second call returns false with the range
		// already fitted.
		assertTrue(plot.fill());
		assertArrayEquals(new double[] { 10.5, 19.8 }, plot.getXRange(), 1e-12);
		assertFalse(plot.fill());
	}

	@Test
	public void newSubsetReachesTheListAndFiltersThePlot() throws Exception {
		PlotData pd = applet.getPlotData();
		boolean[] north = new boolean[pd.getNumOfRows()];
		// Rows whose value in plot column 2 is above 0 form the subset; the check after selecting
		// it expects 5 points.
		for (int i = 0; i < north.length; i++)
			north[i] = pd.getPlotColumn(2).getData(i) > 0;
		PlotFilter filter = new PlotFilter();
		filter.setName("north");
		filter.setData(north);
		pd.addPlotFilter(filter);
		applet.setPlotData(pd, true);

		assertEquals(2, ButtonItems.userFilterComboBox.getItemCount());
		ButtonItems.userFilterComboBox.setSelectedIndex(1);
		clickPlot();
		assertPointsPerDataset(1, 5);
	}
}
