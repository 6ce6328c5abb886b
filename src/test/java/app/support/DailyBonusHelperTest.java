/*
 * Sets Robolectric's clock to noon on 31 December 2024 and then to noon on 1 January 2025, and
 * checks that the daily-bonus day index steps by one across the end of the leap year. It then
 * checks the stored gift marks and the streak count against that index: yesterday's gift is
 * marked, today's is open, and the streak picks the bonus item at index 3.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

// instrumented so that the helper's clock is Robolectric's, which the test sets
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.support")
public class DailyBonusHelperTest {

    /**
     * Clearing the calendar first zeroes the seconds and milliseconds, so only the date and 12:00
     * are set; noon keeps the instant far from either midnight in the default time zone.
     */
    private static void setNow(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, 12, 0);
        SystemClock.setCurrentTimeMillis(calendar.getTimeInMillis());
    }

    @Test
    public void theStreakGoesOnAcrossTheEndOfALeapYear() {
        setNow(2024, Calendar.DECEMBER, 31);
        int lastDayOfLeapYear = DailyBonusHelper.getDayIndex();
        AppPreferences.markDailyGiftCollected(lastDayOfLeapYear);
        AppPreferences.setCollectedDailyGifts(3);

        setNow(2025, Calendar.JANUARY, 1);
        int newYearsDay = DailyBonusHelper.getDayIndex();
        // The index must go from the 366th day of 2024 to the first day of 2025 by exactly one, or
        // a streak would break at the turn of a leap year.
        assertEquals(lastDayOfLeapYear + 1, newYearsDay);
        // today's gift is still open, and yesterday's keeps the streak (as DialogDailyBonus reads it)
        assertFalse(AppPreferences.isDailyGiftCollected(newYearsDay));
        assertTrue(AppPreferences.isDailyGiftCollected(newYearsDay - 1));
        // A streak count of 3 must map to the item at index 3 of the bonus list, which is the
        // fourth item.
        assertEquals(DailyBonusHelper.getDailyBonusItems().get(3), DailyBonusHelper.getDailyBonus(AppPreferences.getCollectedDailyGifts()));
    }
}
