/*
 * PlotFormatRunnable queues this step when a zoom is being replayed. It paints the applet's plot
 * into the offscreen buffer graphics before PlotZoomRunnable applies the zoom, and its outer link
 * keeps the format step reachable.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

import java.awt.Graphics;

import ptolemy.plot.Plot;

final class PlotUnzoomedPaintRunnable extends EventRunnable {

	final PlotFormatRunnable outer;
	private final PlotVOApplet applet;
	private final Graphics imageBufferGraphics;

	PlotUnzoomedPaintRunnable(PlotFormatRunnable outer, PlotVOApplet applet, Graphics imageBufferGraphics) {
		this.outer = outer;
		this.applet = applet;
		this.imageBufferGraphics = imageBufferGraphics;
	} //init

	public void run() {
		((Plot) applet._plot).paint(imageBufferGraphics);
	} //run
}
