/*
 * Checks that a plot server call waiting on its session's event queue gives up when its thread is
 * interrupted. A blocking event is queued first so the load cannot run, then the calling thread is
 * interrupted and must finish within five seconds with a null reply.
 */
package com.tormeren.connection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.tormeren.utils.EventRunnable;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;

/**
 * The plot server's calls in this JVM, where the thread that waits for a queued event can be
 * interrupted.
 */
public class ServerActionImplTest {

    @Test(timeout = 60000)
    public void anInterruptedWaitForALoadReturns() throws Exception {
        final ServerActionImpl server = new ServerActionImpl("useSockets");
        final int sid = server.getSessionID();
        final CountDownLatch release = new CountDownLatch(1);
        // an event ahead of the load, which keeps the load from running
        server.getProjectionDialog(sid)._plotApplet.getEventQueue().queueEvent(new EventRunnable() {
            public void run() {
                try {
                    // Holds the queue until the end of the test; the interrupt flag is restored so
                    // an interruption stays visible to the queue's thread.
                    release.await();
                }
                catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        // Starts as "none" so assertNull fails if the call never set a reply; a thrown exception
        // is stored here and fails the same check.
        final Object[] reply = { "none" };
        Thread caller = new Thread() {
            public void run() {
                try {
                    reply[0] = server.loadVOTable("stars.voi", sid);
                }
                catch (Exception e) {
                    reply[0] = e;
                }
            }
        };
        caller.start();
        Thread.sleep(300);
        caller.interrupt();
        caller.join(5000);
        // Read before the blocker is released, since after release the load could run and finish,
        // hiding a call that ignored the interrupt.
        boolean waiting = caller.isAlive();
        release.countDown();
        assertFalse("the interrupted call still waits", waiting);
        assertNull(reply[0]);
    }
}
