/*
 * Drives the app under Robolectric from the splash screen to the home screen, with the
 * TestContentServer.Running rule in place, and checks two paths. The first opens a story through
 * its details dialog into the chapters and the slide list. The second checks the order of the
 * first-start dialogs. The helpers await and showing poll the main looper and Robolectric's list
 * of shown dialogs. startFromTheSplash builds the loading activity, waits for the intent it
 * starts, and builds the home activity from that intent; SavedLanguageStartTest reuses it.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.api.TestContentServer;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.ui.dialog.DialogPremiumSubscription;
import com.jalsario.premium.coloring.book.ui.dialog.DialogPrivacyPolicy;
import com.jalsario.premium.coloring.book.ui.dialog.DialogStoryDetails;
import com.jalsario.premium.coloring.book.ui.fragment.FragmentChapters;
import com.jalsario.premium.coloring.book.ui.fragment.FragmentSlideList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.support.AppPreferences;
import app.ui.events.StoryRef;

@RunWith(RobolectricTestRunner.class)
public class MultiStoryStartActivityTest {
    /**
     * JUnit applies this rule around each test method, and a public final field gives one instance
     * per test object.
     */
    @Rule
    public final TestContentServer.Running server = new TestContentServer.Running();

    /** Runs the main looper (app clock and real time) until the condition holds. */
    private static void await(BooleanSupplier condition) {
        // Polls in 100 ms steps; how long it waits in all, and what happens if the condition never
        // holds, are left to TestContentServer.await.
        TestContentServer.await(condition, Duration.ofMillis(100));
    }

    /** The dialog of this type that shows, or null. */
    private static Dialog showing(Class<? extends Dialog> type) {
        // Takes the first dialog that Robolectric recorded as shown, in its list order, that is
        // still showing, so a dismissed dialog of the same type is skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        // Reached when no dialog of the type is showing, including when none was ever shown.
        return null;
    }

    /** Starts the splash screen, which fetches the stories' metadata, and the home screen it opens. */
    public static MultiStoryStartActivity startFromTheSplash() {
        // setup() takes the splash activity through create, start and resume before the wait
        // begins.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // peekNextStartedActivity leaves the started intent in place, so the next line can still
        // take it with getNextStartedActivity.
        await(() -> shadowOf(loading).peekNextStartedActivity() != null);
        // The home screen is built from the very intent the splash screen started, so any extras
        // in it reach the new activity.
        return Robolectric.buildActivity(MultiStoryStartActivity.class,
                shadowOf(loading).getNextStartedActivity()).setup().get();
    }

    private static Fragment shown(MultiStoryStartActivity home) {
        // Returns whatever fragment sits in mainContainer now, or null when none was added; the
        // test polls this until the expected type appears.
        return home.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    @Test
    public void openingTheSampleStoryReachesItsChaptersAndSlideList() throws Exception {
        AppPreferences.addKeys(2, false); // the story's price; its first chapter is free
        // the details dialog shows the metadata that the splash screen fetched
        MultiStoryStartActivity home = startFromTheSplash();
        // Gives the freshly started home screen a second of app clock before the story list is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        BaseStory sample = null;
        // Keeps the last story with id story1; if none matches, sample stays null and the posted
        // StoryRef carries null.
        for (BaseStory story : AmazonApi.getInstance().getStories()) {
            if ("story1".equals(story.getId())) {
                sample = story;
            }
        }
        // Keys are read after setup, so the last assertion measures only what opening the story
        // spends: with 5 keys here, 3 must remain.
        int keys = AppPreferences.getKeys();
        // a tap on the story card posts this
        EventBus.getDefault().post(new StoryRef(sample));
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        Dialog details = ShadowDialog.getLatestDialog();
        // The latest dialog must be the details dialog, or the play button lookup below would
        // search another layout.
        assertTrue(details instanceof DialogStoryDetails);
        details.findViewById(R.id.playButton).performClick();

        // The fragment switch after the play tap is not immediate, so the test polls rather than
        // idling for a fixed time.
        await(() -> shown(home) instanceof FragmentChapters);
        shown(home).requireView().findViewById(R.id.continueBtn).performClick();

        await(() -> shown(home) instanceof FragmentSlideList);
        // FragmentSlideList.story is static, so it is read without a fragment instance.
        assertEquals("story1", FragmentSlideList.story.getId());
        assertEquals(keys - 2, AppPreferences.getKeys());
    }

    @Test
    public void aFirstStartShowsThePrivacyPolicyAloneAndTheOfferAfterItsAcceptance() {
        // Five finished levels are counted before the screen starts, so the offer's minimum is
        // already met; the first checks then show that the privacy policy alone holds the offer
        // back.
        for (int i = 0; i < 5; i++) {
            AppPreferences.countLevelFinished(); // the offer's least number of finished slides
        }
        startFromTheSplash();
        // the shop's inventory loads meanwhile
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Looks the dialogs up by type among those still showing, not by the latest one, because
        // both could have been created.
        Dialog privacy = showing(DialogPrivacyPolicy.class);
        assertNotNull(privacy);
        assertNull(showing(DialogPremiumSubscription.class));

        // Accepting must both close the policy and let the subscription offer appear within the
        // next second of app clock.
        privacy.findViewById(R.id.acceptBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull(showing(DialogPrivacyPolicy.class));
        assertNotNull(showing(DialogPremiumSubscription.class));
    }
}
