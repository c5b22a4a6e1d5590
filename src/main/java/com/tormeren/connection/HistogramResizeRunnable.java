/*
 * First step of the histogram chain. It makes sure a histogram dialog exists, creating one and
 * registering it on the applet's buttons when null was passed. It sizes both the dialog and its
 * plot to the session's stored width and height, then queues HistogramDrawRunnable with the data.
 * The chain runs resize, draw, buffer, paint, image, and later steps reach serverAction by walking
 * their outer links back here.
 */
package com.tormeren.connection;

import com.tormeren.applets.HistogramDialog;
import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

import java.util.ArrayList;
import java.util.Vector;

final class HistogramResizeRunnable extends EventRunnable {

	/**
	 * This field is package-visible so that HistogramDrawRunnable and HistogramImageRunnable can
	 * reach it through their outer chains.
	 */
	final ServerActionImpl serverAction;
	private final HistogramDialog histogramDialog;
	private final PlotVOApplet applet;
	private final int sessionId;
	private final Vector dataSetProperties;
	private final ArrayList colHistoList;
	private final boolean hIsXLog;

	HistogramResizeRunnable(ServerActionImpl serverAction, HistogramDialog histogramDialog,
							  PlotVOApplet applet, int sessionId,
							  Vector dataSetProperties, ArrayList colHistoList,
							  boolean hIsXLog) {
		this.serverAction = serverAction;
		this.histogramDialog = histogramDialog;
		this.applet = applet;
		this.sessionId = sessionId;
		this.dataSetProperties = dataSetProperties;
		this.colHistoList = colHistoList;
		this.hIsXLog = hIsXLog;
	} //init

	public void run() {
		HistogramDialog tempHistogramDialog = null;
		if (histogramDialog == null) {
			tempHistogramDialog = new HistogramDialog(applet);
			// Registering the new dialog is what lets later steps find it, since they read
			// applet._buttons.getHistogramDialog() instead of this object's field.
			applet._buttons.setHistogramDialog(tempHistogramDialog);
		} else {
			tempHistogramDialog = histogramDialog;
		}
		tempHistogramDialog.setSize((int) ServerActionImpl.getWidth(sessionId), (int) ServerActionImpl.getHeight(sessionId));
		tempHistogramDialog._histogramPlot.setSize((int) ServerActionImpl.getWidth(sessionId), (int) ServerActionImpl.getHeight(sessionId));
		applet.getEventQueue().queueEvent(new HistogramDrawRunnable(this, dataSetProperties, colHistoList, hIsXLog, applet, sessionId));
	}
}
