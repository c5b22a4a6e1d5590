package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Vector;

/**
 * Rebuilds the projection plot, then runs formatting and painting in the same event.
 */
final class ProjectionUpdateRunnable extends EventRunnable {

	final ProjectionResizeRunnable outer;
	private final int sessionId;
	private final Vector raDecColumnList;
	private final PlotVOApplet applet;
	private final int formatType;
	private final Vector projectionPlotProperties;
	private final String allDatasetsMarker;

	// constructor
	ProjectionUpdateRunnable(final ProjectionResizeRunnable outer, final int sessionId, final Vector raDecColumnList, final PlotVOApplet applet, final int formatType, final Vector projectionPlotProperties, final String allDatasetsMarker) {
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
		
				
		// Run in this order, within the caller's event, so that formatting
		// (ProjectionUpdateFormatRunnable) comes before the paint (ProjectionUpdatePaintRunnable);
		// the caller then takes the image itself.
		new ProjectionUpdateFormatRunnable(this, this.formatType, this.sessionId, this.projectionPlotProperties, this.allDatasetsMarker).run();
				 
		// The graphics is created now but is only drawn into when ProjectionUpdatePaintRunnable runs.
		Image imageBuffer = new BufferedImage((int) ServerActionImpl.getWidth(this.sessionId), (int) ServerActionImpl
				.getHeight(this.sessionId), BufferedImage.TYPE_INT_RGB);
		Graphics imageBufferGraphics = imageBuffer.getGraphics();

		new ProjectionUpdatePaintRunnable(this, sessionId, imageBufferGraphics).run();

	}
}
