/*
 * Persists the app's per-user state, including story and chapter progress, currency balances,
 * house upgrades, tutorial and dialog flags, settings, purchase tallies and analytics counters, as
 * keys in the SharedPreferences that getPrefs obtains from App on every call. Most members are
 * thin get/set pairs over one key, often built from a prefix plus an id and optional numbers
 * joined by underscores. The diamond, key and coin adders and spenders read the stored total and
 * write the new one. They then post an EventBus event carrying that total and start
 * SyncDataAsyncTask; the spend variants first report the amount to DataManager. Counting methods
 * increment stored tallies and, at fixed milestones, log events through GameEventLogger. All
 * members are static, so every piece of state lives in the preferences store rather than in this
 * class.
 */
package app.support;

import android.content.SharedPreferences;

import com.jalsario.premium.coloring.book.api.SyncDataAsyncTask;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.UserLevel;

import java.util.List;
import java.util.Set;

import app.ui.events.ArtFinishedEvent;
import app.ui.events.CounterHolder;
import app.ui.events.IndexValue;
import app.ui.events.IntHolder;
import app.ui.events.LoginChangedEvent;
import app.ui.events.PositionHolder;

import org.greenrobot.eventbus.EventBus;

import billing.SkuDetailsItem;

import model.House;

import shop.StoreActivity;

public class AppPreferences {
    /**
     * Prefix constants for keys that are completed with a story id and, for some, a number. For
     * example, STORY_STARTED_PREFIX with id "s1" gives "story_started_id_s1". Changing any of
     * these strings leaves values written under the old key unread, so stored progress would
     * appear reset.
     */
    private static final String STORY_STARTED_PREFIX = "story_started_id_";
    private static final String CHAPTER_STARTED_PREFIX = "chapter_started_";
    private static final String STORY_FINISHED_PREFIX = "story_finished_id_";
    private static final String STORY_FINISHED_COUNTER_PREFIX = "story_finished_counter_";
    private static final String STORY_SLIDES_COUNT_PREFIX = "story_slides_count_id_";
    /**
     * Unlike most prefixes here, this one has no trailing underscore, so the id is appended
     * directly: id "s1" yields "is_story_unlockeds1". Keep the exact string so existing stored
     * flags are still found.
     */
    private static final String STORY_UNLOCKED_PREFIX = "is_story_unlocked";
    private static final String NEW_STORY_SHOWN_PREFIX = "new_story_shown_id_";
    private static final String INTRO_STORY_SHOWN_PREFIX = "intro_story_shown_";
    private static final String SLIDE_ANNOTATION_SHOWN_PREFIX = "slide_annotation_shown_id_";
    private static final String IS_STORY_CHAPTER_UNLOCKED_PREFIX = "is_story_chapter_unlocked_";
    private static final String STORY_BONUS_UNLOCKED_PREFIX = "story_id_unlocked_bonus_";
    private static final String LAST_UNLOCKED_CHAPTER_PREFIX = "last_unlocked_chapter_";
    private static final String LAST_UNLOCKED_STORY_NUMBER_PREFIX = "lastUnlockedStoryNUmber_";
    private static final String STORY_CHAPERS_MIGRATION_DONE = "story_chapters_migration_done_";

    /**
     * Delegates to savePremium with a fixed 1800000 duration. This is the same value
     * getPremiumDisableDurationTime returns when nothing was stored, so a fresh grant and an unset
     * store read back the same duration.
     */
    public static void startPremium(String premiumSku) {
        savePremium(premiumSku, 1800000L);
    }

    /**
     * Resolves the store through the App singleton on every call instead of caching it, so every
     * accessor below reads and writes whatever SharedPreferences App currently returns.
     */
    public static SharedPreferences getPrefs() {
        return com.jalsario.premium.coloring.book.App.getInstance().getSecurePreferences();
    }

    public static void setStoryStarted(String id, boolean started) {
        getPrefs().edit().putBoolean(STORY_STARTED_PREFIX + id, started).apply();
    }

    public static boolean isStoryStarted(String id) {
        return getPrefs().getBoolean(STORY_STARTED_PREFIX + id, false);
    }

    /**
     * Bonus flags are keyed per story and bonus number: id "s1" with number 2 gives
     * "story_id_unlocked_bonus_s1_2". Nothing in this class clears a bonus flag once it has been
     * marked.
     */
    public static boolean isStoryBonusUnlocked(String id, int number) {
        return getPrefs().getBoolean(STORY_BONUS_UNLOCKED_PREFIX + id + "_" + number, false);
    }

    public static void markStoryBonusUnlocked(String id, int number) {
        getPrefs().edit().putBoolean(STORY_BONUS_UNLOCKED_PREFIX + id + "_" + number, true).apply();
    }

    public static void setIntroStoryShown(String id, boolean shown) {
        getPrefs().edit().putBoolean(INTRO_STORY_SHOWN_PREFIX + id, shown).apply();
    }

    public static boolean isIntroStoryShown(String id) {
        return getPrefs().getBoolean(INTRO_STORY_SHOWN_PREFIX + id, false);
    }

    public static void setStoryUnlocked(String id, boolean shown) {
        getPrefs().edit().putBoolean(STORY_UNLOCKED_PREFIX + id, shown).apply();
    }

    public static boolean isStoryUnlocked(String id) {
        return getPrefs().getBoolean(STORY_UNLOCKED_PREFIX + id, false);
    }

    public static void markNewStoryShown(String id) {
        getPrefs().edit().putBoolean(NEW_STORY_SHOWN_PREFIX + id, true).apply();
    }

    public static boolean isNewStoryShown(String id) {
        return getPrefs().getBoolean(NEW_STORY_SHOWN_PREFIX + id, false);
    }

    /**
     * Chapter flags use the id and chapter number joined by an underscore: id "s1", chapter 3
     * gives "is_story_chapter_unlocked_s1_3".
     */
    public static void setStoryChapterUnlocked(String id, int chapterNumber, boolean unlocked) {
        getPrefs().edit().putBoolean(IS_STORY_CHAPTER_UNLOCKED_PREFIX + id + "_" + chapterNumber, unlocked).apply();
    }

    public static boolean isStoryChapterUnlocked(String id, int chapterNumber) {
        // Chapter 0 is reported as unlocked without reading the store, so
        // setStoryChapterUnlocked(id, 0, false) has no visible effect here. Every higher chapter
        // reads as locked until it is explicitly set.
        if (chapterNumber == 0) {
            return true;
        }
        return getPrefs().getBoolean(IS_STORY_CHAPTER_UNLOCKED_PREFIX + id + "_" + chapterNumber, false);
    }

