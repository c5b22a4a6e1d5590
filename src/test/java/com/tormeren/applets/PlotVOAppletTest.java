package com.tormeren.applets;

import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/**
 * The 2D panel opened in its own window by launch(). It needs a display (Xvfb will do),
 * so the test is skipped without one.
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
}
