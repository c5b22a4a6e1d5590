/*
 * Does its work in the constructor: it resets the applet image buffer and paints the applet's plot
 * into the given graphics, so constructing it performs the paint at once.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

import java.awt.Graphics;

import ptolemy.plot.Plot;

final class PlotPaintRunnable extends EventRunnable {

	final PlotDrawRunnable outer;

	PlotPaintRunnable(PlotDrawRunnable outer, PlotVOApplet applet, Graphics imageBufferGraphics) {
		this.outer = outer;
		applet.resetImageBuffer();
		((Plot)applet._plot).paint(imageBufferGraphics);
	} //init
}
