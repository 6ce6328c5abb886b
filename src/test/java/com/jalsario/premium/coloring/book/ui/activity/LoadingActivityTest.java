package com.jalsario.premium.coloring.book.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.ui.fragment.FragmentStoriesList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    /** Runs the main looper until the splash screen has started the next screen (at most 20 s of app time). */
    private static Intent waitForNextActivity(LoadingActivity loading) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(loading).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void startReachesTheHomeScreenWithTheStoriesTab() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        Intent next = waitForNextActivity(loading);
        assertNotNull("the splash screen never opened the home screen", next);
        assertEquals(MultiStoryStartActivity.class.getName(), next.getComponent().getClassName());

        MultiStoryStartActivity home = Robolectric.buildActivity(MultiStoryStartActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        assertTrue(shown instanceof FragmentStoriesList);
        BottomNavigationView nav = home.findViewById(R.id.navigationBar);
        assertEquals(R.id.tabStories, nav.getSelectedItemId());
    }
}
