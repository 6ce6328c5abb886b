/*
 * Checks that choosing four stars in the rate-us dialog starts a view intent for the app's store
 * page, built from the package name, and records the rating as done.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsario.miastories.R;

import butterknife.internal.ClickDebounce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.support.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class DialogRateUsTest {
    @Test
    public void fourStarsOpenTheStorePageAndMarkTheRatingDone() {
        // Rearms the click debounce, so the star tap below is not dropped because of an earlier
        // test's click.
        ClickDebounce.rearm();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogRateUs dialog = new DialogRateUs(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        // No idle follows the tap, so the store intent and the rating flag must come straight from
        // the click.
        dialog.findViewById(R.id.star4).performClick();

        // Takes the intent the activity started; if none was started this is null, and the next
        // line fails on it.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(AppPreferences.isRatingDone());
        // leaving the window ends the stars' repeating pulse
        dialog.dismiss();
        // Runs what the dismissal posted before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
