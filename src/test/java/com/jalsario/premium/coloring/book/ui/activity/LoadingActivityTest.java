/*
 * Starts LoadingActivity with no content server running and waits until it starts another
 * activity. It then builds MultiStoryStartActivity from that same intent and checks that it shows
 * the stories list with the stories tab selected. The intent is passed on unchanged, so any extras
 * LoadingActivity adds reach the home screen.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.api.TestContentServer;
import com.jalsario.premium.coloring.book.ui.fragment.FragmentStoriesList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    /** No content server answers (the stories' metadata fails to load): the start still goes on. */
    @Test
    public void withoutTheContentServerTheStartStillReachesTheHomeScreenWithTheStoriesTab() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        // Polls until an activity start is queued; peek leaves it there for the next line to take.
        TestContentServer.await(() -> shadowOf(loading).peekNextStartedActivity() != null, Duration.ofMillis(100));
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MultiStoryStartActivity.class.getName(), next.getComponent().getClassName());

        MultiStoryStartActivity home = Robolectric.buildActivity(MultiStoryStartActivity.class, next).setup().get();
        // Idling lets the fragment transaction commit before the container is read.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        assertTrue(shown instanceof FragmentStoriesList);
        BottomNavigationView nav = home.findViewById(R.id.navigationBar);
        // The selected bottom tab matches the fragment shown.
        assertEquals(R.id.tabStories, nav.getSelectedItemId());
    }
}
