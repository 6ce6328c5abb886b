/*
 * Builds the app's notifications and schedules the alarms that trigger them. scheduleNotifications
 * creates the "mias_story" channel on Android O and later, then sets up to three one-shot
 * RTC_WAKEUP alarms aimed at NotificationReceiver: a reminder chosen by a stored counter, an
 * energy-refill alarm and a resource-collection alarm. Each alarm carries a notification id (1
 * story reminder, 2 energy, 3 reminder, 4 full resources), which is also its PendingIntent request
 * code. Each build method makes the notification for one id, and tapping it opens LoadingActivity
 * with that id and an analytics name. Expanded layouts appear only when the user preference allows
 * them and a matching, unfinished image file exists.
 */
package app.support;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.receiver.NotificationReceiver;
import com.jalsario.premium.coloring.book.ui.activity.LoadingActivity;
import game.house.HouseFactory;
import model.House;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class NotificationHelper {

    public static void initialize() {
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createChannel() {
        String name = App.getInstance().getString(R.string.notification_channel_name);
        String description = App.getInstance().getString(R.string.notification_channel_description);

        NotificationChannel channel =
                new NotificationChannel("mias_story", name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(description);

        NotificationManager notificationManager =
                App.getInstance().getSystemService(NotificationManager.class);

        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static Notification buildEnergyNotification() {
        // Seeded with the current time. It picks one of the subtitle strings and, for the expanded
        // view, one index shared by the top and bottom text arrays.
        Random random = new Random(System.currentTimeMillis());

        // The extras tell LoadingActivity which notification was tapped and under which analytics
        // name. The id also keys the PendingIntent below.
        Intent resultIntent = new Intent(App.getInstance(), LoadingActivity.class);
        resultIntent.putExtra("notification_id_key", NotificationHelper.getEnergyNotificationId());
        resultIntent.putExtra("from_reminder", true);
        resultIntent.putExtra("notification_analytics_name_key", "EnergyNotification");

        String[] subtitles = App.getInstance().getResources().getStringArray(R.array.notification_energy_subtitle);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        // addParentStack gives the tapped notification the activity's declared parent back stack.
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = NotificationHelper.getActivityPendingIntent(stackBuilder, NotificationHelper.getEnergyNotificationId());

        RemoteViews collapsedView = new RemoteViews(App.getInstance().getPackageName(),
                R.layout.view_collapsed_energy_notification);
        collapsedView.setImageViewResource(R.id.icon, R.mipmap.ic_launcher);
        collapsedView.setTextViewText(R.id.title,
                App.getInstance().getString(R.string.app_name));
        // nextInt needs a non-empty array; an empty subtitle array would throw
        // IllegalArgumentException.
        collapsedView.setTextViewText(R.id.subtitle, subtitles[random.nextInt(subtitles.length)]);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(), "mias_story")
                .setSmallIcon(2131231473)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .setColorized(true)
                .setCustomContentView(collapsedView);

        // Each early return below yields a collapsed-only notification: when expanded views are
        // off, when no story was started last, or when no notification image is stored for that
        // story.
        if (!AppPreferences.isShowExpandedNotifications()) return builder.build();

        String storyId = AppPreferences.getLastStartedStory();
        if (storyId == null) return builder.build();

        String imageName = AppPreferences.getLastNotificationLevel(storyId);
        if (imageName == null) return builder.build();

        File file = AppFiles.getNotificationFile(imageName);
        // The big view needs the cached notification image on disk and the level not yet finished;
        // otherwise the notification stays collapsed.
        if (file.exists() && !DataManager.getInstance().isFinished(imageName)) {
            String[] topTexts = App.getInstance().getResources().
                    getStringArray(R.array.notification_energy_top_text);
            String[] bottomTexts = App.getInstance().getResources().
                    getStringArray(R.array.notification_energy_bottom_text);

            // One index serves both arrays, so each top text stays paired with its bottom text.
            // This requires the bottom array to be at least as long as the top one.
            int index = random.nextInt(topTexts.length);

            RemoteViews view = new RemoteViews(App.getInstance().getPackageName(),
                    R.layout.expanded_notification_view);
            view.setImageViewBitmap(R.id.image,
                    BitmapFactory.decodeFile(file.getAbsolutePath()));
            view.setTextViewText(R.id.topText, topTexts[index]);
            view.setTextViewText(R.id.bottomText, bottomTexts[index]);

            builder.setCustomBigContentView(view);
        }

        return builder.build();
    }

    /**
     * Ids 1 to 4 are distinct, so the alarms and content intents of the four notification types do
     * not replace each other.
     */
    public static int getEnergyNotificationId() {
        return 2;
    }

    public static int getFullResourcesNotificationId() {
        return 4;
    }

    private static PendingIntent getActivityPendingIntent(TaskStackBuilder stackBuilder, int notificationId) {
        // Gets a PendingIntent containing the entire back stack
        return stackBuilder.getPendingIntent(notificationId,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private static PendingIntent getBroadcastPendingIntent(Intent resultIntent, int notificationId) {
        // The same receiver class and the same request code give an equal PendingIntent. A later
        // AlarmManager.set for that id therefore replaces the earlier alarm instead of adding a
        // second one.
        return PendingIntent.getBroadcast(App.getInstance(),
                notificationId,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Same shape as buildEnergyNotification, with the reminder texts and without the .setColorized(true) call
     * on the builder.
     */
    public static Notification buildReminderNotification() {
        Random random = new Random(System.currentTimeMillis());
        String[] subtitles = App.getInstance().getResources().
                getStringArray(R.array.reminder_energy_messages);

        Intent resultIntent = new Intent(App.getInstance(), LoadingActivity.class);
        resultIntent.putExtra("notification_id_key", NotificationHelper.getReminderNotificationId());
        resultIntent.putExtra("from_reminder", true);
        RemoteViews collapsedView = new RemoteViews(App.getInstance().getPackageName(),
                R.layout.collapsed_notification_view);
        // Uses the same analytics name as the story reminder, so the two are not told apart by
        // this extra, only by the id.
        resultIntent.putExtra("notification_analytics_name_key", "RemindNotificationShown");
        collapsedView.setImageViewResource(R.id.icon, R.mipmap.ic_launcher);
        collapsedView.setTextViewText(R.id.title,
                App.getInstance().getString(R.string.app_name));
        collapsedView.setTextViewText(R.id.subtitle, subtitles[random.nextInt(subtitles.length)]);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = NotificationHelper.getActivityPendingIntent(stackBuilder, NotificationHelper.getReminderNotificationId());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(), "mias_story")
                .setSmallIcon(2131231473)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .setCustomContentView(collapsedView);

        if (!AppPreferences.isShowExpandedNotifications()) return builder.build();

        String storyId = AppPreferences.getLastStartedStory();
        if (storyId == null) return builder.build();

        String imageName = AppPreferences.getLastNotificationLevel(storyId);
        if (imageName == null) return builder.build();

        File file = AppFiles.getNotificationFile(imageName);
        // Same gate as the energy notification, but with the reminder top and bottom text arrays.
        if (file.exists() && !DataManager.getInstance().isFinished(imageName)) {
            String[] topTexts = App.getInstance().getResources().
                    getStringArray(R.array.notification_reminder_energy_top_text);
            String[] bottomTexts = App.getInstance().getResources().
                    getStringArray(R.array.notification_reminder_energy_bottom_text);

            int index = random.nextInt(topTexts.length);

            RemoteViews view = new RemoteViews(App.getInstance().getPackageName(),
                    R.layout.expanded_notification_view);
            view.setImageViewBitmap(R.id.image,
                    BitmapFactory.decodeFile(file.getAbsolutePath()));
            view.setTextViewText(R.id.topText, topTexts[index]);
            view.setTextViewText(R.id.bottomText, bottomTexts[index]);

            builder.setCustomBigContentView(view);
        }

        return builder.build();
    }

    public static int getReminderNotificationId() {
        return 3;
    }

    /**
     * Content depends on the reminder counter. A value of 0 shows the last started story's current
     * level, 1 shows a level from another story, and any other value leaves the notification
     * collapsed.
     */
    public static Notification buildStoryReminderNotification() {
        Random random = new Random(System.currentTimeMillis());
        String[] subtitles = App.getInstance().getResources().
                getStringArray(R.array.reminder_messages);

        Intent resultIntent = new Intent(App.getInstance(), LoadingActivity.class);
        resultIntent.putExtra("notification_id_key", NotificationHelper.getStoryReminderNotificationId());
        resultIntent.putExtra("from_reminder", true);
        resultIntent.putExtra("notification_analytics_name_key", "RemindNotificationShown");

        RemoteViews collapsedView = new RemoteViews(App.getInstance().getPackageName(),
                R.layout.collapsed_notification_view);
        collapsedView.setImageViewResource(R.id.icon, R.mipmap.ic_launcher);
        collapsedView.setTextViewText(R.id.title,
                App.getInstance().getString(R.string.app_name));
        collapsedView.setTextViewText(R.id.subtitle, subtitles[random.nextInt(subtitles.length)]);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = NotificationHelper.getActivityPendingIntent(stackBuilder, NotificationHelper.getStoryReminderNotificationId());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(), "mias_story")
                .setSmallIcon(2131231473)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .setCustomContentView(collapsedView);

        if (!AppPreferences.isShowExpandedNotifications()) return builder.build();

        int counter = AppPreferences.getReminderNotificationCounter();
        if (counter == 0) {

            String storyId = AppPreferences.getLastStartedStory();
            if (storyId == null) return builder.build();

            // Counter 0: prefers the story's last started level, using its original image file and
            // the first text set.
            String levelId = AppPreferences.getLastStartedLevel(storyId);
            String[] topTexts = App.getInstance().getResources().
                    getStringArray(R.array.notification_reminder_1_top_text);
            String[] bottomTexts = App.getInstance().getResources().
                    getStringArray(R.array.notification_reminder_1_bottom_text);

            boolean isOriginal;

            // When there is no such level, or it is finished, the story's last notification level
            // is used instead, with the second text set and the notification image file.
            if (levelId == null || DataManager.getInstance().isFinished(levelId)) {
                levelId = AppPreferences.getLastNotificationLevel(storyId);
                if (levelId == null) return builder.build();
                isOriginal = false;
                topTexts = App.getInstance().getResources().
                        getStringArray(R.array.notification_reminder_2_top_text);
                bottomTexts = App.getInstance().getResources().
                        getStringArray(R.array.notification_reminder_2_bottom_text);
            } else {
                isOriginal = true;
            }
            File file;

            if (isOriginal) {
                file = AppFiles.getFile(levelId);
            } else {
                file = AppFiles.getNotificationFile(levelId);
            }

            // For the original level, isFinished was already checked above; for the fallback
            // level, this is its first check.
            if (file.exists() && !DataManager.getInstance().isFinished(levelId)) {
                int index = random.nextInt(topTexts.length);

                RemoteViews view = new RemoteViews(App.getInstance().getPackageName(),
                        R.layout.expanded_notification_view);
                view.setImageViewBitmap(R.id.image,
                        BitmapFactory.decodeFile(file.getAbsolutePath()));
                view.setTextViewText(R.id.topText, topTexts[index]);
                view.setTextViewText(R.id.bottomText, bottomTexts[index]);

                builder.setCustomBigContentView(view);
            }
        } else if (counter == 1) {
            String storyId = AppPreferences.getLastStartedStory();
            if (storyId == null) return builder.build();
            // Counter 1: chooses the first story in the API list, other than the last started one,
            // that has a stored notification level. For example, with stories A, B, C, last
            // started A, and B without a level but C with one, C's level is used.
            ArrayList<BaseStory> items = AmazonApi.getInstance().getStories();
            // A null or empty story list keeps the notification collapsed.
            if (items != null && items.size() != 0) {
                String levelId = null;
                for (BaseStory item : items) {
                    if (!item.getId().equals(storyId)) {
                        if (AppPreferences.getLastNotificationLevel(item.getId()) != null) {
                            levelId = AppPreferences.getLastNotificationLevel(item.getId());
                            break;
                        }
                    }
                }
                if (levelId == null) return builder.build();

                File file = AppFiles.getNotificationFile(levelId);
                if (file.exists() && !DataManager.getInstance().isFinished(levelId)) {
                    String[] topTexts = App.getInstance().getResources().
                            getStringArray(R.array.notification_reminder_2_top_text);
                    String[] bottomTexts = App.getInstance().getResources().
                            getStringArray(R.array.notification_reminder_2_bottom_text);

                    int index = random.nextInt(topTexts.length);

                    RemoteViews view = new RemoteViews(App.getInstance().getPackageName(),
                            R.layout.expanded_notification_view);
                    view.setImageViewBitmap(R.id.image,
                            BitmapFactory.decodeFile(file.getAbsolutePath()));
                    view.setTextViewText(R.id.topText, topTexts[index]);
                    view.setTextViewText(R.id.bottomText, bottomTexts[index]);

                    builder.setCustomBigContentView(view);
                }
            } else {
                return builder.build();
            }
        }


        return builder.build();
    }

    public static int getStoryReminderNotificationId() {
        return 1;
    }

    private static void scheduleEnergyAlarm(AlarmManager alarmManager) {
        int currentEnergy = EnergyManager.getInstance().getEnergyCount();
        int maxEnergy = EnergyManager.getInstance().getMaxEnergy();

        // At full energy, no alarm is set here.
        if (currentEnergy < maxEnergy) {
            int itemsLeft = maxEnergy - currentEnergy;
            long interval = EnergyManager.getInstance().getEnergyRegenInterval();
            // An int times a long gives a long product, so the delay covers every missing unit.
            // For example, max 5, current 2 and an interval of 600000 ms give 3 × 600000 = 1800000
            // ms, thirty minutes ahead.
            long triggerTime = itemsLeft * interval;

            Intent alarmIntent = new Intent(App.getInstance(), NotificationReceiver.class);
            alarmIntent.putExtra(NotificationReceiver.EXTRA_NOTIFICATION_ID, NotificationHelper.getEnergyNotificationId());

            PendingIntent pendingIntent = NotificationHelper.getBroadcastPendingIntent(alarmIntent, NotificationHelper.getEnergyNotificationId());

            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + triggerTime, pendingIntent);
        }
    }

    private static void scheduleFullResourcesAlarm(AlarmManager alarmManager) {
        // Zero means "not yet set", so the loop keeps the smallest time seen. A house returning 0
        // is replaced by the next house's time; for example, times 300, 0, 120 end as 120.
        long timeToCollect = 0;
        for (House house : HouseFactory.createHouses()) {
            long tempTimeToCollect = HouseFactory.getTimeToNextCollection(HouseFactory.getLevelForScore(house), HouseFactory.getHouseTime(house));

            if (timeToCollect == 0 || tempTimeToCollect < timeToCollect) {
                timeToCollect = tempTimeToCollect;
            }
        }

        // When the result stays 0 (no houses, or a last house at 0), no alarm is set.
        if (timeToCollect > 0) {
            Intent alarmIntent = new Intent(App.getInstance(), NotificationReceiver.class);
            alarmIntent.putExtra(NotificationReceiver.EXTRA_NOTIFICATION_ID, NotificationHelper.getFullResourcesNotificationId());

            PendingIntent pendingIntent = NotificationHelper.getBroadcastPendingIntent(alarmIntent, NotificationHelper.getFullResourcesNotificationId());

            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeToCollect, pendingIntent);
        }
    }

    public static void scheduleNotifications() {
        // The channel is created before any alarm is set, so notifications fired by these alarms
        // have a channel to post to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }

        AlarmManager alarmManager = (AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE);
        // Without the alarm service, nothing is scheduled.
        if (alarmManager == null) {
            return;
        }

        scheduleDailyReminder(alarmManager);
        scheduleEnergyAlarm(alarmManager);
        scheduleFullResourcesAlarm(alarmManager);
    }

    public static void scheduleDailyReminder(AlarmManager alarmManager) {
        // The counter selects the next reminder; the same counter decides the content in
        // buildStoryReminderNotification.
        int counter = AppPreferences.getReminderNotificationCounter();
        // The calendar starts at the current local time and only the fields set below change, so
        // minutes and seconds carry over. For example, at 09:42:10, counter 0 gives tomorrow at
        // 17:42:10, counter 1 tomorrow at 17:30:10, and counter 2 the day after tomorrow at
        // 18:42:10.
        Calendar calendar = Calendar.getInstance();
        int notificationId;

        switch (counter) {
            case 0:
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 17);
                notificationId = NotificationHelper.getStoryReminderNotificationId();
                break;
            case 1:
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 17);
                calendar.set(Calendar.MINUTE, 30);
                notificationId = NotificationHelper.getStoryReminderNotificationId();
                break;
            case 2:
                calendar.add(Calendar.DAY_OF_YEAR, 2);
                calendar.set(Calendar.HOUR_OF_DAY, 18);
                notificationId = NotificationHelper.getReminderNotificationId();
                break;
            // Counter values of 3 or more, or negative values, schedule no reminder.
            default:
                return;
        }

        Intent alarmIntent = new Intent(App.getInstance(), NotificationReceiver.class);
        alarmIntent.putExtra(NotificationReceiver.EXTRA_NOTIFICATION_ID, notificationId);

        PendingIntent pendingIntent = NotificationHelper.getBroadcastPendingIntent(alarmIntent, notificationId);

        // set gives a one-shot, inexact alarm that does not repeat.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * Builds a plain-text notification with no custom views and no random choice. It shares the
     * channel, icon and tap behaviour of the others.
     */
    public static Notification buildFullResourcesNotification() {
        Intent resultIntent = new Intent(App.getInstance(), LoadingActivity.class);
        resultIntent.putExtra("notification_id_key", NotificationHelper.getFullResourcesNotificationId());
        resultIntent.putExtra("from_reminder", true);
        resultIntent.putExtra("notification_analytics_name_key", "FullResourcesNotification");

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = NotificationHelper.getActivityPendingIntent(stackBuilder, NotificationHelper.getFullResourcesNotificationId());

        return new NotificationCompat.Builder(App.getInstance(), "mias_story")
                .setSmallIcon(2131231473)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .setColorized(true)
                .setContentTitle(App.getInstance().getString(R.string.full_resources_notification_title))
                .setContentText(App.getInstance().getString(R.string.full_resources_notification_text))
                .build();
    }
}
