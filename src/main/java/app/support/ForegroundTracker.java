/*
 * Counts app activities in the resumed state to tell when the app moves between foreground and
 * background. Ad activities, the loading screen and the promo ad screens are left out of both the
 * count and the background check. The first counted resume starts the achievement timer, and every
 * counted resume plays the background music. A counted stop while no counted activity is resumed
 * stops the music, resets the reminder counter, schedules notifications and stops the timer.
 * register must be called with the Application for any callbacks to arrive.
 */
package app.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jalsario.crosspromo.activity.InterstitialAdPromoActivity;
import com.jalsario.crosspromo.activity.RewardedAdPromoActivity;
import com.jalsario.premium.coloring.book.ui.activity.LoadingActivity;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    private static ForegroundTracker instance;
    /**
     * Goes up on resume and down on pause of counted activities. Android pauses the old activity,
     * resumes the new one, and only then stops the old one, so the count is back at 1 when the old
     * activity stops.
     */
    private int activityCount = 0;


    private ForegroundTracker() { }

    /**
     * register must run before this is first called. register only registers the callbacks and
     * initializes notifications while instance is still null.
     */
    public static ForegroundTracker getInstance() {
        if (instance == null) {
            instance = new ForegroundTracker();
        }

        return instance;
    }

    public static void register(Application application) {
        if (instance == null) {
            instance = new ForegroundTracker();
            application.registerActivityLifecycleCallbacks(instance);
            NotificationHelper.initialize();
        }
    }

    public int getActivityCount() {
        return activityCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if ((activity instanceof com.google.android.gms.ads.AdActivity)
                || (activity instanceof LoadingActivity)
                || (activity instanceof RewardedAdPromoActivity)
                || (activity instanceof InterstitialAdPromoActivity)) {
            return;
        }
        ++activityCount;

        // Only the step up from zero starts the timer, for example when the app returns from the
        // background.
        if (activityCount == 1) {
            AchievementManager.startTimer();
        }
        SoundManager.playBackgroundMusic();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if ((activity instanceof com.google.android.gms.ads.AdActivity)
                || (activity instanceof LoadingActivity)
                || (activity instanceof RewardedAdPromoActivity)
                || (activity instanceof InterstitialAdPromoActivity)) {
            return;
        }
        // Music and the timer are left alone here. The stop callback decides whether the app has
        // left the foreground.
        --activityCount;

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if ((activity instanceof com.google.android.gms.ads.AdActivity)
                || (activity instanceof LoadingActivity)
                || (activity instanceof RewardedAdPromoActivity)
                || (activity instanceof InterstitialAdPromoActivity)) {
            return;
        }
        // A stop with no resumed counted activity means the app has left the foreground. At that
        // point music stops, the reminder counter resets, notifications are scheduled and the
        // timer stops.
        if (activityCount <= 0) {
            SoundManager.stopMusic();
            AppPreferences.setReminderNotificationCounter(0);

            NotificationHelper.scheduleNotifications();

            AchievementManager.stopTimer();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
