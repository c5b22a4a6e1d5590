package com.tormeren.applets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tormeren.main.MainRunner;
import com.tormeren.main.VOPlotMain;
import com.tormeren.votable.PlotColumn;
import com.tormeren.votable.PlotData;
import com.tormeren.votable.PlotFilter;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import ptolemy.plot.Plot;
import ptolemy.plot.PlotPoint;

/**
 * The 2D panel opened in its own window by launch(), and the panel the plot server draws with,
 * on the parsed test table stars (20 rows: ID = i, MAG = 10 + i mod 5, FLUX = 2i; columns ID, RA,
 * DEC, MAG, FLUX). The window needs a display (Xvfb will do), so that test is skipped without one.
 */
public class PlotVOAppletTest {

	static {
		if (System.getenv("DISPLAY") != null) {
			System.setProperty("java.awt.headless", "false");
		}
	}

	@Test
	public void launchReturnsThePanelShowingInAVisibleFrame() throws Exception {
		Assume.assumeTrue("needs a display", System.getenv("DISPLAY") != null
				&& !GraphicsEnvironment.isHeadless());
		FutureTask<PlotVOApplet> launch = new FutureTask<>(PlotVOApplet::launch);
		SwingUtilities.invokeLater(launch);
		PlotVOApplet panel = launch.get(60, TimeUnit.SECONDS);
		FutureTask<Window> frame = new FutureTask<>(() -> SwingUtilities.getWindowAncestor(panel));
		SwingUtilities.invokeLater(frame);
		Window window = frame.get(60, TimeUnit.SECONDS);
		try {
			assertTrue(window instanceof JFrame && window.isVisible());
			assertTrue(panel.isShowing());
		} finally {
			SwingUtilities.invokeLater(window::dispose);
		}
	}

	private static File dir;
	private static int copies = 0;

	@BeforeClass
	public static void parseTable() throws Exception {
		dir = Files.createTempDirectory("voplot").toFile();
		Files.copy(PlotVOAppletTest.class.getResourceAsStream("/com/tormeren/connection/stars.xml"),
				new File(dir, "stars.xml").toPath());
		MainRunner.run(dir, "-parse", "stars.xml");
		VOPlotMain.filePath = dir.getPath();
	}

	/** Runs on the event thread, as the panel's buttons do. */
	private static <T> T onEdt(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<>(task);
		SwingUtilities.invokeLater(future);
		return future.get(60, TimeUnit.SECONDS);
	}

	/** A started panel of a server session with this many tables loaded, each a copy of stars. */
	private static PlotVOApplet panel(int tables) throws Exception {
		PlotVOApplet panel = new PlotVOApplet();
		panel.start();
		panel.setCurrentSessionId(1);
		for (int i = 0; i < tables; i++) {
			String name = "copy" + (++copies) + ".voi";
			Files.copy(new File(dir, "stars.voi").toPath(), new File(dir, name).toPath());
			panel._buttons._loadButton_actionPerformed(null, name);
		}
		return panel;
	}

	/** Plots columns x and y of the table at this combo index, as the server's scatter job does. */
	private static void scatter(PlotVOApplet panel, int table, int x, int y, boolean overlay) {
		panel._buttons._voTableComboBox.setSelectedIndex(table);
		panel._buttons.fillResourceCombobox();
		panel._buttons._xColumnsComboBox.setSelectedIndex(x);
		panel._buttons._yColumnsComboBox.setSelectedIndex(y);
		panel._buttons.setOverlaySelected(overlay);
		panel._buttons._plotButton_actionPerformed(null);
	}

	private static int selected(PlotVOApplet panel) {
		int count = 0;
		for (Object points : ((Plot) panel.plot())._points)
			for (Object point : (Vector) points)
				if (((PlotPoint) point).selected) count++;
		return count;
	}

	/**
	 * Plots each {table, x, y} in turn, overlaid or not, and returns how many points the box over
	 * ids 3 to 7 selects.
	 */
	private static int selectedInBox(int tables, boolean overlay, int[]... plots) throws Exception {
		return onEdt(() -> {
			PlotVOApplet panel = panel(tables);
			for (int[] plot : plots)
				scatter(panel, plot[0], plot[1], plot[2], overlay);
			panel.selectPointsWithin(true, 2.5, 0, 7.5, 100);
			return selected(panel);
		});
	}

	@Test
	public void boxSelectionMarksThePointsInsideTheBox() throws Exception {
		assertEquals(5, selectedInBox(1, false, new int[] { 0, 0, 4 }));
		// overlaid from the tables at combo indexes 0 and 2
		assertEquals(10, selectedInBox(3, true, new int[] { 0, 0, 4 }, new int[] { 2, 0, 3 }));
	}

	@Test
	public void scatterPlotAgainAfterSwitchingToHistogram() throws Exception {
		assertEquals(Integer.valueOf(20), onEdt(() -> {
			PlotVOApplet panel = panel(1);
			scatter(panel, 0, 0, 4, false);
			panel.setBinWidth(2.0);
			scatter(panel, 0, 0, 4, false);
			assertTrue(panel.plot() instanceof Plot);
			return panel._buttons._numOfPoints;
		}));
	}

	@Test
	public void histogramOfADataSubsetCountsItsRows() throws Exception {
		assertEquals(Integer.valueOf(5), onEdt(() -> {
			PlotVOApplet panel = panel(1);
			PlotData pd = new PlotData();
			PlotColumn id = new PlotColumn();
			id.setName("ID");
			boolean[] bright = new boolean[20];
			for (int i = 1; i <= 20; i++) {
				id.addData((double) i);
				bright[i - 1] = i == 1 || i % 5 == 0; // ids 1, 5, 10, 15 and 20
			}
			pd.addPlotColumn(id);
			PlotFilter filter = new PlotFilter();
			filter.setName("bright");
			filter.setData(bright);
			pd.addPlotFilter(filter);
			panel.setPlotData(pd);
			panel.setBinWidth(1.0);
			panel.drawColHist("bright", "ID", "ID");
			return panel._buttons._numOfPoints;
		}));
	}

	@Test
	public void startsAsWebAppWithThePlotInThePanel() throws Exception {
		assertTrue(onEdt(() -> {
			PlotVOApplet panel = new PlotVOApplet();
			panel.setAsWebApp(true);
			panel.start();
			return panel._buttons != null && SwingUtilities.isDescendingFrom(panel.plot(), panel);
		}));
	}
}
