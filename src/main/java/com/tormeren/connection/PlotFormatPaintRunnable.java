/*
 * Redraws the applet's plot off-screen as the middle step of a format request, then hands control
 * on to the image request. The steps are linked by outer fields, so PlotFormatImageRunnable
 * reaches the server action through this object's outer PlotFormatRunnable.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import ptolemy.plot.Plot;

/**
 * Same off-screen redraw as PlotZoomPaintRunnable, reached from PlotFormatRunnable. The image
 * request is queued so that it follows the paint.
 */
final class PlotFormatPaintRunnable extends EventRunnable {

	/**
	 * Back-reference that lets the queued image step reach serverAction as outer.outer.
	 */
	final PlotFormatRunnable outer;

	private final int sessionId;
	private final PlotVOApplet applet;

	// constructor
	PlotFormatPaintRunnable(final PlotFormatRunnable outer,
			int sessionId, PlotVOApplet applet) {
		super();

		this.outer = outer;
		this.sessionId = sessionId;
		this.applet = applet;
	}

	public void run() {

		Image imageBuffer = new BufferedImage((int) ServerActionImpl
				.getWidth(this.sessionId), (int) ServerActionImpl
				.getHeight(this.sessionId), BufferedImage.TYPE_INT_RGB);
		Graphics imageBufferGraphics = imageBuffer.getGraphics();

		this.applet.resetImageBuffer();
		((Plot) this.applet._plot).paint(imageBufferGraphics);
		imageBufferGraphics.dispose();

		// Passing this as outer keeps the back-reference chain intact for the image step.
		this.applet.getEventQueue().queueEvent(
				new PlotFormatImageRunnable(this, applet, sessionId));
	}
}
