/*
 * A scatter-plot chain step that draws the data through a fresh inner Draw object of the server
 * action, reached through PlotSetupRunnable. It allocates an RGB offscreen image of the session's
 * size. It then queues PlotPaintRunnable, which paints the plot into that image's graphics,
 * followed by PlotImageRunnable, which fetches the image.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Vector;

final class PlotDrawRunnable extends EventRunnable {

	final PlotSetupRunnable outer;
	private final Vector dataSetProperties;
	private final ArrayList columnList;
	private final boolean xLog;
	private final boolean yLog;
	private final boolean xRev;
	private final boolean yRev;
	private final PlotVOApplet applet;
	private final int sessionId;

	PlotDrawRunnable(PlotSetupRunnable outer, Vector dataSetProperties, ArrayList columnList,
							 boolean xLog, boolean yLog, boolean xRev, boolean yRev,
							 PlotVOApplet applet, int sessionId) {
		this.outer = outer;
		this.dataSetProperties = dataSetProperties;
		this.columnList = columnList;
		this.xLog = xLog;
		this.yLog = yLog;
		this.xRev = xRev;
		this.yRev = yRev;
		this.applet = applet;
		this.sessionId = sessionId;
	} //init

	public void run() {
		outer.serverActionImpl.new Draw().drawPlot(dataSetProperties, columnList, xLog, yLog, xRev, yRev, applet, sessionId);
		Image imageBuffer = new BufferedImage((int) ServerActionImpl.getWidth(sessionId), (int) ServerActionImpl.getHeight(sessionId),
				BufferedImage.TYPE_INT_RGB);
		Graphics imageBufferGraphics = imageBuffer.getGraphics();
		// PlotPaintRunnable paints in its constructor, so the paint happens right here, before
		// PlotImageRunnable is even created on the next line.
		applet.getEventQueue().queueEvent(new PlotPaintRunnable(this, applet, imageBufferGraphics));

		applet.getEventQueue().queueEvent(new PlotImageRunnable(this, applet, sessionId));
	}
}
