/*
 * Follows a new user's first start from the splash, with a TestContentServer that the JUnit rule
 * runs around the test. The user accepts the privacy policy, closes the daily bonus and presses
 * play in the story details. The test then checks that GameActivity is started on story8's first
 * slide. Each dialog appears asynchronously, so each click first waits with
 * TestContentServer.await until the latest dialog has the expected type, and idles the main
 * looper.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.api.TestContentServer;
import com.jalsario.premium.coloring.book.ui.dialog.DialogDailyBonus;
import com.jalsario.premium.coloring.book.ui.dialog.DialogStoryDetails;
import com.jalsario.premium.coloring.book.ui.fragment.FragmentSlideList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    @Rule
    public final TestContentServer.Running server = new TestContentServer.Running();

    @Test
    public void aFirstStartOpensTheTopStoryAtItsFirstPicture() {
        MultiStoryStartActivity home = MultiStoryStartActivityTest.startFromTheSplash();

        // a new user accepts the privacy policy and closes the day's bonus; the top story's details follow
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn).performClick();
        // Waits until the daily bonus is the latest dialog before idling and pressing its close
        // button.
        TestContentServer.await(() -> ShadowDialog.getLatestDialog() instanceof DialogDailyBonus, Duration.ofMillis(100));
        // Three seconds of looper time pass before the close button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.dailyBonusCloseBtn).performClick();
        TestContentServer.await(() -> ShadowDialog.getLatestDialog() instanceof DialogStoryDetails, Duration.ofMillis(100));
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.playButton).performClick();

        // the story downloads, and the game opens on its first picture
        TestContentServer.await(() -> shadowOf(home).peekNextStartedActivity() != null, Duration.ofMillis(100));
        assertEquals(GameActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // lastStory and lastSlideIndex are the statics that GameActivityTest sets before building
        // GameActivity; here the play button has set them to story8 and slide 0.
        assertEquals("story8", FragmentSlideList.lastStory.getId());
        assertEquals(0, FragmentSlideList.lastSlideIndex);
    }
}
