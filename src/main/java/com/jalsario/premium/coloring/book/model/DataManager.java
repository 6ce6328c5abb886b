/*
 * Persists coloring progress and a queue of pending server uploads in the app's secure
 * SharedPreferences, and keeps each level's rendered image as a file. Per-level state lives under
 * keys made of a prefix plus the level's file name: a Gson JSON list of steps, a finished flag and
 * an achievement flag. Upload queues (finished levels, branches, stories, spent coins, gems and
 * keys, unlocked achievements) grow through add methods. They are read by get methods that return
 * null when empty, and shrink through remove methods once the same items have been sent.
 * finishLevel, addFinishedBranch and addFinishedStory call SyncDataAsyncTask.startSync after
 * writing.
 */
package com.jalsario.premium.coloring.book.model;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalsario.crosspromo.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.SyncDataAsyncTask;
import com.jalsario.premium.coloring.book.api.body.FinishedLevel;
import com.squareup.picasso.Picasso;

import app.support.AchievementManager;
import app.support.AppFiles;
import app.support.AppPreferences;
import app.support.GameEventLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataManager {

    /**
     * Key of a JSON set of FinishedLevel entries still to be uploaded; finishLevel adds to it and
     * removeFinishedLevels trims it.
     */
    private static final String PREF_UPLOAD_FINISHED = "finishedLevelsToUpload";
    /**
     * This key and the next two hold JSON lists of individual spend amounts, one entry per spend,
     * not a running total.
     */
    private static final String PREF_SPENT_COINS_TO_UPLOAD = "spentCoinsToUpload";
    private static final String PREF_SPENT_GEMS_TO_UPLOAD = "spentGemsToUpload";
    private static final String PREF_SPENT_KEYS_TO_UPLOAD = "spentKeysToUpload";
    private static final String PREF_UNLOCKED_ACHIEVEMENTS_TO_UPLOAD = "unlockedAchievementsToUpload";
    /**
     * Holds a JSON object that maps image name to branch id, so a later branch for the same image
     * replaces the earlier one.
     */
    private static final String PREF_FINISHED_BRANCH_TO_UPLOAD = "finishedBranchToUpload";
    /**
     * Stored as a native string set rather than JSON, so it has no order and ignores duplicate
     * story ids.
     */
    private static final String PREF_FINISHED_STORIES_TO_UPLOAD = "finishedStoriesToUpload";

    /**
     * The full key appends the level's file name, or the level id in markLevelsFinished.
     */
    public static final String PREF_STEP_PREFIX = "SavedSteps_";
    public static final String PREF_IS_FINISHED = "IsFinishedGame_";
    public static final String PREF_IS_FINISHED_FOR_ACHIEVEMENT = "is_finished_for_achievement_game_";
    /**
     * Created eagerly at class load, so getInstance never returns null and needs no locking.
     */
    private static DataManager instance = new DataManager();
    private Gson gson;

    /**
     * Player rank bands, checked in list order by getCurrentUserLevel; the second and third
     * arguments form consecutive bands 0–69, 70–499 and so on up to 13000–Integer.MAX_VALUE, with
     * no gaps.
     */
    public static List<UserLevel> userLevels = new ArrayList<UserLevel>() {{
        add(new UserLevel(1, 0, 69, R.string.app_name, 2131231092));
        add(new UserLevel(2, 70, 499, R.string.app_name, 2131231092));
        add(new UserLevel(3, 500, 1199, R.string.app_name, 2131231092));
        add(new UserLevel(4, 1200, 1999, R.string.app_name, 2131231092));
        add(new UserLevel(5, 2000, 3499, R.string.app_name, 2131231092));
        add(new UserLevel(6, 3500, 5499, R.string.app_name, 2131231092));
        add(new UserLevel(7, 5500, 6999, R.string.app_name, 2131231092));
        add(new UserLevel(8, 7000, 9499, R.string.app_name, 2131231092));
        add(new UserLevel(9, 9500, 12999, R.string.app_name, 2131231092));
        add(new UserLevel(10, 13000, Integer.MAX_VALUE, R.string.app_name, 2131231092));
    }};

    private DataManager() {
        gson = new Gson();
    }

    public static DataManager getInstance() {
        return instance;
    }

    /**
     * Returns null, not a File for a missing path, when no image has been saved for the level yet.
     */
    public File getLevelImageFile(Level level) {
        File file = AppFiles.getFile(level.getFileName());
        if (file.exists()) {
            return file;
        }
        return null;
    }

    /**
     * Returns a new empty list when the level has no stored steps, so callers can iterate without
     * a null check.
     */
    public ArrayList<Step> getSavedSteps(Level level) {
        String json = App.getInstance().getSecurePreferences().getString(PREF_STEP_PREFIX + level.getFileName(), null);
        if (json == null) {
            return new ArrayList<>();
        }
        Type stepsType = new TypeToken<ArrayList<Step>>() {
        }.getType();
        return gson.fromJson(json, stepsType);
    }

    /**
     * Returns null both for a missing key and for an empty stored list, so callers need to test
     * only for null.
     */
    public List<Integer> getUnlockedAchievementsToUpload() {
        String uploadJson = App.getInstance().getSecurePreferences().getString(PREF_UNLOCKED_ACHIEVEMENTS_TO_UPLOAD, null);
        if (TextUtils.isEmpty(uploadJson)) {
            return null;
        }
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        List<Integer> list = gson.fromJson(uploadJson, type);
        return list != null && !list.isEmpty() ? list : null;
    }

    /**
     * Scans userLevels in list order and returns the first entry whose isInRange accepts the
     * stored experience, or null when none does.
     */
    public UserLevel getCurrentUserLevel() {
        int exp = AppPreferences.getExpKey();
        for (UserLevel userLevel : userLevels) {
            if (userLevel.isInRange(exp)) {
                return userLevel;
            }
        }
        return null;
    }

    public boolean isFinished(Level level) {
        return isFinished(level.getFileName());
    }

    public boolean isFinished(String levelName) {
        return App.getInstance().getSecurePreferences().getBoolean(PREF_IS_FINISHED + levelName, false);
    }

    /**
     * Removes and returns the most recent step, or null when none is stored, and writes the
     * shorter list back.
     */
    public Step popLastStep(Level level) {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        String json = preferences.getString(PREF_STEP_PREFIX + level.getFileName(), null);
        if (json == null) {
            return null;
        }
        Type stepsType = new TypeToken<ArrayList<Step>>() {
        }.getType();
        ArrayList<Step> steps = gson.fromJson(json, stepsType);
        Step result = null;
        if (steps != null && !steps.isEmpty()) {
            result = steps.get(steps.size() - 1);
            steps.remove(result);
            // Clear saved steps
            preferences.edit().remove(PREF_STEP_PREFIX + level.getFileName()).apply();
        }

        // With the key removed above, addSteps starts from an empty list and stores exactly the
        // remaining steps; apply updates the in-memory values at once, so addSteps' read sees the
        // removal. Example: stored [a, b, c] returns c and leaves [a, b].
        addSteps(level, steps);

        return result;
    }

    /**
     * Scales the bitmap to a dstWidth square, whitens gray and transparent pixels, and writes the
     * result as PNG to the level's file. Errors are only printed, so the caller gets no signal
     * when the file is missing or partial.
     */
    public void saveLevelImage(Level level, Bitmap bitmap, int dstWidth) {
        File file = AppFiles.getFile(level.getFileName());
        // Creates the parent folders first, since FileOutputStream fails when they do not exist.
        file.getParentFile().mkdirs();
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            Bitmap whiteBackgroundImage = createScaledWhiteBitmap(bitmap, dstWidth);
            whiteBackgroundImage.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Drops Picasso's cached copy of this file so the next load shows the new image instead of
        // the old one.
        Picasso.get().invalidate(file);

    }

    /**
     * Read-modify-write of the whole JSON list: each call parses and rewrites every stored step.
     */
    public void addStep(Level level, Step step) {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        String json = preferences.getString(PREF_STEP_PREFIX + level.getFileName(), null);
        ArrayList<Step> steps;
        if (json == null) {
            steps = new ArrayList<>();
        } else {
            Type stepsType = new TypeToken<ArrayList<Step>>() {
            }.getType();
            steps = gson.fromJson(json, stepsType);
        }
        steps.add(step);
        preferences.edit().putString(PREF_STEP_PREFIX + level.getFileName(), gson.toJson(steps)).apply();
    }

    /**
     * Appends to whatever list is stored rather than replacing it, which is why popLastStep clears
     * the key first.
     */
    public void addSteps(Level level, List<Step> stepsToSave) {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        String json = preferences.getString(PREF_STEP_PREFIX + level.getFileName(), null);
        ArrayList<Step> steps;
        if (json == null) {
            steps = new ArrayList<>();
        } else {
            Type stepsType = new TypeToken<ArrayList<Step>>() {
            }.getType();
            steps = gson.fromJson(json, stepsType);
        }
        steps.addAll(stepsToSave);

        preferences.edit().putString(PREF_STEP_PREFIX + level.getFileName(), gson.toJson(steps)).apply();
    }

    /**
     * Uses commit, which writes synchronously, so the queued branch is stored before startSync
     * runs.
     */
    public void addFinishedBranch(String imageName, String branchId) {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        String uploadJson = preferences.getString(PREF_FINISHED_BRANCH_TO_UPLOAD, null);
        Map<String, String> uploadFinished;
        if (TextUtils.isEmpty(uploadJson)) {
            uploadFinished = new HashMap<>();
        } else {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            uploadFinished = gson.fromJson(uploadJson, type);
        }
        uploadFinished.put(imageName, branchId);
        preferences.edit().putString(PREF_FINISHED_BRANCH_TO_UPLOAD, gson.toJson(uploadFinished)).commit();

        SyncDataAsyncTask.startSync();
    }

    public void addFinishedStory(String storyId) {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        Set<String> uploadFinished = preferences.getStringSet(PREF_FINISHED_STORIES_TO_UPLOAD, null);
        if (uploadFinished == null) {
            uploadFinished = new HashSet<>();
        } else {
            // The set returned by getStringSet must not be modified, so it is copied into a new
            // HashSet before adding.
            uploadFinished = new HashSet<>(uploadFinished);
        }
        uploadFinished.add(storyId);
        preferences.edit().putStringSet(PREF_FINISHED_STORIES_TO_UPLOAD, uploadFinished).apply();

        SyncDataAsyncTask.startSync();
    }

    /**
     * Appends one entry per spend and starts no sync; spending 5 coins and then 3 stores [5, 3].
     */
    public void addSpentCoins(int coinsSpent) {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        String uploadJson = preferences.getString(PREF_SPENT_COINS_TO_UPLOAD, null);
        List<Integer> uploadSpentCoins;
        if (TextUtils.isEmpty(uploadJson)) {
            uploadSpentCoins = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            uploadSpentCoins = gson.fromJson(uploadJson, type);
        }
        uploadSpentCoins.add(coinsSpent);
        preferences.edit().putString(PREF_SPENT_COINS_TO_UPLOAD, gson.toJson(uploadSpentCoins)).commit();
    }

    public void addSpentGems(int gemsSpent) {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        String uploadJson = preferences.getString(PREF_SPENT_GEMS_TO_UPLOAD, null);
        List<Integer> uploadSpentGems;
        if (TextUtils.isEmpty(uploadJson)) {
            uploadSpentGems = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            uploadSpentGems = gson.fromJson(uploadJson, type);
        }
        uploadSpentGems.add(gemsSpent);
        preferences.edit().putString(PREF_SPENT_GEMS_TO_UPLOAD, gson.toJson(uploadSpentGems)).commit();
    }

    public void addSpentKeys(int keysSpent) {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        String uploadJson = preferences.getString(PREF_SPENT_KEYS_TO_UPLOAD, null);
        List<Integer> uploadSpentKeys;
        if (TextUtils.isEmpty(uploadJson)) {
            uploadSpentKeys = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            uploadSpentKeys = gson.fromJson(uploadJson, type);
        }
        uploadSpentKeys.add(keysSpent);
        preferences.edit().putString(PREF_SPENT_KEYS_TO_UPLOAD, gson.toJson(uploadSpentKeys)).commit();
    }

    /**
     * Duplicate ids are kept; each call appends another entry.
     */
    public void addUnlockedAchievement(int achievementId) {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        String uploadJson = preferences.getString(PREF_UNLOCKED_ACHIEVEMENTS_TO_UPLOAD, null);
        List<Integer> uploadAchievements;
        if (TextUtils.isEmpty(uploadJson)) {
            uploadAchievements = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            uploadAchievements = gson.fromJson(uploadJson, type);
        }
        uploadAchievements.add(achievementId);
        preferences.edit().putString(PREF_UNLOCKED_ACHIEVEMENTS_TO_UPLOAD, gson.toJson(uploadAchievements)).commit();
    }

    /**
     * Removes entries by image name only, whatever branch id is stored for them now; a missing or
     * empty stored value leaves the queue untouched.
     */
    public void removeFinishedBranches(Map<String, String> finishedBranches) {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        String uploadJson = preferences.getString(PREF_FINISHED_BRANCH_TO_UPLOAD, null);

        if (!TextUtils.isEmpty(uploadJson)) {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> map = gson.fromJson(uploadJson, type);

            for (String imageName : finishedBranches.keySet()) {
                map.remove(imageName);
            }
            preferences.edit().putString(PREF_FINISHED_BRANCH_TO_UPLOAD, gson.toJson(map)).apply();
        }
    }

    public void removeFinishedStories(Set<String> finishedStories) {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        Set<String> uploadFinished = preferences.getStringSet(PREF_FINISHED_STORIES_TO_UPLOAD, null);
        if (uploadFinished != null && !uploadFinished.isEmpty()) {
            // Copies the stored set before removeAll, since the set from getStringSet must not be
            // modified.
            uploadFinished = new HashSet<>(uploadFinished);
            uploadFinished.removeAll(finishedStories);
            preferences.edit().putStringSet(PREF_FINISHED_STORIES_TO_UPLOAD, uploadFinished).apply();
        }
    }

    public void removeSpentCoins(List<Integer> spentCoins) {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        String uploadJson = preferences.getString(PREF_SPENT_COINS_TO_UPLOAD, null);

        if (!TextUtils.isEmpty(uploadJson)) {
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            List<Integer> list = gson.fromJson(uploadJson, type);

            // List.remove(Integer) removes by value, and only the first match per argument.
            // Example: stored [5, 3, 5] minus [5] leaves [3, 5].
            for (Integer s : spentCoins) {
                list.remove(s);
            }
            preferences.edit().putString(PREF_SPENT_COINS_TO_UPLOAD, gson.toJson(list)).apply();
        }
    }

    public void removeSpentGems(List<Integer> spentGems) {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        String uploadJson = preferences.getString(PREF_SPENT_GEMS_TO_UPLOAD, null);

        if (!TextUtils.isEmpty(uploadJson)) {
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            List<Integer> list = gson.fromJson(uploadJson, type);

            for (Integer s : spentGems) {
                list.remove(s);
            }
            preferences.edit().putString(PREF_SPENT_GEMS_TO_UPLOAD, gson.toJson(list)).apply();
        }
    }

    public void removeSpentKeys(List<Integer> spentKeys) {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        String uploadJson = preferences.getString(PREF_SPENT_KEYS_TO_UPLOAD, null);

        if (!TextUtils.isEmpty(uploadJson)) {
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            List<Integer> list = gson.fromJson(uploadJson, type);

            for (Integer s : spentKeys) {
                list.remove(s);
            }
            preferences.edit().putString(PREF_SPENT_KEYS_TO_UPLOAD, gson.toJson(list)).apply();
        }
    }

    public void removeUnlockedAchievements(List<Integer> achievementIds) {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        String uploadJson = preferences.getString(PREF_UNLOCKED_ACHIEVEMENTS_TO_UPLOAD, null);

        if (!TextUtils.isEmpty(uploadJson)) {
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            List<Integer> list = gson.fromJson(uploadJson, type);

            for (Integer s : achievementIds) {
                list.remove(s);
            }
            preferences.edit().putString(PREF_UNLOCKED_ACHIEVEMENTS_TO_UPLOAD, gson.toJson(list)).apply();
        }
    }

    public void removeFinishedLevels(Set<FinishedLevel> finished) {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        Type type = new TypeToken<Set<FinishedLevel>>() {
        }.getType();

        String uploadJson = preferences.getString(PREF_UPLOAD_FINISHED, null);
        if (!TextUtils.isEmpty(uploadJson)) {
            Set<FinishedLevel> set = gson.fromJson(uploadJson, type);
            // removeAll matches by FinishedLevel equality, so an entry leaves the queue only when
            // an uploaded one compares equal to it.
            set.removeAll(finished);
            preferences.edit().putString(PREF_UPLOAD_FINISHED, gson.toJson(set)).apply();
        }
    }

    /**
     * Marks the level finished and queues it for upload with the current time. It then records it
     * as the last finished image, logs an analytics event for premium users and starts a sync.
     */
    public void finishLevel(Level level) {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        Type type = new TypeToken<Set<FinishedLevel>>() {
        }.getType();

        String uploadJson = preferences.getString(PREF_UPLOAD_FINISHED, null);
        Set<FinishedLevel> uploadFinished;
        if (TextUtils.isEmpty(uploadJson)) {
            uploadFinished = new HashSet<>();
        } else {
            uploadFinished = gson.fromJson(uploadJson, type);
        }
        uploadFinished.add(new FinishedLevel(level.getFileName(), System.currentTimeMillis()));

        // Both keys go through one editor and one commit, so the flag and the queue are written
        // together, synchronously, before the sync starts.
        preferences.edit()
                .putBoolean(PREF_IS_FINISHED + level.getFileName(), true)
                .putString(PREF_UPLOAD_FINISHED, gson.toJson(uploadFinished))
                .commit();

        AppPreferences.setLastFinishedImageId(level.getFileName());

        if (AppPreferences.hasPremiumSku()) {
            GameEventLogger.logEventWithItem(GameEventLogger.AnalyticsEvent.PremiumUserColoringImageFinished, level.getFileName());
        }
        SyncDataAsyncTask.startSync();
    }

    /**
     * The flag makes the achievement counter rise only once per level, but
     * AchievementManager.onArtFinished runs on every call.
     */
    public void markFinishedForAchievement(Level level) {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        boolean isFinishedForAchievement = preferences.getBoolean(DataManager.PREF_IS_FINISHED_FOR_ACHIEVEMENT + level.getFileName(), false);
        if (!isFinishedForAchievement) {
            preferences.edit().putBoolean(DataManager.PREF_IS_FINISHED_FOR_ACHIEVEMENT + level.getFileName(), true).apply();
            AppPreferences.countAchievementFinishedLevel();
        }
        AchievementManager.onArtFinished();
    }

    /**
     * Bulk-marks levels as finished with an empty step list and deletes each one's saved image
     * file; levels already flagged finished are skipped. Unlike finishLevel, it queues nothing for
     * upload and starts no sync.
     */
    public void markLevelsFinished(Set<String> levelIds) {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        SharedPreferences.Editor editor = preferences.edit();
        List<Step> emptySteps = new ArrayList<>();
        // Serialized once and reused for every level; Gson writes an empty list as [].
        String json = gson.toJson(emptySteps);
        for (String levelId : levelIds) {
            if (preferences.getBoolean(PREF_IS_FINISHED + levelId, false)) {
                continue;
            }
            editor.putBoolean(DataManager.PREF_IS_FINISHED + levelId, true);
            editor.putString((DataManager.PREF_STEP_PREFIX + levelId), json);
            editor.putBoolean("is_today_new_clicked_game_" + levelId, true);
            editor.putInt("watch_ads_left" + levelId, 0);
            editor.putBoolean("level_unlocked" + levelId, true);
            editor.putBoolean(PREF_IS_FINISHED_FOR_ACHIEVEMENT + levelId, true);
            // The file is deleted at once, while the preference edits wait for the single apply
            // below.
            AppFiles.getFile(levelId).delete();
        }
        editor.apply();
    }


    /**
     * Resizes to a dstWidth × dstWidth square without filtering, so pixels are copied, not
     * blended, and colors stay exact. Example: dstWidth 512 gives 262144 pixels.
     */
    public Bitmap createScaledWhiteBitmap(Bitmap bitmap, int dstWidth) {
        Bitmap scaledImage = Bitmap.createScaledBitmap(bitmap, dstWidth, dstWidth, false);

        int[] pixels = new int[dstWidth * dstWidth];
        scaledImage.getPixels(pixels, 0, dstWidth, 0, 0, dstWidth, dstWidth);

        for (int i = 0; i < pixels.length; i++) {
            // Only exact matches of Color.GRAY, Color.LTGRAY or fully transparent black become
            // white; any other shade, including blended edges, is kept.
            if (pixels[i] == Color.GRAY ||
                    pixels[i] == Color.LTGRAY ||
                    pixels[i] == Color.TRANSPARENT) {
                pixels[i] = Color.WHITE;
            }
        }

        scaledImage.setPixels(pixels, 0, dstWidth, 0, 0, dstWidth, dstWidth);
        return scaledImage;
    }

    /**
     * Draws the image stretched over a new white ARGB_8888 square, so transparent areas come out
     * white; with filtering off, the scaling is nearest-neighbor.
     */
    public Bitmap drawOnWhiteBackground(Bitmap scaledImage, int dstWidth) {
        Bitmap bitmap = Bitmap.createBitmap(dstWidth, dstWidth, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(scaledImage, null, new Rect(0, 0, dstWidth, dstWidth), paint);

        return bitmap;
    }

    /**
     * Returns null for a missing or empty map, like the other upload getters.
     */
    public Map<String, String> getFinishedBranches() {
        String uploadJson = App.getInstance().getSecurePreferences().getString(PREF_FINISHED_BRANCH_TO_UPLOAD, null);
        if (TextUtils.isEmpty(uploadJson)) {
            return null;
        }
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> list = gson.fromJson(uploadJson, type);
        return list != null && !list.isEmpty() ? list : null;
    }

    public Set<FinishedLevel> getFinishedLevels() {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        Type type = new TypeToken<Set<FinishedLevel>>() {
        }.getType();

        String uploadJson = preferences.getString(PREF_UPLOAD_FINISHED, null);
        if (TextUtils.isEmpty(uploadJson)) {
            return null;
        }
        Set<FinishedLevel> set = gson.fromJson(uploadJson, type);
        return set != null && !set.isEmpty() ? set : null;
    }

    public Set<String> getFinishedStories() {
        SharedPreferences preferences = App.getInstance().getSecurePreferences();
        Set<String> uploadFinished = preferences.getStringSet(PREF_FINISHED_STORIES_TO_UPLOAD, null);
        // Returns a copy, so callers can change it without touching the set held by
        // SharedPreferences.
        return uploadFinished != null && !uploadFinished.isEmpty() ? new HashSet<>(uploadFinished) : null;
    }

    public List<Integer> getSpentCoins() {
        String uploadJson = App.getInstance().getSecurePreferences().getString(PREF_SPENT_COINS_TO_UPLOAD, null);
        if (TextUtils.isEmpty(uploadJson)) {
            return null;
        }
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        List<Integer> list = gson.fromJson(uploadJson, type);
        return list != null && !list.isEmpty() ? list : null;
    }

    public List<Integer> getSpentGems() {
        String uploadJson = App.getInstance().getSecurePreferences().getString(PREF_SPENT_GEMS_TO_UPLOAD, null);
        if (TextUtils.isEmpty(uploadJson)) {
            return null;
        }
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        List<Integer> list = gson.fromJson(uploadJson, type);
        return list != null && !list.isEmpty() ? list : null;
    }

    public List<Integer> getSpentKeys() {
        String uploadJson = App.getInstance().getSecurePreferences().getString(PREF_SPENT_KEYS_TO_UPLOAD, null);
        if (TextUtils.isEmpty(uploadJson)) {
            return null;
        }
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        List<Integer> list = gson.fromJson(uploadJson, type);
        return list != null && !list.isEmpty() ? list : null;
    }
}
