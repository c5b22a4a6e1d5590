package com.tormeren.utils;

/**
 * Base class for the events queued on an EventQueue and run by its
 * dispatch thread. The default run method does nothing.
 * */

public class EventRunnable implements Runnable {
    /**
     * Subclasses override this; queuing a plain EventRunnable runs nothing.
     */
    public void run() {}
}