    /**
     * Defaults to 0 when unset, the same chapter number that isStoryChapterUnlocked always reports
     * as open.
     */
    public static int getLastUnlockedChapter(String id) {
        return getPrefs().getInt(LAST_UNLOCKED_CHAPTER_PREFIX + id, 0);
    }

    public static void setLastUnlockedChapter(String id, int lastUnlockedChapter) {
        getPrefs().edit().putInt(LAST_UNLOCKED_CHAPTER_PREFIX + id, lastUnlockedChapter).apply();
    }

    public static int getLastUnlockedStoryNumber(String id) {
        return getPrefs().getInt(LAST_UNLOCKED_STORY_NUMBER_PREFIX + id, 0);
    }

    public static void setLastUnlockedStoryNumber(String id, int lastUnlockedStoryNumber) {
        getPrefs().edit().putInt(LAST_UNLOCKED_STORY_NUMBER_PREFIX + id, lastUnlockedStoryNumber).apply();
    }

    /**
     * Started flags are per story and chapter, separate from the story-level flag written by
     * setStoryStarted.
     */
    public static void setChapterStarted(String id, int chapterNumber, boolean started) {
        getPrefs().edit().putBoolean(CHAPTER_STARTED_PREFIX + id + "_" + chapterNumber, started).apply();
    }

    public static boolean isChapterStarted(String id, int chapterNumber) {
        return getPrefs().getBoolean(CHAPTER_STARTED_PREFIX + id + "_" + chapterNumber, false);
    }

    /**
     * The finished flag is always written as true, whatever record is. record only decides whether
     * DataManager also adds the story to its finished list. Nothing in this class sets the flag
     * back to false.
     */
    public static void setStoryFinished(String id, boolean record) {
        getPrefs().edit().putBoolean(STORY_FINISHED_PREFIX + id, true).apply();
        if (record) {
            DataManager.getInstance().addFinishedStory(id);
        }
    }

    public static boolean isStoryFinished(String id) {
        return getPrefs().getBoolean(STORY_FINISHED_PREFIX + id, false);
    }

    public static void setStoryFinishedCounter(String id, int counter) {
        getPrefs().edit().putInt(STORY_FINISHED_COUNTER_PREFIX + id, counter).apply();
    }

    public static int getStoryFinishedCounter(String id) {
        return getPrefs().getInt(STORY_FINISHED_COUNTER_PREFIX + id, 0);
    }

    public static int getStorySlidesCount(String id) {
        return getPrefs().getInt(STORY_SLIDES_COUNT_PREFIX + id, 0);
    }

    public static void setStorySlidesCount(String id, int storySlidesCount) {
        getPrefs().edit().putInt(STORY_SLIDES_COUNT_PREFIX + id, storySlidesCount).apply();
    }

    /**
     * The version is stored as a long, and 0 is returned for a story whose version was never
     * recorded.
     */
    public static void setLastStoryVersion(String id, long version) {
        getPrefs().edit().putLong("last_story_version_" + id, version).apply();
    }

    public static long getLastStoryVersion(String id) {
        return getPrefs().getLong("last_story_version_" + id, 0);
    }

    public static void setKeys(int keys) {
        getPrefs().edit().putInt("keys", keys).apply();
    }

    /**
     * While no keys value has been written, the count comes from RemoteConfig at read time, so the
     * default can change between reads. Once setKeys or addKeys stores a number, the remote value
     * is no longer consulted.
     */
    public static int getKeys() {
        return getPrefs().getInt("keys", RemoteConfig.getInstance().getStartKeys());
    }

    public static void setDiamonds(int diamonds) {
        // Overwrites the balance and posts a PositionHolder with the new total so listeners can
        // refresh. Unlike addDiamonds and spendDiamonds, it does not start a sync.
        getPrefs().edit().putInt("diamonds", diamonds).apply();
        EventBus.getDefault().post(new PositionHolder(diamonds));
    }

    public static void addDiamonds(int count, boolean paid) {
        // Read, add, write on the diamonds key. With 50 stored and a count of 20, 70 is written,
        // posted in a PositionHolder, and then SyncDataAsyncTask.startSync is called.
        int diamonds = getDiamonds();
        diamonds += count;
        getPrefs().edit().putInt("diamonds", diamonds).apply();
        EventBus.getDefault().post(new PositionHolder(diamonds));
        SyncDataAsyncTask.startSync();
    }

    public static void spendDiamonds(String sku, String place, int count) {
        // A zero count returns early, so no spent total, event or sync is produced.
        if (count == 0) {
            return;
        }

        // The spend is reported to DataManager before the balance changes. The subtraction below
        // is not clamped: 3 stored and a count of 5 writes -2, so callers that must not overdraw
        // should check getDiamonds first.
        DataManager.getInstance().addSpentGems(count);
        int diamonds = getDiamonds();
        diamonds = diamonds - count;
        getPrefs().edit().putInt("diamonds", diamonds).apply();
        EventBus.getDefault().post(new PositionHolder(diamonds));
        SyncDataAsyncTask.startSync();
    }

    public static int getDiamonds() {
        // A user with no stored value reads 50 diamonds, and this default applies on each read
        // until something is written.
        return getPrefs().getInt("diamonds", 50);
    }

    public static void addKeys(int count, boolean paid) {
        // Writes through setKeys, which posts nothing itself, then posts an IntHolder with the new
        // total and starts a sync. If getKeys returns 5 and count is 3, 8 is stored and posted.
        int keys = getKeys();
        keys += count;
        setKeys(keys);
        EventBus.getDefault().post(new IntHolder(keys));
        SyncDataAsyncTask.startSync();
    }

    public static void spendKeys(String sku, String place, int count) {
        // Follows the same rules as spendDiamonds, applied to keys. Zero is a no-op, DataManager
        // records the spend first, and the stored count can drop below zero because nothing clamps
        // it.
        if (count == 0) {
            return;
        }

        DataManager.getInstance().addSpentKeys(count);

        int keys = getKeys();
        keys = keys - count;
        setKeys(keys);
        EventBus.getDefault().post(new IntHolder(keys));
        SyncDataAsyncTask.startSync();
    }

    public static void setCoins(int amount) {
        getPrefs().edit().putInt("coins", amount).apply();
    }

    public static int getCoins() {
        return getPrefs().getInt("coins", 0);
    }

    public static void addCoins(int coins, boolean paid) {
        // Same flow as addDiamonds, but for coins, and the new total is announced with a
        // CounterHolder event. setCoins on its own posts nothing, so writes made directly through
        // it do not notify listeners.
        int oldCoins = getCoins();
        oldCoins += coins;
        setCoins(oldCoins);
        EventBus.getDefault().post(new CounterHolder(oldCoins));
        SyncDataAsyncTask.startSync();
    }

