package com.tormeren.connection;

import com.tormeren.utils.EventRunnable;

import java.awt.Graphics;

/**
 * Paints the projection plot into the off-screen graphics created in ProjectionUpdateRunnable. It runs after the
 * formatting step.
 */
final class ProjectionUpdatePaintRunnable extends EventRunnable {

	final ProjectionUpdateRunnable outer;

	private final int sessionId;
	private final Graphics imageBufferGraphics;

	// constructor
	ProjectionUpdatePaintRunnable(final ProjectionUpdateRunnable outer, final int sessionId, final Graphics imageBufferGraphics) {
		super();
		
		this.outer = outer;
		this.sessionId = sessionId;
		this.imageBufferGraphics = imageBufferGraphics;
	}

	public void run() {
		
		outer.outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot.paint(imageBufferGraphics);	
	}
}
