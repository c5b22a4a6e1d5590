package com.tormeren.connection;

import com.tormeren.main.MainRunner;

import java.io.IOException;

import org.junit.BeforeClass;

/**
 * The remote calls over the socket protocol: the server started with -usesockets -port on the
 * loopback.
 */
public class SocketClientTest extends RemoteClientTestBase {

    @BeforeClass
    public static void connect() throws Exception {
        int port = MainRunner.freePort();
        startServer("-usesockets", "-port", "" + port);
        for (int i = 0; actions == null; i++) {
            try {
                actions = new SocketServerActions("127.0.0.1", port);
            }
            catch (IOException notYet) {
                if (i > 300) throw notYet;
                Thread.sleep(100);
            }
        }
    }
}