    public static void spendCoins(String sku, String place, int count) {
        // Zero returns early. Otherwise DataManager records the spent coins before the stored
        // total drops, followed by a CounterHolder event and a sync.
        if (count == 0) {
            return;
        }

        DataManager.getInstance().addSpentCoins(count);

        int coins = getCoins();
        coins = coins - count;
        setCoins(coins);
        EventBus.getDefault().post(new CounterHolder(coins));
        SyncDataAsyncTask.startSync();
    }

    public static void addExperience(int count) {
        // The current level is fetched before experience is added, so the check compares against
        // the level held before this award. Example: level 3 ending at 100, stored exp 95, count
        // 10 stores 105, and since 105 > 100 it posts IndexValue(4). Reaching exactly 100 does not
        // trigger it. With no current level, the experience is still saved but nothing is posted.
        UserLevel userLevel = DataManager.getInstance().getCurrentUserLevel();
        int exp = getExpKey();
        exp += count;
        setExpKey(exp);

        if (userLevel != null && exp > userLevel.getEnd()) {
            // postSticky keeps the event on the bus, so subscribers that register later still
            // receive the next level number.
            EventBus.getDefault().postSticky(new IndexValue(userLevel.getLevelNumber() + 1));
        }
    }

    public static int getExpKey() {
        return getPrefs().getInt("exp_key", 0);
    }

    public static void setExpKey(int key) {
        getPrefs().edit().putInt("exp_key", key).apply();
    }

    /**
     * Writes the sku, resets premiumDisableStartTime to 0 and stores the duration on one editor,
     * so the three values are applied together.
     */
    public static void savePremium(String sku, long durationTimestamp) {
        getPrefs().edit().putString("premium_sku", sku).putLong("premiumDisableStartTime", 0)
                .putLong("premiumDisableDurationTime", durationTimestamp).apply();
    }

    public static String getPremiumSku() {
        SharedPreferences sharedPreferences = getPrefs();
        return sharedPreferences.getString("premium_sku", null);
    }

    public static void setPremiumDisableStartTime(long currentTime) {
        getPrefs().edit().putLong("premiumDisableStartTime", currentTime).apply();
    }

    public static long getPremiumDisableStartTime() {
        return getPrefs().getLong("premiumDisableStartTime", 0);
    }

    /**
     * Returns 1800000 when no duration was stored, which matches the value startPremium saves.
     */
    public static long getPremiumDisableDurationTime() {
        return getPrefs().getLong("premiumDisableDurationTime", 1800000L);
    }

    /**
     * True once savePremium has stored any non-null sku; no method in this class removes the
     * premium_sku key.
     */
    public static boolean hasPremiumSku() {
        return getPremiumSku() != null;
    }

    // Energy for logging
    public static void setLoggingEnergy(int amount) {
        getPrefs().edit().putInt("logging_energy", amount).apply();
    }

    public static int getLoggingEnergy() {
        return getPrefs().getInt("logging_energy", 0);
    }

    /**
     * Hands out at most maxAmount from the stored pool and keeps the remainder. Stored 7, max 5:
     * stores 2 and returns 5. Stored 3, max 5: stores 0 and returns 3. Stored 0 or negative:
     * returns 0 and writes nothing.
     */
    public static int consumeLoggingEnergy(int maxAmount) {
        int loggingEnergy = getLoggingEnergy();
        if (loggingEnergy <= 0) {
            return 0;
        } else {
            if (loggingEnergy >= maxAmount) {
                setLoggingEnergy(loggingEnergy - maxAmount);
                return maxAmount;
            } else {
                setLoggingEnergy(0);
                return loggingEnergy;
            }
        }
    }

    /**
     * The pool is increased before the log for the same amount is scheduled, so later
     * consumeLoggingEnergy calls can draw on it.
     */
    public static void addLoggingEnergy(int amount) {
        setLoggingEnergy(getLoggingEnergy() + amount);
        GameEventLogger.schedulePurchasedEnergyLog(amount);
    }

    // Gems for logging
    public static void setLoggingGems(int amount) {
        getPrefs().edit().putInt("logging_gems", amount).apply();
    }

    public static int getLoggingGems() {
        return getPrefs().getInt("logging_gems", 0);
    }

    /**
     * Applies the same draining rule as consumeLoggingEnergy to the gems pool. Stored 12 with max
     * 10 returns 10 and leaves 2; stored 4 with max 10 returns 4 and leaves 0.
     */
    public static int consumeLoggingGems(int maxAmount) {
        int loggingGems = getLoggingGems();
        if (loggingGems <= 0) {
            return 0;
        } else {
            if (loggingGems >= maxAmount) {
                setLoggingGems(loggingGems - maxAmount);
                return maxAmount;
            } else {
                setLoggingGems(0);
                return loggingGems;
            }
        }
    }

    public static void addLoggingGems(int amount) {
        // Increments the gems pool, then asks GameEventLogger to schedule a purchased-gems log for
        // the same amount.
        setLoggingGems(getLoggingGems() + amount);
        GameEventLogger.schedulePurchasedGemsLog(amount);
    }

    public static void setRemoveFinishedColors(boolean shouldRemove) {
        getPrefs().edit().putBoolean("remove_finished_colors", shouldRemove).apply();
    }

    public static boolean isRemoveFinishedColors() {
        // Until the user sets this, the answer follows RemoteConfig's hide-finished-colors value
        // at the time of each read.
        return getPrefs().getBoolean("remove_finished_colors", RemoteConfig.getInstance().isHideFinishedColors());
    }

    public static void recordPurchase(String sku) {
        // Bumps the per-sku purchase count, then each tier counter whose StoreActivity set
        // contains the sku. The mapping is: cheap to great-pack positive, mid-tier to mega-pack
        // positive, expensive to great-pack negative, and premium to mega-pack negative. The
        // checks are independent, so a sku listed in two sets bumps two counters, and a sku in
        // none only updates its own count.
        setPurchasedSkuCount(sku, getPurchasedSkuCount(sku) + 1);
        if (StoreActivity.cheapSkus.contains(sku)) {
            setGreatPackPositiveCounter(getGreatPackPositiveCounter() + 1);
        }
        if (StoreActivity.midTierSkus.contains(sku)) {
            setMegaPackPositiveCounter(getMegaPackPositiveCounter() + 1);
        }
        if (StoreActivity.expensiveSkus.contains(sku)) {
            setGreatPackNegativeCounter(getGreatPackNegativeCounter() + 1);
        }
        if (StoreActivity.premiumSkus.contains(sku)) {
            setMegaPackNegativeCounter(getMegaPackNegativeCounter() + 1);
        }
    }

    public static void setPurchasedSkuCount(String id, int count) {
        getPrefs().edit().putInt("purchased_sku_" + id, count).apply();
    }

