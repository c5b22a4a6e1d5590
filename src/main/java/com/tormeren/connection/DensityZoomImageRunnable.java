package com.tormeren.connection;

import com.tormeren.utils.EventRunnable;

final class DensityZoomImageRunnable extends EventRunnable {

	final DensityZoomPaintRunnable this$4;
	private final int sessionId;

	DensityZoomImageRunnable(DensityZoomPaintRunnable outer, int sessionId) {
		this.this$4 = outer;
		this.sessionId = sessionId;
	} //init

	/**
	 * Last step of the density chain: fetches the session's density image.
	 */
	public void run() {
		this$4.this$3.this$2.outer.serverActionImpl.getDensityImage(sessionId);
	} //run
}
