/*
 * Middle step of the density zoom chain. Unless the plot is scaled, it clears the session's
 * density dialog image and paints the density plot into the buffer graphics handed down from
 * DensityZoomBoxRunnable. It then queues DensityZoomImageRunnable to fetch the image.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

import java.awt.Graphics;

final class DensityZoomPaintRunnable extends EventRunnable {

	final DensityZoomBoxRunnable outer;
	private final boolean isScaled;
	private final int sessionId;
	private final Graphics imageBufferGraphics;
	private final PlotVOApplet applet;

	DensityZoomPaintRunnable(DensityZoomBoxRunnable outer, boolean isScaled, int sessionId,
							  Graphics imageBufferGraphics, PlotVOApplet applet) {
		this.outer = outer;
		this.isScaled = isScaled;
		this.sessionId = sessionId;
		this.imageBufferGraphics = imageBufferGraphics;
		this.applet = applet;
	} //init

	public void run() {
		// A scaled request skips the repaint but still queues the image fetch below, matching the
		// skip in DensityZoomBoxRunnable.
		if (!isScaled) {
			outer.outer.outer.serverActionImpl.getDensityDialog(sessionId).resetImage();
			outer.outer.outer.serverActionImpl.getDensityDialog(sessionId)._densityPlot.paint(imageBufferGraphics);
		} //if (!isScaled)
		applet.getEventQueue().queueEvent(new DensityZoomImageRunnable(this, sessionId));
	} //run
}
