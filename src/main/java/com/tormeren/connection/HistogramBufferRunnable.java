/*
 * A histogram chain step that allocates an RGB offscreen image sized from the session's stored
 * width and height. It passes that image's Graphics to a queued HistogramPaintRunnable, which
 * paints the histogram into it.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

final class HistogramBufferRunnable extends EventRunnable {

	final HistogramDrawRunnable outer;
	private final int sessionId;
	private final PlotVOApplet applet;

	HistogramBufferRunnable(HistogramDrawRunnable outer, int sessionId, PlotVOApplet applet) {
		this.outer = outer;
		this.sessionId = sessionId;
		this.applet = applet;
	} //init

	public void run() {
		// The int casts truncate the stored width and height, so 640.9 becomes 640, and a size of
		// zero would make the BufferedImage constructor throw.
		Image imageBuffer = new BufferedImage((int) ServerActionImpl.getWidth(sessionId), (int) ServerActionImpl.getHeight(sessionId),
				BufferedImage.TYPE_INT_RGB);
		Graphics imageBufferGraphics = imageBuffer.getGraphics();
		applet.getEventQueue().queueEvent(new HistogramPaintRunnable(this, applet, imageBufferGraphics, sessionId));
	}
}
