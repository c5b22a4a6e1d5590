package com.tormeren.connection;

import com.tormeren.utils.EventRunnable;

import java.awt.Graphics;

/**
 * Paints the projection plot into the off-screen graphics created in $17. It runs after the
 * formatting step.
 */
final class ServerActionImpl$19 extends EventRunnable {

	final ServerActionImpl$17 outer;

	private final int sessionId;
	private final Graphics imageBufferGraphics;

	// constructor
	ServerActionImpl$19(final ServerActionImpl$17 outer, final int sessionId, final Graphics imageBufferGraphics) {
		super();
		
		this.outer = outer;
		this.sessionId = sessionId;
		this.imageBufferGraphics = imageBufferGraphics;
	}

	public void run() {
		
		outer.outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot.paint(imageBufferGraphics);	
	}
}
