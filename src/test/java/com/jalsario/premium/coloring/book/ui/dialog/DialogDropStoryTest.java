/*
 * Walks the home screen's story reset from the story's details through the drop dialog and the
 * reset confirmation. It then checks that the story's finished level, last unlocked number and
 * unlocked tail are cleared. The test starts its own content server, downloads story1, lays
 * progress on it and fetches the metadata before the home screen is built. tearDown winds the
 * activity down and stops the server.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.api.TestContentServer;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.ui.activity.MultiStoryStartActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import app.support.AppPreferences;
import app.ui.events.StoryRef;
import contentserver.ContentServer;

/** Story reset from the home screen: story details, restart story, confirm. */
@RunWith(RobolectricTestRunner.class)
public class DialogDropStoryTest {

    /**
     * Kept in fields so tearDown can reach them even when an assertion fails partway through.
     */
    private ContentServer server;
    private ActivityController<MultiStoryStartActivity> home;

    @After
    public void tearDown() {
        // home stays null if the test failed before building the activity, so the lifecycle is
        // wound down only when the activity exists.
        if (home != null) {
            home.pause().stop().destroy();
        }
        TestContentServer.stop(server);
    }

    /**
     * Gives each click half a second of main looper time before the next dialog is looked up.
     */
    static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void restartStoryClearsItsProgress() throws IOException {
        // Pauses Robolectric's choreographer, so frame callbacks stay queued while the looper
        // idles.
        ShadowChoreographer.setPaused(true);
        server = TestContentServer.start();
        BaseStory story = TestContentServer.downloadStory("story1");
        // Progress is laid down before the activity starts (the first slide's level finished,
        // unlocked number 1, one tail), so each final assertion has something that must have been
        // cleared.
        DataManager.getInstance().finishLevel(story.getSlides().get(0).getLevel());
        AppPreferences.setLastUnlockedStoryNumber("story1", 1);
        AppPreferences.saveUnlockedTail("story1_branch1", "story1_tail1", true);
        AmazonApi.getInstance().downloadStoriesMetadata();
        // Waits until story1's metadata has arrived, so the details dialog has it when the card
        // tap is posted.
        TestContentServer.await(() -> AmazonApi.getInstance().getStoryMetadata(story) != null);

        App.enabled = true;
        home = Robolectric.buildActivity(MultiStoryStartActivity.class).setup();
        step();
        // the story card's tap
        EventBus.getDefault().post(new StoryRef(story));
        step();
        // The latest dialog here is the story details; its replay button opens the drop dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.storyReplayBtn).performClick();
        step();
        Dialog drop = ShadowDialog.getLatestDialog();
        assertTrue(drop instanceof DialogDropStory);
        drop.findViewById(R.id.restartStoryBtn).performClick();
        step();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DialogConfirmResetStory);
        // Only the confirmation's yes button completes the reset; the checks follow one step
        // later.
        confirm.findViewById(R.id.yesBtn).performClick();
        step();

        // Every seeded value must be gone: the level no longer finished, unlocked number 1 back to
        // 0, the tail null, and the drop dialog closed.
        assertFalse(DataManager.getInstance().isFinished(story.getSlides().get(0).getImageId()));
        assertEquals(0, AppPreferences.getLastUnlockedStoryNumber("story1"));
        assertNull(AppPreferences.getUnlockedTail("story1_branch1"));
        assertFalse(drop.isShowing());
    }
}
