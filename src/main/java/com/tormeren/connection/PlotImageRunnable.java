/*
 * Final step after PlotDrawRunnable: it follows two outer links back to the server action held by
 * PlotSetupRunnable and asks it for the plot image of this applet and session.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

final class PlotImageRunnable extends EventRunnable {

	final PlotDrawRunnable outer;
	private final PlotVOApplet applet;
	private final int sessionId;

	PlotImageRunnable(PlotDrawRunnable outer, PlotVOApplet applet, int sessionId) {
		this.outer = outer;
		this.applet = applet;
		this.sessionId = sessionId;
	} //init

	public void run() {
		outer.outer.serverActionImpl.getImage(applet, sessionId);
	}
}
