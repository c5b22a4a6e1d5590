/*
 * Prepares the session's projection dialog for a refresh, then performs the rebuild, formatting
 * and paint in the same event. A missing dialog is created from the applet, and only its plot is
 * sized. An existing dialog is cleared, resized, and given the current projection type and center
 * coordinates again. The update step is called directly with run() rather than queued, so the
 * whole refresh finishes before this method returns.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

import java.util.Vector;

/**
 * First step of the projection refresh. It prepares the session's projection dialog, then runs
 * ProjectionUpdateRunnable to redraw and format it.
 */
final class ProjectionResizeRunnable extends EventRunnable {

	/**
	 * Read by ProjectionUpdateRunnable and its sub-steps through their outer links to look up the
	 * dialog.
	 */
	final ServerActionImpl serverAction;
	private final int sessionId;
	private final PlotVOApplet applet;
	private final int currentProjectionType;
	private final int currentCenterCordinatesType;
	private final Vector raDecColumnList;
	private final int formatType;
	private final Vector projectionPlotProperties;
	private final String allDatasetsMarker;

	// constructor
	ProjectionResizeRunnable(final ServerActionImpl serverAction, int sessionId,
			PlotVOApplet applet, int currentProjectionType,
			int currentCenterCordinatesType, Vector raDecColumnList,
			int formatType, Vector projectionPlotProperties, String allDatasetsMarker) {
		super();

		this.serverAction = serverAction;
		this.sessionId = sessionId;
		this.applet = applet;
		this.currentProjectionType = currentProjectionType;
		this.currentCenterCordinatesType = currentCenterCordinatesType;
		this.raDecColumnList = raDecColumnList;
		this.formatType = formatType;
		this.projectionPlotProperties = projectionPlotProperties;
		this.allDatasetsMarker = allDatasetsMarker;
	}

	public void run() {

		// A null dialog means none exists yet for this session, so one is created; the projection
		// type and center coordinates are applied only on the reuse branch.
		if (this.serverAction.getProjectionDialog(this.sessionId) == null) {
			
			this.serverAction.setProjectionDialog(this.sessionId, this.applet);

			this.serverAction.getProjectionDialog(this.sessionId)
					._projectionPlot.setSize(
							(int) ServerActionImpl.getWidth(this.sessionId),
							(int) ServerActionImpl.getHeight(this.sessionId));
		} else {
					
			// Clears the old content; the update step clears it again before refilling.
			this.serverAction.getProjectionDialog(this.sessionId).clearPlot();

			this.serverAction.getProjectionDialog(this.sessionId).setSize((int) ServerActionImpl
					.getWidth(this.sessionId),
					(int) ServerActionImpl.getHeight(this.sessionId));
			
			this.serverAction.getProjectionDialog(this.sessionId)._projectionPlot.setSize((int) ServerActionImpl
					.getWidth(this.sessionId),
					(int) ServerActionImpl.getHeight(this.sessionId));

			this.serverAction.getProjectionDialog(this.sessionId).changeProjectionType(this.currentProjectionType);
			this.serverAction.getProjectionDialog(this.sessionId)._changeCenterCordinates(this.currentCenterCordinatesType);

		}

		new ProjectionUpdateRunnable(this, this.sessionId, this.raDecColumnList, this.applet, this.formatType, this.projectionPlotProperties, this.allDatasetsMarker).run();
	}
}
