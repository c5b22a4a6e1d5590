/*
 * Final histogram chain step: it follows four outer links back to HistogramResizeRunnable's server
 * action and requests the histogram image for the session's registered dialog.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

final class HistogramImageRunnable extends EventRunnable {

	final HistogramPaintRunnable outer;
	private final PlotVOApplet applet;
	private final int sessionId;

	HistogramImageRunnable(HistogramPaintRunnable outer, PlotVOApplet applet, int sessionId) {
		this.outer = outer;
		this.applet = applet;
		this.sessionId = sessionId;
	} //init

	public void run() {
		outer.outer.outer.outer.serverAction.getHistogramImage(applet._buttons.getHistogramDialog(), sessionId);
	}
}
