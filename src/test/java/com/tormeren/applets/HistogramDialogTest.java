/*
 * Drives the histogram panel on a fully loaded application, with all work done on the event thread
 * as Swing needs. The test table is parsed once into a temporary folder, and filePath is pointed
 * there so the load button finds stars.voi. Each test puts a new panel into a packed 800 x 600
 * frame, acts through its widgets and disposes of the frame.
 */
package com.tormeren.applets;

import static org.junit.Assert.assertEquals;

import com.tormeren.main.MainRunner;
import com.tormeren.main.VOPlotMain;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The histogram panel on a panel that has the test table stars loaded (20 rows; its fourth
 * column MAG takes the values 10 to 14, four rows each). It needs a display (Xvfb will do).
 */
public class HistogramDialogTest {

	static PlotVOApplet applet;

	@BeforeClass
	public static void loadTable() throws Exception {
		// Without a display the whole class is skipped rather than failed.
		Assume.assumeTrue("needs a display", System.getenv("DISPLAY") != null
				&& !GraphicsEnvironment.isHeadless());
		File dir = Files.createTempDirectory("voplot").toFile();
		Files.copy(HistogramDialogTest.class.getResourceAsStream("/com/tormeren/connection/stars.xml"),
				new File(dir, "stars.xml").toPath());
		MainRunner.run(dir, "-parse", "stars.xml");
		// The trailing separator is needed because the load button gets just the file name.
		VOPlotMain.filePath = dir.getPath() + File.separator;
		SwingUtilities.invokeAndWait(() -> {
			applet = new PlotApplication().voApplet;
			// Loads the parsed stars.voi, not the raw stars.xml.
			applet._buttons._loadButton_actionPerformed(null, "stars.voi");
		});
	}

	@Test
	public void plotButtonDrawsTheSelectedColumn() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			HistogramDialog dialog = shown(new HistogramDialog(applet));
			// Index 3 picks the fourth entry of the column combo.
			dialog._columnCombo.setSelectedIndex(3);
			button(dialog, "Plot").doClick();
			assertEquals(1, dialog._histogramPlot.getPlottedColumnListSize());
			SwingUtilities.getWindowAncestor(dialog).dispose();
		});
	}

	@Test
	public void thePlotTakesTheRoomTheButtonsLeave() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			HistogramDialog dialog = shown(new HistogramDialog(applet));
			Container plotArea = dialog._histogramPlot.getParent();
			// The panel's 800 x 600 is split between the plot area and the first child, the button
			// side. The plot area takes the full height, and its width plus that child's width
			// makes up the full 800.
			assertEquals(600, plotArea.getHeight());
			assertEquals(800, plotArea.getWidth() + dialog.getComponent(0).getWidth());
			SwingUtilities.getWindowAncestor(dialog).dispose();
		});
	}

	/** The panel laid out at 800 x 600 in a window of its own. */
	static HistogramDialog shown(HistogramDialog dialog) {
		JFrame frame = new JFrame();
		// pack lays the frame out at this preferred size without showing it.
		dialog.setPreferredSize(new Dimension(800, 600));
		frame.add(dialog);
		frame.pack();
		return dialog;
	}

	/**
	 * Searches depth-first for a button with exactly this text and returns the first found, or
	 * null.
	 */
	static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
				return (AbstractButton) child;
			if (child instanceof Container && button((Container) child, text) != null)
				return button((Container) child, text);
		}
		return null;
	}
}
