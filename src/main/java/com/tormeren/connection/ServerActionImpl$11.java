package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

/**
 * Final step of the $10 chain. It asks the server action for the session's plot image after
 * painting.
 */
final class ServerActionImpl$11 extends EventRunnable {

	final ServerActionImpl$10 outer;
	
	private final PlotVOApplet applet;
	private final int sessionId;

	// constructor
	ServerActionImpl$11(final ServerActionImpl$10 outer, PlotVOApplet applet, int sessionId) {
		super();
		
		this.outer = outer;
		this.applet = applet;
		this.sessionId = sessionId;
	}
	
	public void run() {
		
		this.outer.outer.this$1.this$0.getImage(this.applet, this.sessionId);	
	}
}
