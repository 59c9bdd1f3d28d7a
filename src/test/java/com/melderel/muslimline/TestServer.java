package com.melderel.muslimline;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the server stand-in (stubs/server) once per test JVM on a free loopback port and points the JVM's
 * proxy and trust store settings at it, so the app's own URLs reach it.
 */
public final class TestServer {

    private TestServer() {
    }

    /** Starts the stand-in unless this JVM already has it; returns its port. */
    public static synchronized int start() throws Exception {
        // This property marks the server as started in this JVM, so every later caller, from any
        // test class, reuses the same process.
        String running = System.getProperty("stub.server.port");
        if (running != null) {
            return Integer.parseInt(running);
        }
        File log = File.createTempFile("stub-server", ".log");
        final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/StubServer.java", "0").redirectError(log).start();
        // Stops the child process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                server.destroy();
            }
        });
        // Blocks until the first output line, which must read "listening on <port>". Any other
        // line fails in substring or parseInt.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        String port = line.substring("listening on ".length()).trim();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("javax.net.ssl.trustStore", "stubs/server/truststore.jks");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("stub.server.log", log.getAbsolutePath());
        // Set last, so a failure above leaves it unset and the next call starts over.
        System.setProperty("stub.server.port", port);
        return Integer.parseInt(port);
    }

    /** Idles the main looper until the check holds (the replies arrive from netroid's threads). */
    public static void await(String what, Callable<Boolean> check) throws Exception {
        // 400 rounds of 25 ms sleep give roughly ten seconds before timing out.
        for (int i = 0; i < 400; i++) {
            // Replies posted to the main looper by other threads run only when it is idled.
            ShadowLooper.idleMainLooper();
            if (check.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out: " + what);
    }
}
