/*
 * Tracks progress for a fixed set of achievements, each split into numbered stages, and reports
 * changes over EventBus. buildAchievements rebuilds the whole catalogue on every call, reading
 * each stage's progress through getProgress and its flags from AppPreferences, so every check sees
 * the values stored at that moment; findAchievement searches that fresh list. The update and check
 * methods write progress or ready flags to AppPreferences, and some then post
 * AchievementAvailableEvent or AchievementsUpdatedEvent. Play time lives in the static
 * elapsedMillis, which this class grows only through the main-thread Handler timer and resets in
 * completeStage and onPurchasesRestored for play-time stages.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.api.SyncDataAsyncTask;
import com.jalsario.premium.coloring.book.model.Achievement;
import com.jalsario.premium.coloring.book.model.AchievementStage;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.DataManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.ui.events.AchievementAvailableEvent;
import app.ui.events.AchievementsUpdatedEvent;
import app.ui.events.ArtFinishedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Manages achievement progress, stages and the play timer.
 */
public class AchievementManager {
    /**
     * Play time counted in whole minutes by tickTask; getProgress divides it by 60000 to give the
     * progress shared by every stage numbered 101 to 199. This class never persists it.
     */
    public static long elapsedMillis = 0;
    /**
     * The Handler runs on the main Looper, whichever thread first loads this class.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guards against scheduling tickTask twice, since a second chain of posts would add two
     * minutes for every real minute.
     */
    private static boolean timerRunning;

    /**
     * Posts exactly one event: AchievementAvailableEvent as soon as any achievement's current
     * stage is not received and has reached its goal, otherwise AchievementsUpdatedEvent. The
     * catalogue is rebuilt here, so progress written just before the call is taken into account.
     */
    public static void postAchievementEvent() {
        List<Achievement> achievements = buildAchievements();
        for (Achievement achievement : achievements) {
            // Example: a current stage with goal 1, stored progress 1 and not received triggers
            // the available event, and the loop stops at that first match.
            if (!achievement.getCurrentStage().isReceived() && achievement.getCurrentStage().getCurrentProgress() >= achievement.getCurrentStage().getGoalProgress()) {
                EventBus.getDefault().post(new AchievementAvailableEvent());
                return;
            }
        }

        EventBus.getDefault().post(new AchievementsUpdatedEvent());
    }

    /**
     * Once per calendar day, extends or restarts the consecutive-days streak kept in secure
     * preferences and writes it into every stage of achievement 300. A second call on the same day
     * changes nothing.
     */
    public static void checkDailyPlay() {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        SharedPreferences.Editor editor = preferences.edit();
        // Comparing formatted day strings compares calendar days in the default time zone and
        // ignores the time of day.
        DateFormat dateFormat = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());

        Calendar lastPlayed = new GregorianCalendar();
        // With no stored value the time is 0, the epoch, which never matches today or yesterday,
        // so a first call sets the streak to 1.
        long time = preferences.getLong("last_played_time_millis", 0);
        lastPlayed.setTimeInMillis(time);

        Calendar todaysStart = new GregorianCalendar();
        time = System.currentTimeMillis();
        todaysStart.setTimeInMillis(time);

        if (dateFormat.format(new Date(lastPlayed.getTimeInMillis())).equals(dateFormat.format(new Date(todaysStart.getTimeInMillis())))) {
            return;
        }

