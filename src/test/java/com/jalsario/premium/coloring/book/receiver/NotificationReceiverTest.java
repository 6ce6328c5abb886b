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

import com.jalsario.premium.coloring.book.ui.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.support.AppPreferences;
import app.support.NotificationHelper;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    private static Intent alarm(Application app, int id) {
        return new Intent(app, NotificationReceiver.class).putExtra(NotificationReceiver.EXTRA_NOTIFICATION_ID, id);
    }

    @Test
    public void reminderAlarmPostsANotificationThatOpensTheLoadingScreen() {
        Application app = RuntimeEnvironment.getApplication();
        int id = NotificationHelper.getReminderNotificationId();

        new NotificationReceiver().onReceive(app, alarm(app, id));

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
        assertNotNull(notification);
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        Intent tap = opened[opened.length - 1];
        assertEquals(LoadingActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(id, tap.getIntExtra("notification_id_key", -1));
        assertTrue(tap.getBooleanExtra("from_reminder", false));

        // the reminder chain goes on: counter bumped, next reminder armed
        assertEquals(1, AppPreferences.getReminderNotificationCounter());
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertNotNull(next);
        Intent nextAlarm = shadowOf(next.operation).getSavedIntent();
        assertEquals(NotificationHelper.getStoryReminderNotificationId(), nextAlarm.getIntExtra(NotificationReceiver.EXTRA_NOTIFICATION_ID, 0));
    }
}
