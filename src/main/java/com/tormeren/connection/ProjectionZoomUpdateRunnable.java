/*
 * Rebuilds the session's projection plot for a zoom request and hands the remaining work to three
 * queued steps. It clears the dialog, resets the mode selection, zoom mode and image buffer,
 * reloads the column list data and resets the buffer. Formatting, painting and the zoom step are
 * then queued in that order. The paint step receives graphics for an image created here, sized to
 * the session.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Vector;

/**
 * Rebuilds the projection plot for a zoom request, then queues formatting
 * (ProjectionFormatRunnable), painting (ProjectionPaintRunnable) and the zoom step
 * (ProjectionZoomRunnable).
 */
final class ProjectionZoomUpdateRunnable extends EventRunnable {

	/**
	 * Holds the resize step whose serverAction is used for every dialog lookup below.
	 */
	final ProjectionZoomResizeRunnable outer;
	private final int sessionId;
	private final boolean isScaled;
	private final int formatType;
	private final Vector raDecColumnList;
	private final PlotVOApplet applet;
	private final Vector projectionPlotProperties;
	private final String allDatasetsMarker;
	private final int sX;
	private final int sY;
	private final int eX;
	private final int eY;
	private final boolean zin;
	private final boolean zout;
	private final boolean draw;

	// constructor
	ProjectionZoomUpdateRunnable(final ProjectionZoomResizeRunnable outer,
			final int sessionId, final boolean isScaled,
			final int formatType, final Vector raDecColumnList,
			final PlotVOApplet applet, final Vector projectionPlotProperties,
			final String allDatasetsMarker, final int sX, final int sY,
			final int eX, final int eY, final boolean zin, final boolean zout,
			final boolean draw) {
		super();

		this.outer = outer;
		this.sessionId = sessionId;
		this.isScaled = isScaled;
		this.formatType = formatType;
		this.raDecColumnList = raDecColumnList;
		this.applet = applet;
		this.projectionPlotProperties = projectionPlotProperties;
		this.allDatasetsMarker = allDatasetsMarker;
		this.sX = sX;
		this.sY = sY;
		this.eX = eX;
		this.eY = eY;
		this.zin = zin;
		this.zout = zout;
		this.draw = draw;
	}

	public void run() {

		outer.serverAction.getProjectionDialog(this.sessionId).clearPlot();

		// Resets the mode combo box to its first entry and sets button mode 4, which zoomSelect
		// then applies to the plot.
		outer.serverAction.getProjectionDialog(this.sessionId)._modeComboBox.setSelectedIndex(0);
		outer.serverAction.getProjectionDialog(this.sessionId)._buttonMode = 4;
		outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot
				.zoomSelect(outer.serverAction
						.getProjectionDialog(this.sessionId)._buttonMode);

		outer.serverAction
				.getProjectionDialog(this.sessionId)._projectionPlot
				.resetImageBuffer();

		// fillPlot runs only when both conditions hold: isScaled true with formatType -1 fills the
		// plot, while isScaled true with formatType 2, or isScaled false, skips it.
		if (this.isScaled) {			
			if (this.formatType == -1) {
				outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot
				.fillPlot();
			}
		}

		// The old column list is reset before updatePlot loads the new one.
		outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot.resetRaDecColumnList();

		outer.serverAction.getProjectionDialog(this.sessionId).updatePlot(
				this.raDecColumnList);

		outer.serverAction.getProjectionDialog(this.sessionId).resetBuffer();

		// The format step is queued first, so it is handed to the queue ahead of the paint and
		// zoom steps.
		this.applet
				.getEventQueue()
				.queueEvent(
						new ProjectionFormatRunnable(this, this.formatType,
								this.sessionId, this.projectionPlotProperties, this.allDatasetsMarker));

		// The graphics is created here but is only drawn into when ProjectionPaintRunnable runs.
		Image imageBuffer = new BufferedImage((int) ServerActionImpl.getWidth(this.sessionId),
				(int) ServerActionImpl.getHeight(this.sessionId),
				BufferedImage.TYPE_INT_RGB);
		Graphics imageBufferGraphics = imageBuffer.getGraphics();

		this.applet.getEventQueue().queueEvent(
				new ProjectionPaintRunnable(this, sessionId,
						imageBufferGraphics));

		// The zoom step receives the rectangle, flags, isScaled and applet, and is queued last.
		this.applet
				.getEventQueue()
				.queueEvent(
						new ProjectionZoomRunnable(this, isScaled,
								this.sessionId, this.sX, this.sY, this.eX,
								this.eY, this.zin, this.zout, this.draw,
								this.applet));
	}
}