        // Moving the last-played day forward by one lets the next comparison test whether it was
        // yesterday; Calendar.add carries over month and year ends, so 31 December plus one day is
        // 1 January.
        lastPlayed.add(Calendar.DAY_OF_YEAR, 1);
        int continuesDaysCounter = 0;
        Achievement achievement = findAchievement(300);
        // This return comes before any editor write, so if achievement 300 is missing the
        // last-played day is not saved either.
        if (achievement == null) {
            return;
        }
        // Last played yesterday, so the streak grows, e.g. a stored 3 becomes 4.
        if (dateFormat.format(new Date(lastPlayed.getTimeInMillis())).equals(dateFormat.format(new Date(todaysStart.getTimeInMillis())))) {
            continuesDaysCounter = preferences.getInt("continue_playing_counter", 0) + 1;
            editor.putInt("continue_playing_counter", continuesDaysCounter);
        } else {
            // A gap of two or more days restarts the streak with today counted as 1.
            continuesDaysCounter = 1;
            editor.putInt("continue_playing_counter", 1);
        }
        editor.putLong("last_played_time_millis", todaysStart.getTimeInMillis());
        editor.apply();
        // Each stage stores the streak capped at its goal and is marked ready once the streak
        // reaches that goal. With a streak of 4 and goals 2, 3, 5, 7, 10, progress becomes 2, 3,
        // 4, 4, 4 and stages 301 and 302 are marked ready. This loop only ever sets ready flags
        // and never clears them.
        for (AchievementStage stage : achievement.getStages()) {
            AppPreferences.setAchievementStageProgress(stage.getId(), Math.min(continuesDaysCounter, stage.getGoalProgress()));
            if (continuesDaysCounter >= stage.getGoalProgress()) {
                setStageCompleted(stage.getId(), true);
            }
        }
    }

    /**
     * Adds one to the stored progress of the current stage of achievement 400, then posts an event
     * even when the achievement is not found.
     */
    public static void updateAchievement400() {
        Achievement achievement = findAchievement(400);
        if (achievement != null) {
            AppPreferences.addAchievementStageProgress(achievement.getCurrentStage().getId(), 1);
        }
        postAchievementEvent();
    }

    /**
     * Same pattern for achievement 200: one more step on its current stage, then an event.
     */
    public static void updateAchievement200() {
        Achievement achievement = findAchievement(200);
        if (achievement != null) {
            AppPreferences.addAchievementStageProgress(achievement.getCurrentStage().getId(), 1);
        }
        postAchievementEvent();
    }

    /**
     * Progress for achievement 100 comes from elapsedMillis rather than stored counts, so
     * completion is detected by this check; only the current stage is examined, and an event is
     * posted only when that stage gets marked ready here.
     */
    public static void checkPlayTimeAchievement() {
        Achievement achievement = findAchievement(100);
        if (achievement == null) {
            return;
        }
        boolean shouldPostEvent = false;
        AchievementStage stage = achievement.getCurrentStage();
        // Example: elapsedMillis of 1,800,000 is 30 whole minutes, enough for a goal of 30;
        // 1,799,999 rounds down to 29 and is not.
        if (!stage.isReceived() && elapsedMillis / 60000 >= stage.getGoalProgress()) {
            setStageCompleted(stage.getId(), true);
            shouldPostEvent = true;
        }

        if (shouldPostEvent) {
            EventBus.getDefault().post(new AchievementAvailableEvent());
        }
    }

    /**
     * Adds one step to achievement 500 for hours 4 to 6 or to achievement 600 for hours 0 to 2,
     * using the device's local hour. No event is posted, so a caller that needs the UI refreshed
     * must post one.
     */
    public static void checkTimeOfDayAchievements() {
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY runs from 0 to 23, so this covers 4:00 through 6:59.
        if (hourOfDay >= 4 && hourOfDay <= 6) {
            Achievement achievement = findAchievement(500);
            if (achievement != null) {
                AppPreferences.addAchievementStageProgress(achievement.getCurrentStage().getId(), 1);
            }
        }

        // Covers 0:00 through 2:59; hour 3 and hours 7 to 23 add nothing.
        if (hourOfDay <= 2) {
            // Night time
            Achievement achievement = findAchievement(600);
            if (achievement != null) {
                AppPreferences.addAchievementStageProgress(achievement.getCurrentStage().getId(), 1);
            }
        }
    }

    /**
     * Linear search over a freshly built catalogue; returns null for any id not in it, and every
     * caller in this class checks for that.
     */
    private static Achievement findAchievement(int achievementId) {
        List<Achievement> achievements = buildAchievements();
        for (Achievement achievement : achievements) {
            if (achievement.getId() == achievementId) {
                return achievement;
            }
        }

        return null;
    }

    /**
     * Builds seven achievements in a fixed order, each with its stage list from buildStages. The
     * list is new on every call, so edits to it are not kept, and each call re-reads preferences
     * and story state.
     */
    public static List<Achievement> buildAchievements() {
        Context context = App.getInstance();
        // Double-brace initialization: an anonymous ArrayList subclass whose instance initializer
        // adds the entries.
        return new ArrayList<Achievement>() {{
            add(new Achievement(100, context.getString(R.string.achievement_1_name), buildStages(context, 100)));
            add(new Achievement(200, context.getString(R.string.achievement_2_name), buildStages(context, 200)));
            add(new Achievement(300, context.getString(R.string.achievement_3_name), buildStages(context, 300)));
            add(new Achievement(400, context.getString(R.string.achievement_4_name), buildStages(context, 400)));
            add(new Achievement(500, context.getString(R.string.achievement_5_name), buildStages(context, 500)));
            add(new Achievement(600, context.getString(R.string.achievement_6_name), buildStages(context, 600)));
            add(new Achievement(800, context.getString(R.string.achievement_8_name), buildStages(context, 800)));
        }};
    }

    /**
     * Chooses the progress source by stage id range: the play timer, the finished-story count, or
     * stored per-stage progress. The bounds are exclusive, so ids 100, 200, 800 and 900 themselves
     * fall through to stored progress.
     */
    public static int getProgress(int stageId) {

        int result = 0;
        if (stageId > 100 && stageId < 200) {
            // Every play-time stage gets the same value; e.g. 7,260,000 ms gives 121 for each of
            // stages 101 to 105.
            result = (int) (elapsedMillis / 60000);
        } else if (stageId > 800 && stageId < 900) {
            // Counts finished stories among those currently loaded; with no story list the
            // progress is 0. Stages 801 and 802 both read this count, so 2 finished stories meets
            // a goal of 1 but not a goal of 3.
            List<? extends BaseStory> stories = AmazonApi.getInstance().getStories();
            if (stories == null) {
                return 0;
            }
            for (BaseStory story : stories) {
                if (AppPreferences.isStoryFinished(story.getId())) {
                    result += 1;
                }
            }
        } else {
            // Stored progress, as written by addAchievementStageProgress or
            // setAchievementStageProgress in this class.
            result = AppPreferences.getAchievementStageProgress(stageId);
        }

        return result;
    }

    // Stage icons are given as raw drawable resource ids.
    private static List<AchievementStage> buildStages(Context context, int achievementId) {
        // Stage ids are the achievement id plus 1 to 5, which the ranges in getProgress rely on.
        // Each case adds its earlier stages directly and leaves its last stage in stage1 for the
        // add after the switch.
        List<AchievementStage> result = new ArrayList<>();

        AchievementStage stage1;
        switch (achievementId) {
            case 100: {
                // Arguments are stage id, icon, current progress, goal, task text, shown flag and
                // two further numbers. Once a stage is marked ready its progress is reported as
                // the goal instead of the live play time.
                stage1 = new AchievementStage(
                        achievementId + 1,
                        2131230807,
                        isStagePurchased(achievementId + 1) ? 30 : getProgress(achievementId + 1),
                        30,

                        context.getString(R.string.achievement_1_1_task, 30),
                        AppPreferences.isAchievementStageShown(achievementId + 1),
                        3,
                        20
                );
                result.add(stage1);
                // These task texts receive the goal divided by 60, e.g. goal 120 passes 2, whereas
                // the first stage's text passes 30 unchanged.
                result.add(new AchievementStage(
                        achievementId + 2,
                        2131230808,
                        isStagePurchased(achievementId + 2) ? 60 : getProgress(achievementId + 2),
                        60,

                        context.getResources().getQuantityString(R.plurals.achievement_1_2_task, 1, 1),
                        AppPreferences.isAchievementStageShown(achievementId + 2),
                        3,
                        30
                ));
                result.add(new AchievementStage(
                        achievementId + 3,
                        2131230809,
                        isStagePurchased(achievementId + 3) ? 120 : getProgress(achievementId + 3),
                        120,

                        context.getResources().getQuantityString(R.plurals.achievement_1_2_task, 2, 2),
                        AppPreferences.isAchievementStageShown(achievementId + 3),
                        5,
                        40
                ));

                result.add(new AchievementStage(
                        achievementId + 4,
                        2131230810,
                        isStagePurchased(achievementId + 4) ? 180 : getProgress(achievementId + 4),
                        180,

                        context.getResources().getQuantityString(R.plurals.achievement_1_2_task, 3, 3),
                        AppPreferences.isAchievementStageShown(achievementId + 4),
                        7,
                        50
                ));

                AchievementStage stage5 = new AchievementStage(
                        achievementId + 5,
                        2131230811,
                        isStagePurchased(achievementId + 5) ? 240 : getProgress(achievementId + 5),
                        240,

                        context.getResources().getQuantityString(R.plurals.achievement_1_2_task, 4, 4),
                        AppPreferences.isAchievementStageShown(achievementId + 5),
                        7,
                        60
                );

                // stage1 is already in the list, so the variable is reused to carry the last stage
                // to the add after the switch.
                stage1 = stage5;
                break;
            }
            case 200: {
                // Stages of 200, like those of 400 and 800, have no ready override, so their
                // progress is always what getProgress returns.
                AchievementStage stage1_6 = new AchievementStage(
                        achievementId + 1,
                        2131230812,
                        getProgress(achievementId + 1),
                        1,

                        context.getResources().getQuantityString(R.plurals.achievement_2_task, 1, 1),
                        AppPreferences.isAchievementStageShown(achievementId + 1),
                        10,
                        10
                );
                result.add(stage1_6);
                AchievementStage stage2 = new AchievementStage(
                        achievementId + 2,
                        2131230813,
                        getProgress(achievementId + 2),
                        2,

                        context.getResources().getQuantityString(R.plurals.achievement_2_task, 2, 2),
                        AppPreferences.isAchievementStageShown(achievementId + 2),
                        20,
                        20
                );

                result.add(stage2);
                AchievementStage stage3 = new AchievementStage(
                        achievementId + 3,
                        2131230814,
                        getProgress(achievementId + 3),
                        4,

                        context.getResources().getQuantityString(R.plurals.achievement_2_task, 4, 4),
                        AppPreferences.isAchievementStageShown(achievementId + 3),
                        30,
                        30
                );

                result.add(stage3);

                AchievementStage stage4 = new AchievementStage(
                        achievementId + 4,
                        2131230815,
                        getProgress(achievementId + 4),
                        6,

                        context.getResources().getQuantityString(R.plurals.achievement_2_task, 6, 6),
                        AppPreferences.isAchievementStageShown(achievementId + 4),
                        40,
                        40
                );

                result.add(stage4);
                AchievementStage stage5 = new AchievementStage(
                        achievementId + 5,
                        2131230816,
                        getProgress(achievementId + 5),
                        10,

                        context.getResources().getQuantityString(R.plurals.achievement_2_task, 10, 10),
                        AppPreferences.isAchievementStageShown(achievementId + 5),
                        50,
                        50
                );
                stage1 = stage5;
                break;
            }
            case 300: {
                // For streak stages the ready override keeps a reached stage at its goal even
                // after checkDailyPlay restarts the streak and stores a lower value.
                AchievementStage stage1_6 = new AchievementStage(
                        achievementId + 1,
                        2131230817,
                        isStagePurchased(achievementId + 1) ? 2 : getProgress(achievementId + 1),
                        2,

                        context.getResources().getQuantityString(R.plurals.achievement_3_task, 2, 2),
                        AppPreferences.isAchievementStageShown(achievementId + 1),
                        3,
                        10
                );
                result.add(stage1_6);
                AchievementStage stage2 = new AchievementStage(
                        achievementId + 2,
                        2131230818,
                        isStagePurchased(achievementId + 2) ? 3 : getProgress(achievementId + 2),
                        3,

                        context.getResources().getQuantityString(R.plurals.achievement_3_task, 3, 3),
                        AppPreferences.isAchievementStageShown(achievementId + 2),
                        3,
                        20
                );

                result.add(stage2);
                AchievementStage stage3 = new AchievementStage(
                        achievementId + 3,
                        2131230819,
                        isStagePurchased(achievementId + 3) ? 5 : getProgress(achievementId + 3),
                        5,

                        context.getResources().getQuantityString(R.plurals.achievement_3_task, 5, 5),
                        AppPreferences.isAchievementStageShown(achievementId + 3),
                        4,
                        20
                );

                result.add(stage3);

                AchievementStage stage4 = new AchievementStage(
                        achievementId + 4,
                        2131230820,
                        isStagePurchased(achievementId + 4) ? 7 : getProgress(achievementId + 4),
                        7,

                        context.getResources().getQuantityString(R.plurals.achievement_3_task, 7, 7),
                        AppPreferences.isAchievementStageShown(achievementId + 4),
                        4,
                        30
                );

                result.add(stage4);
                AchievementStage stage5 = new AchievementStage(
                        achievementId + 5,
                        2131230821,
                        isStagePurchased(achievementId + 5) ? 10 : getProgress(achievementId + 5),
                        10,

                        context.getResources().getQuantityString(R.plurals.achievement_3_task, 10, 10),
                        AppPreferences.isAchievementStageShown(achievementId + 5),
                        5,
                        20
                );
                stage1 = stage5;
                break;
            }
            case 400: {
                AchievementStage stage1_6 = new AchievementStage(
                        achievementId + 1,
                        2131230822,
                        getProgress(achievementId + 1),
                        1,

                        context.getResources().getQuantityString(R.plurals.achievement_4_task, 1, 1),
                        AppPreferences.isAchievementStageShown(achievementId + 1),
                        3,
                        10
                );
                result.add(stage1_6);
                AchievementStage stage2 = new AchievementStage(
                        achievementId + 2,
                        2131230823,
                        getProgress(achievementId + 2),
                        3,

                        context.getResources().getQuantityString(R.plurals.achievement_4_task, 3, 3),
                        AppPreferences.isAchievementStageShown(achievementId + 2),
                        4,
                        10
                );

                result.add(stage2);
                AchievementStage stage3 = new AchievementStage(
                        achievementId + 3,
                        2131230824,
                        getProgress(achievementId + 3),
                        7,

                        context.getResources().getQuantityString(R.plurals.achievement_4_task, 7, 7),
                        AppPreferences.isAchievementStageShown(achievementId + 3),
                        4,
                        20
                );

                result.add(stage3);

                AchievementStage stage4 = new AchievementStage(
                        achievementId + 4,
                        2131230825,
                        getProgress(achievementId + 4),
                        10,

                        context.getResources().getQuantityString(R.plurals.achievement_4_task, 10, 10),
                        AppPreferences.isAchievementStageShown(achievementId + 4),
                        5,
                        25
                );

                result.add(stage4);
                AchievementStage stage5 = new AchievementStage(
                        achievementId + 5,
                        2131230826,
                        getProgress(achievementId + 5),
                        20,

                        context.getResources().getQuantityString(R.plurals.achievement_4_task, 20, 20),
                        AppPreferences.isAchievementStageShown(achievementId + 5),
                        10,
                        30
                );
                stage1 = stage5;
                break;
            }
            case 500: {
                // Achievements 500 to 700 each have a single stage, held in stage1 and added after
                // the switch.
                stage1 = new AchievementStage(
                        achievementId + 1,
                        2131230827,
                        !isStagePurchased(achievementId + 1) ? getProgress(achievementId + 1) : 1,
                        1,

                        context.getString(R.string.achievement_5_task),
                        AppPreferences.isAchievementStageShown(achievementId + 1),
                        3,
                        20
                );
                break;
            }
            case 600: {
                stage1 = new AchievementStage(
                        achievementId + 1,
                        2131230828,
                        !isStagePurchased(achievementId + 1) ? getProgress(achievementId + 1) : 1,
                        1,

                        context.getString(R.string.achievement_6_task),
                        AppPreferences.isAchievementStageShown(achievementId + 1),
                        3,
                        20
                );
                break;
            }
            case 700: {
                stage1 = new AchievementStage(
                        achievementId + 1,
                        2131230829,
                        !isStagePurchased(achievementId + 1) ? getProgress(achievementId + 1) : 1,
                        1,

                        context.getString(R.string.achievement_7_task),
                        AppPreferences.isAchievementStageShown(achievementId + 1),
                        5,
                        20
                );
                break;
            }
            case 800: {
                // Both stages of 800 take their progress from the finished-story count in
                // getProgress, not from stored progress.
                result.add(
                        new AchievementStage(
                                achievementId + 1,
                                2131230830,
                                getProgress(achievementId + 1),
                                1,

                                context.getResources().getQuantityString(R.plurals.achievement_8_task, 1, 1),
                                AppPreferences.isAchievementStageShown(achievementId + 1),
                                5,
                                30
                        )
                );
                AchievementStage stage2 = new AchievementStage(
                        achievementId + 2,
                        2131230831,
                        getProgress(achievementId + 2),
                        3,

                        context.getResources().getQuantityString(R.plurals.achievement_8_task, 3, 3),
                        AppPreferences.isAchievementStageShown(achievementId + 2),
                        7,
                        50
                );
                stage1 = stage2;
                break;
            }
            default: {
                // Returns before the common add, so an id without a case yields an empty list.
                return result;
            }
        }
        // Adds the last or only stage that each case left in stage1.
        result.add(stage1);

        return result;
    }

    /**
     * Reads the ready flag that setStageCompleted writes, so buildStages treats a ready stage as
     * having reached its goal.
     */
    private static boolean isStagePurchased(int stageId) {
        return AppPreferences.isAchievementStageReady(stageId);
    }

    /**
     * Counts artworks finished on the current calendar day in secure preferences and posts
     * ArtFinishedEvent; achievement progress is not changed here.
     */
    public static void onArtFinished() {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        SharedPreferences.Editor editor = preferences.edit();
        DateFormat dateFormat = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());
        // A missing date reads as 0, the epoch, so the first finished artwork starts a new day
        // with a count of 1.
        String lastDate = dateFormat.format(new Date(preferences.getLong("last_finished_art_date", 0)));
        if (lastDate.equals(dateFormat.format(new Date()))) {
            editor.putInt("today_painted_art_counter",
                    preferences.getInt("today_painted_art_counter", 0) + 1);
        } else {
            // The stored date changes only on the first artwork of a day, which is enough because
            // only the day part is compared.
            editor.putLong("last_finished_art_date", System.currentTimeMillis());
            editor.putInt("today_painted_art_counter", 1);
        }

        editor.apply();
        EventBus.getDefault().post(new ArtFinishedEvent());
    }

    /**
     * Adds one to the stored progress of every stage of achievement 800, not only the current one,
     * and posts no event.
     */
    public static void updateAchievement800() {
        Achievement achievement = findAchievement(800);
        if (achievement != null) {
            for (AchievementStage stage : achievement.getStages()) {
                AppPreferences.addAchievementStageProgress(stage.getId(), 1);
            }
        }
    }

    /**
     * Re-applies stage flags for restored purchases, then posts AchievementsUpdatedEvent followed
     * by the event from postAchievementEvent, so listeners receive two events. A null set skips
     * the loop but still posts both, and null entries are skipped.
     */
    public static void onPurchasesRestored(Set<Integer> set) {
        if (set != null) {
            for (Integer itm : set) {
                if (itm == null) {
                    continue;
                }
                // Restoring a play-time stage resets the shared minute count, as completeStage
                // does.
                if (itm > 100 && itm < 200) {
                    elapsedMillis = 0;
                }
                AppPreferences.setAchievementStageId(itm, true);
            }
        }
        EventBus.getDefault().post(new AchievementsUpdatedEvent());
        postAchievementEvent();
    }

    /**
     * Writes the ready flag that isStagePurchased and buildStages read back.
     */
    private static void setStageCompleted(int stageId, boolean completed) {
        AppPreferences.setAchievementStageReady(stageId, completed);
    }

    /**
     * Claims a stage: resets play time for play-time stages, flags the stage, records it as
     * unlocked, starts a sync, grants 30 experience and posts events. Posting comes last, so
     * listeners see the already-updated preferences.
     */
    public static void completeStage(AchievementStage achievementStage) {
        // All play-time stages share one minute count, so without this reset the next stage would
        // count minutes already spent; e.g. after claiming 101 at 30 minutes, 102 needs a full 60
        // more.
        if (achievementStage.getId() > 100 && achievementStage.getId() < 200) {
            elapsedMillis = 0;
        }

        // The same flag that onPurchasesRestored sets for restored stage ids.
        AppPreferences.setAchievementStageId(achievementStage.getId(), true);
        DataManager.getInstance().addUnlockedAchievement(achievementStage.getId());
        SyncDataAsyncTask.startSync();

        AppPreferences.addExperience(30);
        EventBus.getDefault().post(new AchievementsUpdatedEvent());
        postAchievementEvent();
    }

    /**
     * Schedules the first tick a full minute ahead; calling again while the timer runs does
     * nothing.
     */
    public static void startTimer() {
        if (!timerRunning) {
            timerRunning = true;
            handler.postDelayed(tickTask, 60000);
        }
    }

    /**
     * Cancels the pending tick. Minutes already added stay in elapsedMillis, but the partial
     * minute since the last tick is lost: stopping 59 seconds in adds nothing, and restarting
     * waits another full minute.
     */
    public static void stopTimer() {
        if (timerRunning) {
            timerRunning = false;
            handler.removeCallbacks(tickTask);
        }
    }

    /**
     * Repeating task on the main-thread handler: each run adds one minute and reschedules itself,
     * so elapsedMillis grows only in steps of 60000 while the timer runs.
     */
    private static Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            elapsedMillis += 60000;
            handler.postDelayed(this, 60000);
        }
    };

}