    public static int getPurchasedSkuCount(String id) {
        return getPrefs().getInt("purchased_sku_" + id, 0);
    }

    public static void countAdShown() {
        // Counts every ad shown, but logs only milestone counts: the 10th ad logs
        // "AdsShownCount10", and the 11th logs nothing. counterToLog stays 0 for other counts,
        // which never collides with a milestone because none of them is 0.
        int counter = getPrefs().getInt("ads_shown", 0);
        counter++;

        getPrefs().edit().putInt("ads_shown", counter).apply();

        int counterToLog = 0;
        if (counter == 10 || counter == 30 || counter == 50 ||
                counter == 100 || counter == 200 || counter == 500 || counter == 1000) {
            counterToLog = counter;
        }

        if (counterToLog != 0) {
            GameEventLogger.logSimpleEvent("AdsShownCount" + counterToLog);
        }
    }

    public static void countLevelFinished() {
        int count = getPrefs().getInt("finished_levels_count", 0);
        // The stored total is pre-incremented before writing, so the first finished level stores
        // and checks 1.
        getPrefs().edit().putInt("finished_levels_count", ++count).apply();

        int counterToLog = 0;

        // Only milestone counts are logged
        switch (count) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
            case 10:
            case 11:
            case 13:
            case 15:
            case 20:
            case 25:
            case 30:
            case 50:
            case 100:
            case 200:
            case 500:
            case 1000:
                counterToLog = count;
        }

        if (counterToLog != 0) {
            GameEventLogger.logSimpleEvent("ColoringFinished" + counterToLog);
        }

