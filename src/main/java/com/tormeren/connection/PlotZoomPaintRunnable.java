/*
 * Paints the applet's plot into a new RGB image the size of the session's plot, after resetting
 * the applet's image buffer. It then queues PlotZoomImageRunnable, which reaches serverAction
 * through three outer links: itself, this object and the PlotZoomRunnable held in outer.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import ptolemy.plot.Plot;

final class PlotZoomPaintRunnable extends EventRunnable {

	/**
	 * Needed by PlotZoomImageRunnable, whose serverAction lookup goes through outer.outer.outer.
	 */
	final PlotZoomRunnable outer;

	private final int sessionId;
	private final PlotVOApplet applet;

	// constructor
	PlotZoomPaintRunnable(final PlotZoomRunnable outer,
			int sessionId, PlotVOApplet applet) {
		super();

		this.outer = outer;
		this.sessionId = sessionId;
		this.applet = applet;
	}

	public void run() {

		Image imageBuffer = new BufferedImage((int) ServerActionImpl.getWidth(this.sessionId), (int) ServerActionImpl
				.getHeight(this.sessionId), BufferedImage.TYPE_INT_RGB);
		Graphics imageBufferGraphics = imageBuffer.getGraphics();
		

		this.applet.resetImageBuffer();
		((Plot) this.applet._plot).paint(imageBufferGraphics);
		imageBufferGraphics.dispose();

		this.applet.getEventQueue().queueEvent(
				new PlotZoomImageRunnable(this, this.applet, this.sessionId));
		
	}
}
