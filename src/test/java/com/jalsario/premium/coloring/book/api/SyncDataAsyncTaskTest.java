/*
 * Tests the login path of the sync task against a local server that records every request. One
 * case shows that saving a login sends the progress queued while logged out to the synchronize
 * endpoint and then clears the queue. The other shows that without a token the app first calls the
 * login endpoint, stores the token from the reply, then syncs and updates every story. Each test
 * starts with a server, a saved token and one level finished before the login.
 */
package com.jalsario.premium.coloring.book.api;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Level;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.support.AppPreferences;
import app.ui.events.IndexHolder;
import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class SyncDataAsyncTaskTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = TestContentServer.start();
        // A token is present by default; the second test clears it so the login request is made
        // first.
        App.getInstance().saveToken("token-1");
        // Played before logging in: nothing is sent yet.
        DataManager.getInstance().finishLevel(new Level("story1/lvl1", false, false));
    }

    @After
    public void tearDown() {
        TestContentServer.stop(server);
    }

    /**
     * The server's recorded requests, kept in arrival order, filtered to the synchronize path.
     */
    private List<ContentServer.Received> syncCalls() {
        return server.received().stream().filter(r -> r.path.equals("/api/synchronize")).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void loginSendsTheQueuedProgressAndClearsTheQueue() {
        AppPreferences.saveFacebookLogin("fb-1", "ann@mail.example", "Ann", true);
        // Once sent, the queue reads as null rather than empty, so the wait needs both the
        // recorded call and the cleared queue.
        TestContentServer.await(() -> !syncCalls().isEmpty() && DataManager.getInstance().getFinishedLevels() == null);

        // The first sync body must hold the level finished in setUp as its only entry.
        JsonObject body = JsonParser.parseString(syncCalls().get(0).body).getAsJsonObject();
        assertEquals(1, body.getAsJsonArray("finishedLevels").size());
        assertEquals("story1/lvl1", body.getAsJsonArray("finishedLevels").get(0).getAsJsonObject().get("levelId").getAsString());
        assertEquals(201, body.get("versionCode").getAsInt());
    }

    /**
     * Records the latest progress index; volatile, so a write from whatever thread posts the event
     * is seen by the await loop on the test thread.
     */
    public static class Progress {
        volatile int last;

        @Subscribe
        public void on(IndexHolder event) {
            last = event.getIndex();
        }
    }

    @Test
    public void loginWithoutATokenRestoresTheAccountBeforeSending() {
        Progress progress = new Progress();
        EventBus.getDefault().register(progress);
        // Clearing the token makes the login request come before the sync, as the first recorded
        // request shows.
        App.getInstance().clearToken();
        AppPreferences.saveFacebookLogin("fb-1", "ann@mail.example", "Ann", true);
        // 100 once every story has been updated after the login.
        TestContentServer.await(() -> !syncCalls().isEmpty() && progress.last == 100);
        EventBus.getDefault().unregister(progress);

        // server.received() holds every request in arrival order, so index 0 is the first request
        // the app made.
        assertEquals("/api/login", server.received().get(0).path);
        JsonObject login = JsonParser.parseString(server.received().get(0).body).getAsJsonObject();
        assertEquals("fb-1", login.get("facebookId").getAsString());
        // The token from the server's reply replaces the cleared one in the secure preferences.
        assertEquals("local-token-1", App.getInstance().getSecurePreferences().getString("token", null));
        assertEquals(90, AppPreferences.getDiamonds());
    }
}
