package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

/**
 * Final step after PlotZoomPaintRunnable. It asks the server action for the session's plot image
 * after painting.
 */
final class PlotZoomImageRunnable extends EventRunnable {

	final PlotZoomPaintRunnable outer;
	
	private final PlotVOApplet applet;
	private final int sessionId;

	// constructor
	PlotZoomImageRunnable(final PlotZoomPaintRunnable outer, PlotVOApplet applet, int sessionId) {
		super();
		
		this.outer = outer;
		this.applet = applet;
		this.sessionId = sessionId;
	}
	
	public void run() {
		
		this.outer.outer.outer.serverAction.getImage(this.applet, this.sessionId);	
	}
}
