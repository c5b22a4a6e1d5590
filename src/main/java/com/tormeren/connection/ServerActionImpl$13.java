package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

/**
 * Ends the $12 chain by requesting the session's plot image once the paint has run.
 */
final class ServerActionImpl$13 extends EventRunnable {

	final ServerActionImpl$12 outer;

	private final PlotVOApplet applet;
	private final int sessionId;

	// constructor
	ServerActionImpl$13(final ServerActionImpl$12 outer,
			PlotVOApplet applet, int sessionId) {
		super();

		this.outer = outer;
		this.applet = applet;
		this.sessionId = sessionId;
	}

	public void run() {

		this.outer.outer.this$0.getImage(this.applet, this.sessionId);
	}
}
