package com.tormeren.connection;

import com.tormeren.utils.EventRunnable;

final class ServerActionImpl$36 extends EventRunnable {

	final ServerActionImpl$35 this$4;
	private final int sessionId;

	ServerActionImpl$36(ServerActionImpl$35 outer, int sessionId) {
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
