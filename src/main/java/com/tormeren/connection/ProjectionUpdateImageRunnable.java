package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

/**
 * Last step after ProjectionUpdateRunnable. It requests the session's projection image once
 * formatting and painting are queued ahead.
 */
final class ProjectionUpdateImageRunnable extends EventRunnable {

	final ProjectionUpdateRunnable outer;
	
	private final PlotVOApplet applet;
	private final int sessionId;

	// constructor
	ProjectionUpdateImageRunnable(final ProjectionUpdateRunnable outer, PlotVOApplet applet, int sessionId) {
		super();
		
		this.outer = outer;
		this.applet = applet;
		this.sessionId = sessionId;
	}
	
	public void run() {
		
		this.outer.outer.serverAction.getProjectionImage(this.applet, this.sessionId);	
	}
}