        EventBus.getDefault().post(new ArtFinishedEvent());
    }

    public static int getFinishedLevelsCount() {
        return getPrefs().getInt("finished_levels_count", 0);
    }

    public static void countAchievementFinishedLevel() {
        // Keeps its own achievement_finished_levels tally, separate from finished_levels_count,
        // and logs no milestones. It still posts ArtFinishedEvent, so subscribers receive that
        // event from both this method and countLevelFinished.
        int counter = getPrefs().getInt("achievement_finished_levels", 0);
        counter++;

        getPrefs().edit().putInt("achievement_finished_levels", counter).apply();

        EventBus.getDefault().post(new ArtFinishedEvent());
    }

    public static void markCoinsReceived() {
        getPrefs().edit().putBoolean("coins_received", true).apply();
    }

    public static boolean isCoinsReceived() {
        return getPrefs().getBoolean("coins_received", false);
    }

    public static void setMusicEnabled(boolean enabled) {
        getPrefs().edit().putBoolean("is_music_enabled", enabled).apply();
    }

    public static boolean isMusicEnabled() {
        return getPrefs().getBoolean("is_music_enabled", true);
    }

    public static void setLastPlayedBgMusic(int id) {
        getPrefs().edit().putInt("last_played_bg_music", id).apply();
    }

    public static int getLastPlayedBgMusic() {
        return getPrefs().getInt("last_played_bg_music", 0);
    }

    public static void setSoundEnabled(boolean enabled) {
        getPrefs().edit().putBoolean("is_sound_enabled", enabled).apply();
    }

    public static boolean isSoundEnabled() {
        return getPrefs().getBoolean("is_sound_enabled", true);
    }

    public static void addEmotion(String id) {
        // Emotion tallies are per id and only go up here. A fresh id reads 0, so the first call
        // stores 1.
        int emotions = getEmotion(id);
        emotions++;
        getPrefs().edit().putInt("emotion_" + id, emotions).apply();
    }

    public static int getEmotion(String id) {
        return getPrefs().getInt("emotion_" + id, 0);
    }

    public static void setStoredStringSet(Set<String> values) {
        // The set goes straight to putStringSet. With nothing stored, the getter returns null
        // rather than an empty set, so callers must handle null.
        getPrefs().edit().putStringSet("someRandomData1", values).apply();
    }

    public static Set<String> getStoredStringSet() {
        return getPrefs().getStringSet("someRandomData1", null);
    }

    public static void setUseDefaultMusic(boolean shouldUse) {
        getPrefs().edit().putBoolean("use_default_music", shouldUse).apply();
    }

    public static boolean isUseDefaultMusic() {
        return getPrefs().getBoolean("use_default_music", false);
    }

    public static void setVibrationEnabled(boolean enabled) {
        getPrefs().edit().putBoolean("vibration_settings", enabled).apply();
    }

    public static boolean isVibrationEnabled() {
        return getPrefs().getBoolean("vibration_settings", true);
    }

    public static void setExperienceHouse(int id, int experience) {
        getPrefs().edit().putInt("experience_house_id_" + id, experience).apply();
    }

    public static int getExperienceHouse(int id) {
        return getPrefs().getInt("experience_house_id_" + id, 0);
    }

    public static void addHouseExperience(int id, int experience) {
        // Read, add, write on the per-house experience key: with 40 stored for house 2, adding 15
        // stores 55. No event or sync follows, unlike the currency adders.
        int currentExperience = getExperienceHouse(id);
        setExperienceHouse(id, currentExperience + experience);
    }

    public static void setHintsCount(int counter) {
        getPrefs().edit().putInt("hints_count", counter).apply();
    }

    public static int getHintsCount() {
        return getPrefs().getInt("hints_count", 0);
    }

    public static void addHints(int count) {
        // Hints, brushes and buckets all use this plain read, add, write with no event or sync. A
        // negative count lowers the stored total.
        int currentCount = getHintsCount();
        int newCount = currentCount + count;
        getPrefs().edit().putInt("hints_count", newCount).apply();
    }

    public static void setBrushesCount(int counter) {
        getPrefs().edit().putInt("brushes_count", counter).apply();
    }

    public static int getBrushesCount() {
        return getPrefs().getInt("brushes_count", 0);
    }

    public static void addBrushes(int count) {
        int currentCount = getBrushesCount();
        int newCount = currentCount + count;
        getPrefs().edit().putInt("brushes_count", newCount).apply();
    }

    public static void setNotificationCount(int counter) {
        getPrefs().edit().putInt("notification_count", counter).apply();
    }

    public static void setBucketCount(int counter) {
        getPrefs().edit().putInt("bucket_count", counter).apply();
    }

    public static int getBucketCount() {
        return getPrefs().getInt("bucket_count", 0);
    }

    public static void addBuckets(int count) {
        int currentCount = getBucketCount();
        int newCount = currentCount + count;
        getPrefs().edit().putInt("bucket_count", newCount).apply();
    }

    public static void setStarterPackOfferShown(boolean shown) {
        getPrefs().edit().putBoolean("is_starter_pack_offer_shown", shown).apply();
    }

    public static void setStarterPackOfferShownFor(String type, int amount, boolean shown) {
        // The type is appended with no separator and the amount after an underscore: type "gems",
        // amount 100 gives "is_starter_pack_offer_showngems_100". The flag is independent of the
        // plain one written by setStarterPackOfferShown.
        getPrefs().edit().putBoolean("is_starter_pack_offer_shown" + type + "_" + amount, shown).apply();
    }

    public static boolean isStarterPackOfferShownFor(String type, int amount) {
        return getPrefs().getBoolean("is_starter_pack_offer_shown" + type + "_" + amount, false);
    }

    public static boolean isStarterPackOfferShown() {
        return getPrefs().getBoolean("is_starter_pack_offer_shown", false);
    }

    public static void setMusicSettingsShown() {
        getPrefs().edit().putBoolean("is_music_settings_shown", true).apply();
    }

    public static boolean isMusicSettingsShown() {
        return getPrefs().getBoolean("is_music_settings_shown", false);
    }

    public static void setNotificationsEnabled(boolean isFirstTime) {
        // Stores exactly the value passed. Notifications read as enabled until something has been
        // written.
        getPrefs().edit().putBoolean("is_notifications_enabled", isFirstTime).apply();
    }

    public static boolean isNotificationsEnabled() {
        return getPrefs().getBoolean("is_notifications_enabled", true);
    }

    public static boolean isShowExpandedNotifications() {
        return getPrefs().getBoolean("show_expanded_notifications", false);
    }

    public static void setShowExpandedNotifications(boolean showExpandedNotifications) {
        getPrefs().edit().putBoolean("show_expanded_notifications", showExpandedNotifications).apply();
    }

    public static boolean isLowResVersion() {
        return getPrefs().getBoolean("low_res_version", false);
    }

    public static void markLowResVersion() {
        getPrefs().edit().putBoolean("low_res_version", true).apply();
    }

    public static void setCharacterTutorialShown(boolean shown) {
        getPrefs().edit().putBoolean("is_character_tutorial_shown", shown).apply();
    }

    public static boolean isCharacterTutorialShown() {
        return getPrefs().getBoolean("is_character_tutorial_shown", false);
    }

    public static boolean isRoomPartTutorialShown() {
        // Its setter, setRoomPartTutorialShown, appears further down; both use the
        // is_room_part_tutorial_shown key.
        return getPrefs().getBoolean("is_room_part_tutorial_shown", false);
    }

    public static void markFirstGameTutorialShown() {
        getPrefs().edit().putBoolean("first_game_tutorial_shown", true).apply();
    }

    public static boolean isFirstGameTutorialShown() {
        return getPrefs().getBoolean("first_game_tutorial_shown", false);
    }

    public static void setSetColorTutorialShown(boolean shown) {
        getPrefs().edit().putBoolean("set_color_tutorial_shown", shown).apply();
    }

    public static boolean isSetColorTutorialShown() {
        return getPrefs().getBoolean("set_color_tutorial_shown", false);
    }

    public static void setFinishedImagesAfterGoodRating(int counter) {
        getPrefs().edit().putInt("finished_images_after_good_rating_given", counter).apply();
    }

    public static int getFinishedImagesAfterGoodRating() {
        return getPrefs().getInt("finished_images_after_good_rating_given", 0);
    }

    public static void markRatingDone() {
        getPrefs().edit().putBoolean("rating_done", true).apply();
    }

    public static boolean isRatingDone() {
        return getPrefs().getBoolean("rating_done", false);
    }

    public static void markAppFirstStartLogged() {
        getPrefs().edit().putBoolean("app_first_start_logged", true).apply();
    }

    public static boolean isAppFirstStartLogged() {
        return getPrefs().getBoolean("app_first_start_logged", false);
    }

    public static void markPlayGamesSynchronized() {
        getPrefs().edit().putBoolean("logged_in_play_games_is_synchronized", true).apply();
    }

    public static void setLoggedSubscriptionId(String type, String subscriptionId) {
        getPrefs().edit().putString("loggedSubscriptionId_" + type, subscriptionId).apply();
    }

    public static String getLoggedSubscriptionId(String type) {
        return getPrefs().getString("loggedSubscriptionId_" + type, null);
    }

    public static boolean isPrivacyPolicyAccepted(long creationTime) {
        // Acceptance is keyed per creationTime, so a different creationTime reads false until it
        // too has been marked.
        return getPrefs().getBoolean("privacy_policy_accepted_" + creationTime, false);
    }

    public static void markPrivacyPolicyAccepted(long creationTime) {
        getPrefs().edit().putBoolean("privacy_policy_accepted_" + creationTime, true).apply();
    }

    public static void markLoginOfferRequested() {
        getPrefs().edit().putBoolean("login_offer_request", true).apply();
    }

    public static boolean isLoginOfferRequested() {
        return getPrefs().getBoolean("login_offer_request", false);
    }

    public static void saveFacebookLogin(String facebookId, String email, String displayName, boolean isForceSyncRequired) {
        // Each field is applied with its own editor, and all four are written before the
        // LoginChangedEvent is posted and the sync is started. The PREFS_IS_FACEBOOK_LOGIN flag
        // takes the isForceSyncRequired value, and isFacebookLogin later returns that value.
        getPrefs().edit().putString("logged_in_facebook_id", facebookId).apply();
        getPrefs().edit().putString("logged_in_email", email).apply();
        getPrefs().edit().putString("logged_in_name", displayName).apply();
        getPrefs().edit().putBoolean("PREFS_IS_FACEBOOK_LOGIN", isForceSyncRequired).apply();
        EventBus.getDefault().post(new LoginChangedEvent());
        com.jalsario.premium.coloring.book.api.SyncDataAsyncTask.startSync();
    }

    public static boolean isFacebookLogin() {
        return getPrefs().getBoolean("PREFS_IS_FACEBOOK_LOGIN", false);
    }

    public static String getPlayGamesUserId() {
        return getPrefs().getString("play_games_user_id", null);
    }

    public static String getLoggedInFacebookId() {
        return getPrefs().getString("logged_in_facebook_id", null);
    }

    public static String getLoggedInEmail() {
        return getPrefs().getString("logged_in_email", null);
    }

    public static String getLoggedInName() {
        return getPrefs().getString("logged_in_name", null);
    }

    public static void setLastFinishedImageId(String imageId) {
        getPrefs().edit().putString("last_finished_image_id", imageId).apply();
    }

    public static void setLastStartedStory(String id) {
        getPrefs().edit().putString("last_started_story", id).apply();
    }

    public static String getLastStartedStory() {
        return getPrefs().getString("last_started_story", null);
    }

    public static void setLastStartedLevel(String modifier, String id) {
        // The modifier is appended directly to the key with no separator, giving a separate
        // last-started slot for each modifier value.
        getPrefs().edit().putString("last_started_level" + modifier, id).apply();
    }

    public static String getLastStartedLevel(String modifier) {
        return getPrefs().getString("last_started_level" + modifier, null);
    }

    public static void setLastStartedAnalyticsSlide(String id) {
        getPrefs().edit().putString("last_started_analytics_slide", id).apply();
    }

    public static String getLastStartedAnalyticsSlide() {
        // Returns the literal "<NONE>" when unset, unlike most string getters here, which return
        // null.
        return getPrefs().getString("last_started_analytics_slide", "<NONE>");
    }

    public static void setLastNotificationLevel(String id, String text) {
        getPrefs().edit().putString("last_notification_level" + id, text).apply();
    }

    public static String getLastNotificationLevel(String id) {
        return getPrefs().getString("last_notification_level" + id, null);
    }

    public static void setShowStarterPack(boolean shouldShow) {
        getPrefs().edit().putBoolean("show_starter_pack", shouldShow).apply();
    }

    public static boolean isShowStarterPack() {
        return getPrefs().getBoolean("show_starter_pack", true);
    }

    public static void markSlideAnnotationShown(String id) {
        getPrefs().edit().putBoolean(SLIDE_ANNOTATION_SHOWN_PREFIX + id, true).apply();
    }

    public static boolean isSlideAnnotationShown(String id) {
        return getPrefs().getBoolean(SLIDE_ANNOTATION_SHOWN_PREFIX + id, false);
    }

    public static void saveUnlockedTail(String id, String tail, boolean record) {
        // The tail string is stored whether or not record is set; record only decides whether
        // DataManager.addFinishedBranch is called.
        getPrefs().edit().putString("unlocked_tail_" + id, tail).apply();
        if (record) {
            DataManager.getInstance().addFinishedBranch(id, tail);
        }
    }

    public static void removeUnlockedTail(String id) {
        // Deleting the key makes getUnlockedTail return null again. DataManager is not told about
        // the removal.
        getPrefs().edit().remove("unlocked_tail_" + id).apply();
    }

    public static String getUnlockedTail(String id) {
        return getPrefs().getString("unlocked_tail_" + id, null);
    }

    public static void setLastSubscriptionShowDay(int day) {
        getPrefs().edit().putInt("last_subscription_show_day", day).apply();
    }

    public static int getLastSubscriptionShowDay() {
        return getPrefs().getInt("last_subscription_show_day", 0);
    }

    public static void setRoomPartTutorialShown(boolean shown) {
        getPrefs().edit().putBoolean("is_room_part_tutorial_shown", shown).apply();
    }

    public static void markDailyGiftCollected(int day) {
        // Normal and doubled collections are tracked under separate day-keyed flags, so marking
        // one does not mark the other.
        getPrefs().edit().putBoolean("daily_gift_collected_day_" + day, true).apply();
    }

    public static boolean isDailyGiftCollected(int day) {
        return getPrefs().getBoolean("daily_gift_collected_day_" + day, false);
    }

    public static void markDailyGiftX2Collected(int day) {
        getPrefs().edit().putBoolean("daily_gift_collected_x_2_day_" + day, true).apply();
    }

    public static boolean isDailyGiftX2Collected(int day) {
        return getPrefs().getBoolean("daily_gift_collected_x_2_day_" + day, false);
    }

    public static void setLastAdWatched(long timestamp) {
        getPrefs().edit().putLong("last_ad_watched", timestamp).apply();
    }

    public static long getLastAdWatched() {
        return getPrefs().getLong("last_ad_watched", 0);
    }

    public static int getLastPremiumGemsAddedDay() {
        return getPrefs().getInt("last_premium_gems_added_day", 0);
    }

    public static void setLastPremiumGemsAddedDay(int daysFromTimeBomb) {
        getPrefs().edit().putInt("last_premium_gems_added_day", daysFromTimeBomb).apply();
    }

    public static void saveSkuPrices(List<SkuDetailsItem> skuDetailsList) {
        // Queues every sku's display price and micros amount on one editor and applies once at the
        // end. Keys take the sku from each item's type; an empty list applies no changes.
        SharedPreferences.Editor prefs = getPrefs().edit();
        for (SkuDetailsItem skuDetailsItem : skuDetailsList) {
            prefs.putString("sku_price_" + skuDetailsItem.type.sku, skuDetailsItem.price);
            prefs.putLong("sku_price_micros_" + skuDetailsItem.type.sku, skuDetailsItem.priceAmount.micros);
        }
        prefs.apply();
    }

    public static String getSkuPrice(String sku) {
        return getPrefs().getString("sku_price_" + sku, null);
    }

    public static long getSkuPriceMicros(String sku) {
        // Returns 0 when the price was never saved, while getSkuPrice returns null in that same
        // case.
        return getPrefs().getLong("sku_price_micros_" + sku, 0);
    }

    public static void setRewardedAdsCounter(int count) {
        getPrefs().edit().putInt("rewarded_ads_counter", count).apply();
    }

    public static int getRewardedAdsCounter() {
        return getPrefs().getInt("rewarded_ads_counter", 0);
    }

    public static void setCollectedDailyGifts(int count) {
        getPrefs().edit().putInt("collected_daily_gifts", count).apply();
    }

    public static int getCollectedDailyGifts() {
        return getPrefs().getInt("collected_daily_gifts", 0);
    }

    public static void setUserProfileGoogleUrl(String counter) {
        getPrefs().edit().putString("user_profile_google_url", counter).apply();
    }

    public static String getUserProfileGoogleUrl() {
        return getPrefs().getString("user_profile_google_url", "");
    }

    public static void setHouseChanged(boolean counter) {
        getPrefs().edit().putBoolean("is_house_changed", counter).apply();
    }

    public static boolean isHouseChanged() {
        return getPrefs().getBoolean("is_house_changed", false);
    }

    public static void setHouseExtraEnergy(int id, int counter) {
        getPrefs().edit().putInt("house_extra_energy_" + id, counter).apply();
    }

    public static int getHouseExtraEnergy(int id) {
        return getPrefs().getInt("house_extra_energy_" + id, 0);
    }

    public static void setReminderNotificationCounter(int count) {
        getPrefs().edit().putInt("reminder_notification_counter", count).apply();
    }

    public static int getReminderNotificationCounter() {
        return getPrefs().getInt("reminder_notification_counter", 0);
    }

    public static void setGreatPackPositiveCounter(int count) {
        getPrefs().edit().putInt("great_pack_positive_counter", count).apply();
    }

    public static int getGreatPackPositiveCounter() {
        return getPrefs().getInt("great_pack_positive_counter", 0);
    }

    public static void setGreatPackNegativeCounter(int count) {
        getPrefs().edit().putInt("great_pack_negative_counter", count).apply();
    }

    public static int getGreatPackNegativeCounter() {
        return getPrefs().getInt("great_pack_negative_counter", 0);
    }

    public static void setMegaPackPositiveCounter(int count) {
        getPrefs().edit().putInt("mega_pack_positive_counter", count).apply();
    }

    public static int getMegaPackPositiveCounter() {
        return getPrefs().getInt("mega_pack_positive_counter", 0);
    }

    public static void setMegaPackNegativeCounter(int count) {
        getPrefs().edit().putInt("mega_pack_negative_counter", count).apply();
    }

    public static int getMegaPackNegativeCounter() {
        return getPrefs().getInt("mega_pack_negative_counter", 0);
    }

    public static boolean getBooleanByKey(String key) {
        // Raw key access with no prefix, so the caller's key shares a namespace with every fixed
        // key in this class. Passing "rating_done", for example, reads the flag that
        // markRatingDone sets.
        return getPrefs().getBoolean(key, false);
    }

    public static void setBooleanByKey(String key, boolean shouldShow) {
        getPrefs().edit().putBoolean(key, shouldShow).apply();
    }

    public static void setAchievementStageId(int id, boolean shown) {
        getPrefs().edit().putBoolean("achievement_stage_id_" + id, shown).apply();
    }

    public static boolean isAchievementStageShown(int id) {
        return getPrefs().getBoolean("achievement_stage_id_" + id, false);
    }

    public static void setAchievementStageReady(int id, boolean ready) {
        getPrefs().edit().putBoolean("achievement_stage_ready_" + id, ready).apply();
    }

    public static boolean isAchievementStageReady(int id) {
        return getPrefs().getBoolean("achievement_stage_ready_" + id, false);
    }

    public static void setAchievementStageProgress(int id, int progress) {
        getPrefs().edit().putInt("achievement_stage_progress_" + id, progress).apply();
    }

    public static int getAchievementStageProgress(int id) {
        return getPrefs().getInt("achievement_stage_progress_" + id, 0);
    }

    public static void addAchievementStageProgress(int id, int progress) {
        // Progress accumulates per achievement id: 3 stored plus 2 stores 5. The ready and shown
        // flags live under separate keys and are not updated here.
        int currentProgress = getAchievementStageProgress(id);
        currentProgress += progress;
        setAchievementStageProgress(id, currentProgress);
    }

    public static void setAchievementDialogShown(int id, int stage, boolean shown) {
        // Dialog flags are keyed by achievement id and stage: id 4, stage 2 gives
        // "achievement_dialog_id_4_2".
        getPrefs().edit().putBoolean("achievement_dialog_id_" + id + "_" + stage, shown).apply();
    }

    public static boolean isAchievementDialogShown(int id, int stage) {
        return getPrefs().getBoolean("achievement_dialog_id_" + id + "_" + stage, false);
    }

    public static void setInterstitialCounter(int count) {
        getPrefs().edit().putInt("interstitial_counter", count).apply();
    }

    public static int getInterstitialCounter() {
        return getPrefs().getInt("interstitial_counter", 0);
    }

    public static int useEnergyForRewardedVideo() {
        // Each use* method increments its own usage counter and returns the new value, so the
        // first call returns 1. useHint, useBucket and useBrush only track usage and leave
        // hints_count, bucket_count and brushes_count unchanged.
        int counter = getPrefs().getInt("energy_for_rewarded_video", 0);
        counter++;
        getPrefs().edit().putInt("energy_for_rewarded_video", counter).apply();
        return counter;
    }

    public static int useHint() {
        int counter = getPrefs().getInt("hint_used", 0);
        counter++;
        getPrefs().edit().putInt("hint_used", counter).apply();
        return counter;
    }

    public static int useNextSlideForRewardedVideo() {
        int counter = getPrefs().getInt("next_slide_for_rewarded_video", 0);
        counter++;
        getPrefs().edit().putInt("next_slide_for_rewarded_video", counter).apply();
        return counter;
    }

    public static int useGemsAnswer() {
        int counter = getPrefs().getInt("gems_answer_used", 0);
        counter++;
        getPrefs().edit().putInt("gems_answer_used", counter).apply();
        return counter;
    }

    public static int useBucket() {
        int counter = getPrefs().getInt("bucket_used", 0);
        counter++;
        getPrefs().edit().putInt("bucket_used", counter).apply();
        return counter;
    }

    public static int useBrush() {
        int counter = getPrefs().getInt("brush_used", 0);
        counter++;
        getPrefs().edit().putInt("brush_used", counter).apply();
        return counter;
    }

    public static void setLastResourceUpdateMillis(House house, long millis) {
        // Keyed by house.getId(), so House objects with equal ids share one timestamp. The getter
        // returns 0 when no update was recorded.
        getPrefs().edit().putLong("last_resource_update_millis_house_id_" + house.getId(), millis).apply();
    }

    public static long getLastResourceUpdateMillis(House house) {
        return getPrefs().getLong("last_resource_update_millis_house_id_" + house.getId(), 0);
    }

    public static void setHouseIntroShown(boolean shown) {
        getPrefs().edit().putBoolean("house_intro_shown", shown).apply();
    }

    public static boolean isHouseIntroShown() {
        return getPrefs().getBoolean("house_intro_shown", false);
    }

    public static void setWordsSettings(boolean isEnabled) {
        getPrefs().edit().putBoolean("words_settings", isEnabled).apply();
    }

    public static boolean isWordsSettingsEnabled() {
        return getPrefs().getBoolean("words_settings", true);
    }

    public static void setWallUpgradeUnlocked(int houseId, int roomId, int upgradeId, boolean shown) {
        getPrefs().edit().putBoolean("wall_upgrade_id_unlocked_" + houseId + "_" + roomId + "_" + upgradeId, shown).apply();
    }

    public static boolean isWallUpgradeUnlocked(int houseId, int roomId, int upgradeId) {
        // Upgrade 0 is always reported unlocked without reading the store, and the floor and
        // object variants below apply the same rule. Key parts are joined by underscores: house 1,
        // room 2, upgrade 3 gives "wall_upgrade_id_unlocked_1_2_3".
        if (upgradeId == 0) {
            return true;
        }
        return getPrefs().getBoolean("wall_upgrade_id_unlocked_" + houseId + "_" + roomId + "_" + upgradeId, false);
    }

    public static void setFloorUpgradeUnlocked(int houseId, int roomId, int upgradeId, boolean shown) {
        getPrefs().edit().putBoolean("floor_upgrade_id_unlocked_" + houseId + "_" + roomId + "_" + upgradeId, shown).apply();
    }

    public static boolean isFloorUpgradeUnlocked(int houseId, int roomId, int upgradeId) {
        if (upgradeId == 0) {
            return true;
        }
        return getPrefs().getBoolean("floor_upgrade_id_unlocked_" + houseId + "_" + roomId + "_" + upgradeId, false);
    }

    public static void setObjectUpgradeUnlocked(int houseId, int roomId, int objectId, int slotId, int upgradeId, boolean shown) {
        // The object key adds object and slot ids: house 1, room 2, object 5, slot 0, upgrade 3
        // gives "object_upgrade_id_unlocked_1_2_5_0_3".
        getPrefs().edit().putBoolean("object_upgrade_id_unlocked_" + houseId + "_" + roomId + "_" + objectId + "_" + slotId + "_" + upgradeId, shown).apply();
    }

    public static boolean isObjectUpgradeUnlocked(int houseId, int roomId, int objectId, int slotId, int upgradeId) {
        if (upgradeId == 0) {
            return true;
        }
        return getPrefs().getBoolean("object_upgrade_id_unlocked_" + houseId + "_" + roomId + "_" + objectId + "_" + slotId + "_" + upgradeId, false);
    }

    public static void setCurrentWallsUpgradeId(int houseId, int roomId, int upgradeId) {
        getPrefs().edit().putInt("current_walls_upgrade_id_" + houseId + "_" + roomId, upgradeId).apply();
    }

    public static int getCurrentWallsUpgradeId(int houseId, int roomId) {
        // Defaults to upgrade 0, which the unlock checks above always report as unlocked.
        return getPrefs().getInt("current_walls_upgrade_id_" + houseId + "_" + roomId, 0);
    }

    public static void setCurrentFloorUpgradeId(int houseId, int roomId, int upgradeId) {
        getPrefs().edit().putInt("current_floor_upgrade_id_" + houseId + "_" + roomId, upgradeId).apply();
    }

    public static int getCurrentFloorUpgradeId(int houseId, int roomId) {
        return getPrefs().getInt("current_floor_upgrade_id_" + houseId + "_" + roomId, 0);
    }

    public static void setCurrentObjectUpgradeId(int houseId, int roomId, int objectId, int slotId, int upgradeId) {
        // Current object upgrades are keyed per house, room, object and slot, so each slot keeps
        // its own selection.
        getPrefs().edit().putInt("current_object_upgrade_id_" + houseId + "_" + roomId + "_" + objectId + "_" + slotId, upgradeId).apply();
    }

    public static int getCurrentObjectUpgradeId(int houseId, int roomId, int objectId, int slotId) {
        return getPrefs().getInt("current_object_upgrade_id_" + houseId + "_" + roomId + "_" + objectId + "_" + slotId, 0);
    }

    public static void setVideoDone(String id, boolean shown) {
        getPrefs().edit().putBoolean("is_video_done_" + id, shown).apply();
    }

    public static boolean isVideoDone(String id) {
        return getPrefs().getBoolean("is_video_done_" + id, false);
    }

    public static void markTutorialBranchUnlocked() {
        getPrefs().edit().putBoolean("tutorial_branch_unlocked", true).apply();
    }

    public static boolean isTutorialBranchUnlocked() {
        return getPrefs().getBoolean("tutorial_branch_unlocked", false);
    }

    public static void markStoryZoomTutorialShown() {
        getPrefs().edit().putBoolean("story_zoom_tutorial_shown", true).apply();
    }

    public static boolean isStoryZoomTutorialShown() {
        return getPrefs().getBoolean("story_zoom_tutorial_shown", false);
    }

    public static void markMoreHousesTutorialShown() {
        getPrefs().edit().putBoolean("more_houses_tutorial_shown", true).apply();
    }

    public static boolean isMoreHousesTutorialShown() {
        return getPrefs().getBoolean("more_houses_tutorial_shown", false);
    }

    public static void markStoryChaptersMigrationDone(String id) {
        // A flag per story id; once marked it stays true, since nothing in this class clears it.
        getPrefs().edit().putBoolean(STORY_CHAPERS_MIGRATION_DONE + id, true).apply();
    }

    public static boolean isStoryChaptersMigrationDone(String id) {
        return getPrefs().getBoolean(STORY_CHAPERS_MIGRATION_DONE + id, false);
    }

    public static void setLastSelectedStoriesTab(int position) {
        getPrefs().edit().putInt("last_selected_stories_tab", position).apply();
    }

    public static int getLastSelectedStoriesTab() {
        return getPrefs().getInt("last_selected_stories_tab", 0);
    }

    public static void setStartFirstSlide(boolean position) {
        getPrefs().edit().putBoolean("start_first_slide", position).apply();
    }

    public static boolean isStartFirstSlide() {
        return getPrefs().getBoolean("start_first_slide", false);
    }

    public static void setUseStory2AlternativeIntro(boolean alternative) {
        getPrefs().edit().putBoolean("use_story_2_alternative_intro", alternative).apply();
    }

    public static void setProductSupported(boolean supported) {
        getPrefs().edit().putBoolean("product_supported", supported).apply();
    }

    public static void setNeverPurchased(boolean neverPurchased) {
        getPrefs().edit().putBoolean("never_purchased", neverPurchased).apply();
    }

    public static void setPremiumPurchaseDay(int day) {
        getPrefs().edit().putInt("premium_purchase_day", day).apply();
    }

    public static void registerPurchase() {
        // Reads purchases_count (0 if unset) and stores that value plus one in a single
        // expression.
        getPrefs().edit().putInt("purchases_count", getPrefs().getInt("purchases_count", 0) + 1).apply();
    }

    public static void setSubscriptionCheckTime(long time) {
        // Pairs with getSubscriptionCheckTime; storing 0 returns that getter to its initial state.
        getPrefs().edit().putLong("subscription_check_time", time).apply();
    }

    /**
     * Returns 0 until a missing subscription was first seen.
     */
    public static long getSubscriptionCheckTime() {
        return getPrefs().getLong("subscription_check_time", 0);
    }

    /**
     * Three days: how long a subscription may be missing from the store before premium is dropped.
     */
    public static long getSubscriptionCheckInterval() {
        // Evaluated as the int product 3*24*60*60 = 259200, then multiplied by 1000L, giving
        // 259200000 milliseconds as a long.
        return 3 * 24 * 60 * 60 * 1000L;
    }

    public static void setSessionCounter(int counter) {
        getPrefs().edit().putInt("session_counter", counter).apply();
    }

    public static void setReviewCounter(int counter) {
        getPrefs().edit().putInt("review_counter", counter).apply();
    }

    public static int getReviewCounter() {
        return getPrefs().getInt("review_counter", 0);
    }
}
