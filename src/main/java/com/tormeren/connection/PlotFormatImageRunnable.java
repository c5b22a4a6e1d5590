package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

/**
 * Ends the PlotFormatPaintRunnable step by requesting the session's plot image once the paint has
 * run.
 */
final class PlotFormatImageRunnable extends EventRunnable {

	final PlotFormatPaintRunnable outer;

	private final PlotVOApplet applet;
	private final int sessionId;

	// constructor
	PlotFormatImageRunnable(final PlotFormatPaintRunnable outer,
			PlotVOApplet applet, int sessionId) {
		super();

		this.outer = outer;
		this.applet = applet;
		this.sessionId = sessionId;
	}

	public void run() {

		this.outer.outer.serverAction.getImage(this.applet, this.sessionId);
	}
}
