/*
 * Calls NotificationReceiver.onReceive directly with an intent carrying a notification id. It then
 * reads the posted notification and the next alarm from Robolectric's shadow services. alarm
 * builds the broadcast intent, and tap returns the last intent saved in the notification's content
 * PendingIntent. backToNotStarted resets App.enabled, which the second test sets to true before
 * starting the home screen.
 */
package com.jalsario.premium.coloring.book.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.ui.activity.LoadingActivity;
import com.jalsario.premium.coloring.book.ui.activity.MultiStoryStartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.support.AppPreferences;
import app.support.EnergyManager;
import app.support.NotificationHelper;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    private static Intent alarm(Application app, int id) {
        // The id extra tells the receiver which notification to post.
        return new Intent(app, NotificationReceiver.class).putExtra(NotificationReceiver.EXTRA_NOTIFICATION_ID, id);
    }

    @After
    public void backToNotStarted() {
        App.enabled = false;
    }

    /** The intent that tapping the notification with this id starts. */
    private static Intent tap(Application app, int id) {
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
        assertNotNull(notification);
        // A content PendingIntent can wrap several intents; the last of them is the activity
        // started on top when tapped.
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        return opened[opened.length - 1];
    }

    @Test
    public void reminderAlarmPostsANotificationThatOpensTheLoadingScreen() {
        Application app = RuntimeEnvironment.getApplication();
        int id = NotificationHelper.getReminderNotificationId();

        new NotificationReceiver().onReceive(app, alarm(app, id));

        Intent tap = tap(app, id);
        assertEquals(LoadingActivity.class.getName(), tap.getComponent().getClassName());
        // The opened intent carries the notification id back, along with the from_reminder flag.
        assertEquals(id, tap.getIntExtra("notification_id_key", -1));
        assertTrue(tap.getBooleanExtra("from_reminder", false));

        // the reminder chain goes on: counter bumped, next reminder armed
        assertEquals(1, AppPreferences.getReminderNotificationCounter());
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertNotNull(next);
        Intent nextAlarm = shadowOf(next.operation).getSavedIntent();
        // The next armed alarm is the story reminder, identified by the id extra of its saved
        // intent.
        assertEquals(NotificationHelper.getStoryReminderNotificationId(), nextAlarm.getIntExtra(NotificationReceiver.EXTRA_NOTIFICATION_ID, 0));
    }

    @Test
    public void tappingTheReminderGivesTwoHundredEnergyOnTheHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        int id = NotificationHelper.getReminderNotificationId();
        new NotificationReceiver().onReceive(app, alarm(app, id));
        // Set after the receiver runs and before the home screen starts; backToNotStarted sets it
        // back to false.
        App.enabled = true;
        int energy = EnergyManager.getInstance().getEnergyCount();

        // LoadingActivity hands the tap's extras on to the home screen
        Robolectric.buildActivity(MultiStoryStartActivity.class,
                new Intent(app, MultiStoryStartActivity.class).putExtras(tap(app, id))).setup();

        // The bonus is exactly 200 energy on top of the count read before the start.
        assertEquals(energy + 200, EnergyManager.getInstance().getEnergyCount());
    }
}
