/*
 * Runs the zoom step of a density-plot zoom chain on the applet's event queue. When the plot is
 * not scaled, it switches the session's density dialog to mode index 1. It then applies the zoom
 * from the start corner to the end corner. Either way it queues a DensityZoomPaintRunnable that
 * carries the same session, scale flag and buffer graphics forward.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

final class DensityZoomBoxRunnable extends EventRunnable {

	/**
	 * This is the link to the enclosing step, and outer.outer reaches the object holding
	 * serverActionImpl. DensityZoomPaintRunnable and DensityZoomImageRunnable reach the server
	 * action by walking further along this chain.
	 */
	final DensityZoomUpdateRunnable outer;
	private final boolean isScaled;
	private final int sessionId;
 	private final int startX;
	private final int startY;
	private final int endX;
	private final int endY;
	private final boolean zoomIn;
	private final boolean zoomOut;
	private final boolean draw;
	private final PlotVOApplet applet;
	private final Graphics imageBufferGraphics;

	DensityZoomBoxRunnable(DensityZoomUpdateRunnable outer, boolean isScaled, int sessionId,
							  int startX, int startY, int endX, int endY,
							  boolean zoomIn, boolean zoomOut, boolean draw,
							  PlotVOApplet applet, Graphics imageBufferGraphics) {
		this.outer = outer;
		this.isScaled = isScaled;
		this.sessionId = sessionId;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.zoomIn = zoomIn;
		this.zoomOut = zoomOut;
		this.draw = draw;
		this.applet = applet;
		this.imageBufferGraphics = imageBufferGraphics;
	} //init

	public void run() {
		if (!isScaled) {
			// The start corner is recorded by _zoomStart, and only the end corner is passed to
			// _zoom, so these two calls must keep this order.
			outer.outer.serverActionImpl.getDensityDialog(sessionId)._modeComboBox.setSelectedIndex(1);
			outer.outer.serverActionImpl.getDensityDialog(sessionId)._densityPlot._zoomStart(startX, startY);
			outer.outer.serverActionImpl.getDensityDialog(sessionId)._densityPlot._zoom(endX, endY, zoomIn, zoomOut, draw, false, false);
			Image imageBuffer = new BufferedImage((int) ServerActionImpl.getWidth(sessionId), (int) ServerActionImpl.getHeight(sessionId),
					BufferedImage.TYPE_INT_RGB);
			imageBuffer.getGraphics();
		} //if (!isScaled)
		// This is queued whether or not the zoom ran, so a scaled request still reaches the image
		// fetch, and the paint step checks isScaled again.
		applet.getEventQueue().queueEvent(new DensityZoomPaintRunnable(this, isScaled, sessionId, imageBufferGraphics, applet));
	} //run
}
