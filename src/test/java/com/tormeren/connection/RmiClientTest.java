package com.tormeren.connection;

import com.tormeren.main.MainRunner;

import java.rmi.Naming;

import org.junit.BeforeClass;

/**
 * The remote calls over RMI: the server started with -rmiport and -port on the loopback.
 */
public class RmiClientTest extends RemoteClientTestBase {

    @BeforeClass
    public static void connect() throws Exception {
        int rmiPort = MainRunner.freePort();
        startServer("-rmiport", "" + rmiPort, "-port", "" + MainRunner.freePort());
        for (int i = 0; actions == null; i++) {
            try {
                actions = (IServerActions) Naming.lookup("//127.0.0.1:" + rmiPort + "/ServerService");
            }
            catch (Exception notYet) {
                if (i > 300) throw notYet;
                Thread.sleep(100);
            }
        }
    }
}
