/*
 * Builds PostStoryRateWorker by hand, calls doWork on the test thread and checks what the
 * TestContentServer.Running rule's server received. The first test saves a token and expects one
 * review post whose JSON holds the token and the worker's input fields. The second stops the
 * server first and expects the worker to ask for a retry.
 */
package com.jalsario.premium.coloring.book.worker;

import static org.junit.Assert.assertEquals;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.TestContentServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PostStoryRateWorkerTest {
    @Rule
    public final TestContentServer.Running server = new TestContentServer.Running();

    private static PostStoryRateWorker worker() {
        // Gives the input keys the worker reads; the first test shows how they map to the JSON
        // fields storyId, plot, images, length and comment.
        Data input = new Data.Builder()
                .putString("story_id", "story1")
                .putInt("plot_rating", 5)
                .putInt("images_rating", 4)
                .putInt("length_rating", 3)
                .putString("comment", "Lovely")
                .build();
        // Hand-made parameters with a random id, no tags and run attempt 0; the trailing
        // collaborators are null because doWork is called directly and not through WorkManager.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null);
        return new PostStoryRateWorker(App.getInstance(), params);
    }

    @Test
    public void postsTheReviewWithTheSavedToken() {
        // Saved before the worker runs, so the post must carry it as the body's token.
        App.getInstance().saveToken("token-7");

        assertEquals(ListenableWorker.Result.success(), worker().doWork());

        List<ContentServer.Received> received = server.server().received();
        // Exactly one request, so the review is posted once and nothing else is sent.
        assertEquals(1, received.size());
        assertEquals("/api/story_review", received.get(0).path);
        JsonObject body = JsonParser.parseString(received.get(0).body).getAsJsonObject();
        assertEquals("token-7", body.get("token").getAsString());
        assertEquals("story1", body.get("storyId").getAsString());
        assertEquals(5, body.get("plot").getAsInt());
        assertEquals(4, body.get("images").getAsInt());
        assertEquals(3, body.get("length").getAsInt());
        assertEquals("Lovely", body.get("comment").getAsString());
    }

    @Test
    public void retriesLaterWhenTheServerCannotBeReached() {
        // With the server stopped, the post cannot connect, and the expected result is retry
        // rather than failure.
        server.server().stop();

        assertEquals(ListenableWorker.Result.retry(), worker().doWork());
    }
}
