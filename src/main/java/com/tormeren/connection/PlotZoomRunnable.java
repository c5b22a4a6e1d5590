/*
 * Replays a stored zoom on the applet's plot. It puts the buttons into mode 1 in both the combo
 * box and the _buttonMode field, and selects that mode on the plot. It records the start corner
 * and applies the zoom to the end corner with the reversal flags. Finally it queues
 * PlotZoomPaintRunnable.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

final class PlotZoomRunnable extends EventRunnable {

	final PlotFormatRunnable outer;
	private final PlotVOApplet applet;
	private final int startX;
	private final int startY;
	private final int endX;
	private final int endY;
	private final boolean zoomIn;
	private final boolean zoomOut;
	private final boolean draw;
	private final boolean xRev;
	private final boolean yRev;
	private final int sessionId;

	PlotZoomRunnable(PlotFormatRunnable outer, PlotVOApplet applet, int startX, int startY,
							 int endX, int endY, boolean zoomIn, boolean zoomOut, boolean draw,
							 boolean xRev, boolean yRev, int sessionId) {
		this.outer = outer;
		this.applet = applet;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.zoomIn = zoomIn;
		this.zoomOut = zoomOut;
		this.draw = draw;
		this.xRev = xRev;
		this.yRev = yRev;
		this.sessionId = sessionId;
	} //init

	public void run() {
		applet._buttons._modeComboBox.setSelectedIndex(1);
		applet._buttons._buttonMode = 1;
		// zoomSelect is given the field that was just set, so it always receives mode 1 here.
		applet._plot.zoomSelect(applet._buttons._buttonMode);
		// _zoomStart must run before _zoom, because _zoom takes only the end corner and relies on
		// the start corner recorded here.
		applet._plot._zoomStart(startX, startY);
		applet._plot._zoom(endX, endY, zoomIn, zoomOut, draw, xRev, yRev);
		applet.getEventQueue().queueEvent(new PlotZoomPaintRunnable(this, sessionId, applet));
	} //run
}
