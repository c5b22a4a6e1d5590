/*
 * A histogram paint step that does all its work in the constructor. It resets the applet image
 * buffer, paints the dialog's histogram plot into the buffer graphics and queues
 * HistogramImageRunnable. Creating it inside HistogramBufferRunnable therefore already performs
 * the paint.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

import java.awt.Graphics;

final class HistogramPaintRunnable extends EventRunnable {

	final HistogramBufferRunnable outer;

	HistogramPaintRunnable(HistogramBufferRunnable outer, PlotVOApplet applet, Graphics imageBufferGraphics, int sessionId) {
		this.outer = outer;
		applet.resetImageBuffer();
		applet._buttons.getHistogramDialog()._histogramPlot.paint(imageBufferGraphics);
		applet.getEventQueue().queueEvent(new HistogramImageRunnable(this, applet, sessionId));
	}
}
