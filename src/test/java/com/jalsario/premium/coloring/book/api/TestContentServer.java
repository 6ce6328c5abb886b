package com.jalsario.premium.coloring.book.api;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/**
 * Starts the content server stand-in for a test and points the app's placeholder hosts at it.
 */
public final class TestContentServer {
    private TestContentServer() {
    }

    /** Starts the server with the sample content on a free localhost port. Stop it in @After. */
    public static ContentServer start() throws IOException {
        ContentServer server = ContentServer.start(0, new File(ContentServer.DEFAULT_CONTENT));
        System.setProperty(ContentHosts.SETTING, server.url());
        return server;
    }

    public static void stop(ContentServer server) {
        System.clearProperty(ContentHosts.SETTING);
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Runs the main looper until the condition holds: downloads and REST calls run on other
     * threads and answer on the main thread. Fails after 10 s.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
