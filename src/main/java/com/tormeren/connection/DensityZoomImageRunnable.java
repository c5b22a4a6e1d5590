/*
 * Last step of the density zoom chain: it walks four outer links back to the server action object
 * and asks it for the session's density image.
 */
package com.tormeren.connection;

import com.tormeren.utils.EventRunnable;

final class DensityZoomImageRunnable extends EventRunnable {

	final DensityZoomPaintRunnable outer;
	private final int sessionId;

	DensityZoomImageRunnable(DensityZoomPaintRunnable outer, int sessionId) {
		this.outer = outer;
		this.sessionId = sessionId;
	} //init

	public void run() {
		outer.outer.outer.outer.serverActionImpl.getDensityImage(sessionId);
	} //run
}
