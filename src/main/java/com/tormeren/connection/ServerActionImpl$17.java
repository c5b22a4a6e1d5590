package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Vector;

/**
 * Rebuilds the projection plot, then queues formatting, painting and the image request as separate
 * events.
 */
final class ServerActionImpl$17 extends EventRunnable {

	final ServerActionImpl$16 outer;
	private final int sessionId;
	private final Vector raDecColumnList;
	private final PlotVOApplet applet;
	private final int formatType;
	private final Vector projectionPlotProperties;
	private final String allDatasetsMarker;

	// constructor
	ServerActionImpl$17(final ServerActionImpl$16 outer, final int sessionId, final Vector raDecColumnList, final PlotVOApplet applet, final int formatType, final Vector projectionPlotProperties, final String allDatasetsMarker) {
		super();
		
		this.outer = outer;
		this.sessionId = sessionId;
		this.raDecColumnList = raDecColumnList;
		this.applet = applet;
		this.formatType = formatType;
		this.projectionPlotProperties = projectionPlotProperties;
		this.allDatasetsMarker = allDatasetsMarker;
	}

	public void run() {
		
		outer.serverAction.getProjectionDialog(this.sessionId).clearPlot();
		
		// Selects the first mode entry and applies button mode 4 to the plot's zoom selection
		// before refilling.
		outer.serverAction.getProjectionDialog(this.sessionId)._modeComboBox.setSelectedIndex(0);
		outer.serverAction.getProjectionDialog(this.sessionId)._buttonMode = 4;
		outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot.zoomSelect(outer.serverAction.getProjectionDialog(this.sessionId)._buttonMode);
		outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot.resetImageBuffer();
		
		outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot.fillPlot();

		outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot.resetRaDecColumnList();

		outer.serverAction.getProjectionDialog(this.sessionId).updatePlot(this.raDecColumnList);

		outer.serverAction.getProjectionDialog(this.sessionId).resetBuffer();
		
				
		// Queued in this order so that formatting ($18) comes before the paint ($19), which comes
		// before the image request ($20). This assumes the queue runs events in the order added.
		this.applet.getEventQueue().queueEvent(
				new ServerActionImpl$18(this, this.formatType, this.sessionId, this.projectionPlotProperties, this.allDatasetsMarker));
				 
		// The graphics is created now but is only drawn into when $19 runs.
		Image imageBuffer = new BufferedImage((int) ServerActionImpl.getWidth(this.sessionId), (int) ServerActionImpl
				.getHeight(this.sessionId), BufferedImage.TYPE_INT_RGB);
		Graphics imageBufferGraphics = imageBuffer.getGraphics();

		this.applet.getEventQueue().queueEvent(
				new ServerActionImpl$19(this, sessionId, imageBufferGraphics));
		
		this.applet.getEventQueue().queueEvent(new ServerActionImpl$20(this, applet, sessionId));

	}
}
