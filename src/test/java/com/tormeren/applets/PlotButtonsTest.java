/*
 * Checks that on a fresh application, failed loads leave the control panel with no table. One load
 * fails because the file is missing, and the other because the file is raw XML rather than a
 * parsed .voi.
 */
package com.tormeren.applets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/**
 * The control panel of a fresh panel. It needs a display (Xvfb will do).
 */
public class PlotButtonsTest {

	@Test
	public void aFileThatDoesNotLoadIsReportedAsNotLoaded() throws Exception {
		Assume.assumeTrue("needs a display", System.getenv("DISPLAY") != null
				&& !GraphicsEnvironment.isHeadless());
		SwingUtilities.invokeAndWait(() -> {
			PlotButtons buttons = new PlotApplication().voApplet._buttons;
			buttons._loadButton_actionPerformed(null, "missing.voi");
			assertFalse(buttons.newVOTable);
			// stars.xml is not a parsed table, and filePath is not set here.
			buttons._loadButton_actionPerformed(null, "stars.xml");
			assertFalse(buttons.newVOTable || buttons.isTableLoaded);
			assertEquals(0, buttons._voTableComboBox.getItemCount());
		});
	}
}
