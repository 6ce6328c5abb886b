/*
 * Handles a broadcast that carries a notification id, builds the matching notification through
 * NotificationHelper and posts it under that id. When notifications are turned off in
 * AppPreferences it does nothing at all. For the two reminder ids it also increments the stored
 * reminder counter and schedules the next daily reminder, so reminders recur only while they are
 * being delivered.
 */
package com.jalsario.premium.coloring.book.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.support.AppPreferences;
import app.support.NotificationHelper;

import com.jalsario.premium.coloring.book.App;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * This is the Intent extra key for the id that selects which notification to build.
     */
    public static String EXTRA_NOTIFICATION_ID = "notification_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppPreferences.isNotificationsEnabled()) {
            return;
        }
        // A missing extra reads as 0. An id that matches none of NotificationHelper's ids leaves
        // notification null, so nothing is posted.
        int notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        if (notificationId == NotificationHelper.getEnergyNotificationId()) {
            notification = NotificationHelper.buildEnergyNotification();
        } else if (notificationId == NotificationHelper.getStoryReminderNotificationId()) {
            notification = NotificationHelper.buildStoryReminderNotification();
        } else if (notificationId == NotificationHelper.getReminderNotificationId()) {
            notification = NotificationHelper.buildReminderNotification();
        } else if (notificationId == NotificationHelper.getFullResourcesNotificationId()) {
            notification = NotificationHelper.buildFullResourcesNotification();
        }

        if (notificationId == NotificationHelper.getStoryReminderNotificationId() || notificationId == NotificationHelper.getReminderNotificationId()) {
            int counter = AppPreferences.getReminderNotificationCounter();
            AppPreferences.setReminderNotificationCounter(counter + 1);

            // The AlarmManager comes from the App instance, not from the receiver's context. A
            // null manager skips rescheduling, but the counter has already been bumped.
            AlarmManager alarmManager = (AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                NotificationHelper.scheduleDailyReminder(alarmManager);
            }
        }

        if (notificationManager != null && notification != null) {
            // Posting under the same id replaces any earlier notification of that type that is
            // still showing.
            notificationManager.notify(notificationId, notification);
        }
    }
}
