/*
 * Prepares the session's projection dialog for a zoom refresh, then queues
 * ProjectionZoomUpdateRunnable with every value it received, so the rebuild runs in a later event
 * rather than inside this one. A missing dialog is created from the applet, and only its plot is
 * sized. An existing dialog is resized at both dialog and plot level and has its projection type
 * and center coordinates reapplied.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

import java.util.Vector;

/**
 * Projection refresh that also carries the zoom rectangle (sX, sY, eX, eY) and the zin, zout and
 * draw flags on to ProjectionZoomRunnable.
 */
final class ProjectionZoomResizeRunnable extends EventRunnable {

	/**
	 * Looked up by the later steps through their outer link to reach the dialog for sessionId.
	 */
	final ServerActionImpl serverAction;
	private final int sessionId;
	private final PlotVOApplet applet;
	private final int currentProjectionType;
	private final int currentCenterCordinatesType;
	/**
	 * Passed on to the update step, which calls fillPlot only when this is true and formatType is
	 * -1.
	 */
	private final boolean isScaled;
	private final int formatType;
	private final Vector raDecColumnList;
	private final Vector projectionPlotProperties;
	private final String allDatasetsMarker;
	/**
	 * Not read in this class; only forwarded through the update step.
	 */
	private final int sX;
	private final int sY;
	private final int eX;
	private final int eY;
	private final boolean zin;
	private final boolean zout;
	private final boolean draw;

	// constructor
	ProjectionZoomResizeRunnable(final ServerActionImpl serverAction, int sessionId,
			PlotVOApplet applet, int currentProjectionType,
			int currentCenterCordinatesType, boolean isScaled, int formatType, Vector raDecColumnList,
			Vector projectionPlotProperties, final String allDatasetsMarker,
			final int sX, final int sY, final int eX, final int eY,
			final boolean zin, final boolean zout, final boolean draw) {
		super();

		this.serverAction = serverAction;
		this.sessionId = sessionId;
		this.applet = applet;
		this.currentProjectionType = currentProjectionType;
		this.currentCenterCordinatesType = currentCenterCordinatesType;
		this.isScaled = isScaled;
		this.formatType = formatType;
		this.raDecColumnList = raDecColumnList;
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

		if (this.serverAction.getProjectionDialog(sessionId) == null) {
			
			// Only this branch creates the dialog, and its projection type and center coordinates
			// are left as created.
			this.serverAction.setProjectionDialog(sessionId, applet);

			this.serverAction.getProjectionDialog(sessionId)
					._projectionPlot.setSize((int) ServerActionImpl
							.getWidth(sessionId), (int) ServerActionImpl
							.getHeight(sessionId));

		} else {

			// A reused dialog is not cleared here, because ProjectionZoomUpdateRunnable clears it first.
			this.serverAction.getProjectionDialog(sessionId).setSize((int)  ServerActionImpl
					.getWidth(sessionId),
					(int) ServerActionImpl.getHeight(sessionId));
			
			this.serverAction.getProjectionDialog(sessionId)._projectionPlot.setSize((int) ServerActionImpl
					.getWidth(sessionId),
					(int) ServerActionImpl.getHeight(sessionId));

			this.serverAction.getProjectionDialog(sessionId).changeProjectionType(this.currentProjectionType);
			this.serverAction.getProjectionDialog(sessionId)._changeCenterCordinates(this.currentCenterCordinatesType);
		}
		// Queued rather than run directly, unlike ProjectionResizeRunnable, so the resize and the
		// rebuild happen in separate events.
		this.applet.getEventQueue().queueEvent(
				new ProjectionZoomUpdateRunnable(this, sessionId, isScaled, formatType, raDecColumnList, applet, projectionPlotProperties, this.allDatasetsMarker, this.sX, this.sY, this.eX, this.eY, this.zin, this.zout, this.draw));
	}
}
