package com.jalsario.premium.coloring.book.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.ui.dialog.DialogLevelUp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.support.AppPreferences;
import app.ui.events.IndexValue;

/**
 * The level-up that AppPreferences posts as a sticky event (once on the od.c_2 alias) reaches the
 * home screen's sticky handler (once @od.m_2) even when it was posted before the screen registered.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelUpEventTest {

    @Test
    public void levelUpGainedAwayFromHomeIsShownWhenHomeStarts() {
        App.enabled = true;
        int keys = AppPreferences.getKeys();
        // Level 1 ends at 69 experience, so 70 moves the player to level 2.
        AppPreferences.addExperience(70);

        Robolectric.buildActivity(MultiStoryStartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        String shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DialogLevelUp) {
                shown = ((TextView) dialog.findViewById(R.id.levelUpText)).getText().toString();
            }
        }
        assertEquals("Level 2", shown);
        assertEquals(keys + 1, AppPreferences.getKeys());
        assertNull(EventBus.getDefault().getStickyEvent(IndexValue.class));
    }
}
