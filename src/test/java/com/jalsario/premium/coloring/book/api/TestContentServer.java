package com.jalsario.premium.coloring.book.api;

import android.os.Looper;

import com.jalsario.premium.coloring.book.model.BaseStory;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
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

    /** The server around each test of a class: {@code @Rule public final TestContentServer.Running server = ...}. */
    public static final class Running extends ExternalResource {
        private ContentServer server;

        @Override
        protected void before() throws IOException {
            server = start();
        }

        @Override
        protected void after() {
            stop(server);
        }

        public ContentServer server() {
            return server;
        }
    }

    /** Downloads a story of the sample content (server started) as the app does, and returns it parsed. */
    public static BaseStory downloadStory(String id) {
        boolean[] done = {false};
        AmazonApi.getInstance().updateStory(id, false, new AmazonApi.StoryDownloadedListener() {
            @Override public void onProgress(int state) { }
            @Override public void onFinished() { done[0] = true; }
        });
        await(() -> done[0]);
        return AmazonApi.getInstance().getStory(id);
    }

    /**
     * Runs the main looper until the condition holds: downloads and REST calls run on other
     * threads and answer on the main thread. Fails after 10 s.
     */
    public static void await(BooleanSupplier condition) {
        await(condition, Duration.ZERO);
    }

    /** As await(condition), moving the app clock on by step each pass (timers, animations). */
    public static void await(BooleanSupplier condition, Duration step) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            if (step.isZero()) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            } else {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(step);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
