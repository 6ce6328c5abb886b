/*
 * Checks that the foreground tracker resets the reminder-notification counter and schedules an
 * alarm when the last resumed screen is paused and stopped. The alarm's intent must carry the
 * story-reminder notification id. The test drives the tracker's lifecycle callbacks directly with
 * a plain Robolectric activity and reads the shadow alarm manager.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.receiver.NotificationReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ForegroundTrackerTest {

    @Test
    public void leavingTheAppRestartsTheReminderChain() {
        // three reminders were shown: the chain had run out
        AppPreferences.setReminderNotificationCounter(3);
        Activity screen = Robolectric.buildActivity(Activity.class).get();
        ForegroundTracker tracker = ForegroundTracker.getInstance();
        // The tracker is a process-wide singleton, so its activity count is first drained to zero;
        // the resume and pause below then take it from 0 to 1 and back to 0.
        while (tracker.getActivityCount() > 0) {
            tracker.onActivityPaused(screen); // screens of earlier tests in this process
        }

        tracker.onActivityResumed(screen);
        tracker.onActivityPaused(screen);
        tracker.onActivityStopped(screen);

        assertEquals(0, AppPreferences.getReminderNotificationCounter());
        boolean reminderArmed = false;
        // Any scheduled alarm passes if the saved intent of its pending intent carries the
        // reminder id; an intent with no id extra reads as 0.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(App.getInstance().getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            int id = shadowOf(alarm.operation).getSavedIntent().getIntExtra(NotificationReceiver.EXTRA_NOTIFICATION_ID, 0);
            reminderArmed |= id == NotificationHelper.getStoryReminderNotificationId();
        }
        assertTrue(reminderArmed);
    }
}
