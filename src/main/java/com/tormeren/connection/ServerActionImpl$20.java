package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

/**
 * Last step queued by $17. It requests the session's projection image once formatting and painting
 * are queued ahead.
 */
final class ServerActionImpl$20 extends EventRunnable {

	final ServerActionImpl$17 outer;
	
	private final PlotVOApplet applet;
	private final int sessionId;

	// constructor
	ServerActionImpl$20(final ServerActionImpl$17 outer, PlotVOApplet applet, int sessionId) {
		super();
		
		this.outer = outer;
		this.applet = applet;
		this.sessionId = sessionId;
	}
	
	public void run() {
		
		this.outer.outer.serverAction.getProjectionImage(this.applet, this.sessionId);	
	}
}
