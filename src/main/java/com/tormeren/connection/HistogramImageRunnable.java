package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

final class HistogramImageRunnable extends EventRunnable {

	final HistogramPaintRunnable this$4;
	private final PlotVOApplet applet;
	private final int sessionId;

	HistogramImageRunnable(HistogramPaintRunnable outer, PlotVOApplet applet, int sessionId) {
		this.this$4 = outer;
		this.applet = applet;
		this.sessionId = sessionId;
	} //init

	public void run() {
		// Final histogram step: fetches the image of the dialog currently registered with the
		// applet's buttons.
		this$4.this$3.this$2.this$1.this$0.getHistogramImage(applet._buttons.getHistogramDialog(), sessionId);
	}
}
