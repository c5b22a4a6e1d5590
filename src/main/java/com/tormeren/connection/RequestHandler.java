/*
 * Runnable with an empty run method and a public checkRequest flag that starts false.
 */
package com.tormeren.connection;

public class RequestHandler implements Runnable {

	public boolean checkRequest = false;

	public void run() {

	}

}
