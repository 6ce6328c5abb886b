/*
 * Opens the daily bonus dialog over a bare AppCompatActivity and checks what its two buttons pay.
 * Collect pays the day's gems once, x2 pays double after the rewarded video, and a collect tap
 * while that video loads still pays the day once. setUp rearms the click debounce and lets three
 * seconds pass before any tap. tearDown dismisses the dialog, so its bus subscription ends before
 * the next test.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsario.miastories.R;

import java.time.Duration;

import butterknife.internal.ClickDebounce;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.support.AppPreferences;
import app.support.DailyBonusHelper;

@RunWith(RobolectricTestRunner.class)
public class DialogDailyBonusTest {
    private AppCompatActivity activity;
    private DialogDailyBonus dialog;

    @Before
    public void setUp() {
        // Rearming first lets each test's first tap through, whatever an earlier click left in the
        // debounce.
        ClickDebounce.rearm();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        dialog = new DialogDailyBonus(activity);
        dialog.show();
        // the gift fades into its reward before the buttons take taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @After
    public void tearDown() {
        // leaves the bus (onDetachedFromWindow), so the next test's reward reaches only its dialog
        dialog.dismiss();
    }

    @Test
    public void collectPaysTheFirstDaysGemsOnce() {
        int before = AppPreferences.getDiamonds();

        // The second tap comes three seconds later, after the looper ran, so the assertions show
        // the dialog itself refuses a second payout: 10 gems and one collected gift.
        dialog.findViewById(R.id.dailyBonusCollectBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        dialog.findViewById(R.id.dailyBonusCollectBtn).performClick();

        assertEquals(before + 10, AppPreferences.getDiamonds());
        assertTrue(AppPreferences.isDailyGiftCollected(DailyBonusHelper.getDayIndex()));
        assertEquals(1, AppPreferences.getCollectedDailyGifts());
    }

    @Test
    public void x2PaysDoubleAfterTheRewardedVideo() {
        int before = AppPreferences.getDiamonds();

        dialog.findViewById(R.id.dailyBonusCollectX2Btn).performClick();
        // the stand-in ad loads, shows, rewards and closes on the main thread
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // Twice the 10 gems that a plain collect pays in the test above.
        assertEquals(before + 20, AppPreferences.getDiamonds());
        assertTrue(AppPreferences.isDailyGiftX2Collected(DailyBonusHelper.getDayIndex()));
    }

    @Test
    public void collectWhileTheVideoLoadsPaysTheDayOnce() {
        int before = AppPreferences.getDiamonds();

        dialog.findViewById(R.id.dailyBonusCollectX2Btn).performClick();
        // Rearming between the two taps lets the collect tap through while the first tap's video
        // is still loading; the day must still pay 10 gems and count one gift.
        ClickDebounce.rearm();
        dialog.findViewById(R.id.dailyBonusCollectBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(before + 10, AppPreferences.getDiamonds());
        assertEquals(1, AppPreferences.getCollectedDailyGifts());
    }
}
