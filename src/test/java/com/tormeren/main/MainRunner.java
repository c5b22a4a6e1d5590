package com.tormeren.main;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs VOPlotMain as its users do, in a JVM of its own (headless) with this class path.
 */
public class MainRunner {

    /** Starts a command line; its output goes to the log file, or to the process's stream. */
    public static Process start(File dir, File log, String... args) throws IOException {
        List<String> cmd = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.awt.headless=true", "-Djava.rmi.server.hostname=127.0.0.1",
                "-cp", System.getProperty("java.class.path"), VOPlotMain.class.getName()));
        cmd.addAll(Arrays.asList(args));
        ProcessBuilder b = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
        return (log == null ? b : b.redirectOutput(log)).start();
    }

    /** Runs one command line to its end; returns the exit code, then the output. */
    public static String[] run(File dir, String... args) throws Exception {
        Process p = start(dir, null, args);
        byte[] out = p.getInputStream().readAllBytes();
        if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly();
        return new String[] { "" + p.exitValue(), new String(out, StandardCharsets.UTF_8) };
    }

    public static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
