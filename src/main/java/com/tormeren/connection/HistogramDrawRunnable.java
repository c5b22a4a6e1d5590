/*
 * A histogram chain step that draws the histogram data into the dialog registered on the applet's
 * buttons. It uses a fresh inner Histogram object of the server action, reached through the resize
 * step. It then queues HistogramBufferRunnable to build the offscreen image.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

import java.util.ArrayList;
import java.util.Vector;

final class HistogramDrawRunnable extends EventRunnable {

	final HistogramResizeRunnable outer;
	private final Vector dataSetProperties;
	private final ArrayList colHistoList;
	private final boolean hIsXLog;
	private final PlotVOApplet applet;
	private final int sessionId;

	HistogramDrawRunnable(HistogramResizeRunnable outer, Vector dataSetProperties, ArrayList colHistoList,
							  boolean hIsXLog, PlotVOApplet applet,
							  int sessionId) {
		this.outer = outer;
		this.dataSetProperties = dataSetProperties;
		this.colHistoList = colHistoList;
		this.hIsXLog = hIsXLog;
		this.applet = applet;
		this.sessionId = sessionId;
	} //init

	public void run() {
		// The dialog is read from applet._buttons rather than from the resize step's field, so
		// this call sees the dialog HistogramResizeRunnable created when none was passed in.
		outer.serverAction.new Histogram().drawHistogram(dataSetProperties, colHistoList,
				hIsXLog, applet._buttons.getHistogramDialog(), sessionId);
		applet.getEventQueue().queueEvent(new HistogramBufferRunnable(this, sessionId, applet));
	}
}
