/*
 * Uploads locally queued game progress to the server, and first restores the account from the
 * server when no server token is stored. startSync snapshots the pending levels, stories,
 * branches, spending and achievements from DataManager and runs the task. doInBackground may call
 * registerAndLogin, then buildSyncBody sends current balances, that snapshot and, when the
 * house-changed flag is set, every unlocked house upgrade. onPostExecute drops the accepted
 * snapshot from DataManager and clears the static isSynchronizing flag that blocks overlapping
 * runs. registerAndLogin merges server state into preferences, posts IndexHolder progress and
 * LoginFinishedEvent on the EventBus, then rebuilds each story's unlock state from finished
 * slides.
 */
package com.jalsario.premium.coloring.book.api;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.body.FinishedLevel;
import com.jalsario.premium.coloring.book.api.body.FinishedLevelsBody;
import com.jalsario.premium.coloring.book.api.body.HouseUpgrade;
import com.jalsario.premium.coloring.book.api.body.LoginResult;
import com.jalsario.premium.coloring.book.api.body.RegistrationBody;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.Chapter;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Slide;

import app.ui.events.IndexHolder;
import app.ui.events.LoginFinishedEvent;
import model.House;
import model.Room;
import model.RoomItemUpgrade;
import model.RoomObject;
import model.RoomPart;
import game.house.HouseFactory;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;
import retrofit2.Response;
import app.support.AchievementManager;
import app.support.AppPreferences;
import app.support.DailyBonusHelper;
import app.support.EnergyManager;
import app.support.GameEventLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SyncDataAsyncTask extends AsyncTask<Void, Void, SynchronizationResult> {

    /**
     * Static, so it is shared by every task: startSync sets it and onPostExecute clears it, and
     * while it is set further startSync calls return without starting a task.
     */
    private static boolean isSynchronizing = false;
    /**
     * The fields below hold the pending data captured in startSync; each may be null, and a null
     * field is neither sent nor removed later.
     */
    private Set<FinishedLevel> finishedLevels;
    private Set<String> finishedStories;
    private Map<String, String> finishedBranch;
    private List<Integer> spentDiamonds;
    private List<Integer> spentCoins;
    private List<Integer> spentKeys;
    private List<Integer> unlockedAchievements;

    private SyncDataAsyncTask(
            Set<FinishedLevel> finishedLevels,
            Set<String> finishedStories,
            Map<String, String> finishedBranch,
            List<Integer> spentDiamonds,
            List<Integer> spentCoins,
            List<Integer> spentKeys,
            List<Integer> unlockedAchievements
    ) {
        this.finishedLevels = finishedLevels;
        this.finishedStories = finishedStories;
        this.finishedBranch = finishedBranch;
        this.spentDiamonds = spentDiamonds;
        this.spentCoins = spentCoins;
        this.spentKeys = spentKeys;
        this.unlockedAchievements = unlockedAchievements;
    }

    @Override
    protected SynchronizationResult doInBackground(Void... params) {
        // Stays null when the request throws, which onPostExecute treats the same as a rejected
        // sync.
        SynchronizationResult syncResult = null;
        // A login (saveFacebookLogin starts a sync) that has no server token yet first restores
        // the account and gets the token.
        if (App.getInstance().getSecurePreferences().getString("token", null) == null) {
            // registerAndLogin returns at once when no logged-in id is stored, so the sync below
            // still runs, without a restored account.
            registerAndLogin();
        }
        try {
            syncResult = buildSyncBody();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return syncResult;
    }

    /**
     * Builds the request from the current preference values plus this task's snapshot, sends it
     * synchronously on the background thread, and returns the parsed result or null for a
     * non-successful HTTP response.
     */
    private SynchronizationResult buildSyncBody() throws IOException {
        FinishedLevelsBody body = new FinishedLevelsBody();
        // registerAndLogin sends the same literal 201 as its version code, so the two values have
        // to be changed together.
        body.setVersionCode(201);
        body.setGems(AppPreferences.getDiamonds());
        body.setCoins(AppPreferences.getCoins());
        body.setKeys(AppPreferences.getKeys());
        body.setBuckets(AppPreferences.getBucketCount());
        body.setHints(AppPreferences.getHintsCount());
        body.setBrushes(AppPreferences.getBrushesCount());
        body.setUserExp(AppPreferences.getExpKey());
        body.setEnergy(EnergyManager.getInstance().getEnergyCount());
        // registerAndLogin subtracts the server's energy time from System.currentTimeMillis, so
        // this timestamp is taken on the same millisecond clock.
        body.setEnergyTime(System.currentTimeMillis());
        if (finishedLevels != null) {
            // Each collection is copied into a new list or map, so the request body holds its own
            // collections rather than the task's fields.
            body.setFinishedLevels(new ArrayList<>(finishedLevels));
        }
        if (finishedStories != null) {
            body.setFinishedStories(new ArrayList<>(finishedStories));
        }
        if (finishedBranch != null) {
            body.setFinishedBranches(new HashMap<>(finishedBranch));
        }
        if (spentDiamonds != null) {
            body.setSpentDiamonds(new ArrayList<>(spentDiamonds));
        }
        if (spentCoins != null) {
            body.setSpentCoins(new ArrayList<>(spentCoins));
        }
        if (spentKeys != null) {
            body.setSpentKeys(new ArrayList<>(spentKeys));
        }
        if (unlockedAchievements != null) {
            body.setUnlockedAchievements(new ArrayList<>(unlockedAchievements));
        }
        // House data is only sent when something changed, and the flag is cleared once the server
        // accepts the sync.
        boolean houseChanged = AppPreferences.isHouseChanged();
        if (houseChanged) {
            // Collect every unlocked wall, floor and object upgrade of all houses for upload
            List<HouseUpgrade> houseUpgrades = new ArrayList<>();
            // Maps each house id to its score; it is sent as the houses' experience, which
            // registerAndLogin later feeds to HouseFactory.applyRoomStates.
            Map<Integer, Integer> houseRooms = new HashMap<>();
            for (House house : HouseFactory.createHouses()) {
                houseRooms.put(house.getId(), house.getScore());
                for (Integer levelNumber : house.getRooms().keySet()) {
                    Room level = house.getRooms().get(levelNumber);
                    // Room entries whose value is null are skipped.
                    if (level != null) {
                        for (RoomPart roomPart : level.getParts()) {
                            for (RoomItemUpgrade wallItemUpgrade : roomPart.getWallUpgrades()) {
                                // Only unlocked upgrades with a positive id are sent; the
                                // constructor's two booleans mark a wall or a floor, both false
                                // means an object, and the last flag says whether this upgrade is
                                // the one currently applied.
                                if (wallItemUpgrade.isUnlocked() && wallItemUpgrade.getId() > 0) {
                                    HouseUpgrade houseUpgrade = new HouseUpgrade(
                                            house.getId(), levelNumber, roomPart.getId(), -1,
                                            wallItemUpgrade.getId(), true, false,
                                            wallItemUpgrade.getId() == roomPart.getWall().getId()
                                    );
                                    houseUpgrades.add(houseUpgrade);
                                }
                            }
                            for (RoomItemUpgrade floorItemUpgrade : roomPart.getFloorUpgrades()) {
                                if (floorItemUpgrade.isUnlocked() && floorItemUpgrade.getId() > 0) {
                                    HouseUpgrade houseUpgrade = new HouseUpgrade(
                                            house.getId(), levelNumber, roomPart.getId(), -1,
                                            floorItemUpgrade.getId(), false, true,
                                            floorItemUpgrade.getId() == roomPart.getFloor().getId()
                                    );
                                    houseUpgrades.add(houseUpgrade);
                                }
                            }
                            // Object upgrades carry the object's own id, and their current flag
                            // compares against the object's applied upgrade instead of the room
                            // part's wall or floor.
                            for (RoomObject roomObject : roomPart.getObjects()) {
                                for (RoomItemUpgrade objectItemUpgrade : roomObject.getUpgrades()) {
                                    if (objectItemUpgrade.isUnlocked() && objectItemUpgrade.getId() > 0) {
                                        HouseUpgrade houseUpgrade = new HouseUpgrade(
                                                house.getId(), levelNumber, roomPart.getId(), roomObject.getId(),
                                                objectItemUpgrade.getId(), false, false,
                                                objectItemUpgrade.getId() == roomObject.getUpgrade().getId()
                                        );
                                        houseUpgrades.add(houseUpgrade);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            body.setHouseUpgrades(houseUpgrades);
            body.setHousesExp(houseRooms);
        }
        // execute() blocks until the server answers; an IOException from it propagates to
        // doInBackground, which then returns null.
        Response<SynchronizationResult> rawResponse = App.getInstance().getApiService().synchronize(body).execute();
        if (rawResponse.isSuccessful()) {
            SynchronizationResult result = rawResponse.body();
            // The flag is cleared only when house data was actually included and the server
            // reported success, so a failed upload resends the house data next time.
            if (houseChanged && result != null && result.isSuccess()) {
                AppPreferences.setHouseChanged(false);
            }
            return result;
        }
        return null;
    }

    /**
     * Runs on the main thread after doInBackground; a null result or one without success keeps all
     * pending data in DataManager so the next startSync sends it again.
     */
    @Override
    protected void onPostExecute(SynchronizationResult s) {
        if (s != null && s.isSuccess()) {
            GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.UserUpdated);
            // The server accepted these changes, so they no longer need to be kept locally
            if (finishedLevels != null) {
                // The removed collections are the same ones captured in startSync and sent.
                DataManager.getInstance().removeFinishedLevels(finishedLevels);
            }
            if (finishedStories != null) {
                DataManager.getInstance().removeFinishedStories(finishedStories);
            }
            if (finishedBranch != null) {
                DataManager.getInstance().removeFinishedBranches(finishedBranch);
            }
            if (spentDiamonds != null) {
                DataManager.getInstance().removeSpentGems(spentDiamonds);
            }
            if (spentCoins != null) {
                DataManager.getInstance().removeSpentCoins(spentCoins);
            }
            if (spentKeys != null) {
                DataManager.getInstance().removeSpentKeys(spentKeys);
            }
            if (unlockedAchievements != null) {
                DataManager.getInstance().removeUnlockedAchievements(unlockedAchievements);
            }
        }
        // Cleared whatever the outcome, so a later startSync can run even after a failed request.
        isSynchronizing = false;
    }

    /**
     * Returns an empty string for null or empty input and changes only the first character, e.g.
     * "samsung" gives "Samsung" and "Pixel" is returned unchanged.
     */
    private static String capitalizeFirst(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    /**
     * Avoids repeating the maker when the model already starts with it: maker "Google" with model
     * "Pixel 7" gives "Google Pixel 7", while model "Google Pixel" alone gives "Google Pixel"; the
     * prefix check is case-sensitive.
     */
    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeFirst(model);
        } else {
            return capitalizeFirst(manufacturer) + " " + model;
        }
    }

    /**
     * Takes the first locale of the app's current configuration, and returns null when the locale
     * list is empty.
     */
    private static Locale getDeviceLocale() {
        LocaleListCompat localeListCompat = ConfigurationCompat.getLocales(App.getInstance().getResources().getConfiguration());
        if (localeListCompat.isEmpty()) {
            return null;
        } else {
            return localeListCompat.get(0);
        }
    }

    /**
     * Logs in with the stored id, merges the returned account into local state, saves the token,
     * then refreshes every story; it runs synchronously on the calling thread and returns early
     * when no logged-in id is stored.
     */
    static void registerAndLogin() {
        String facebookId = AppPreferences.getLoggedInFacebookId();
        if (TextUtils.isEmpty(facebookId)) {
            return;
        }
        RegistrationBody body = new RegistrationBody();
        body.setSdkVersion(Build.VERSION.SDK_INT);
        body.setVersionCode(201);
        body.setDeviceName(getDeviceName());
        body.setLocale(getDeviceLocale().toString());
        body.setEmail(AppPreferences.getLoggedInEmail());
        body.setName(AppPreferences.getLoggedInName());
        // The same stored id is sent either as the Facebook id or as a plain account id, depending
        // on how the user logged in.
        if (AppPreferences.isFacebookLogin()) {
            body.setFacebookId(facebookId);
        } else {
            body.setAccountId(facebookId);
        }
        // Both tutorials are marked shown before the login request, so they stay marked even when
        // the login fails.
        AppPreferences.setRoomPartTutorialShown(true);
        AppPreferences.setCharacterTutorialShown(true);

        // An array so the anonymous download listener below can advance the shared progress value;
        // it starts at 10 and grows by 10 at each login step.
        final int[] progress = {10};
        EventBus.getDefault().post(new IndexHolder(progress[0]));
        progress[0] += 10;
        // The story list is fetched before the login call and used after it, to split the
        // remaining progress and to request each story's update.
        final ArrayList<BaseStory> stories = AmazonApi.getInstance().getStories();
        Call<LoginResult> apiCall = App.getInstance().getApiService().login(body);
        try {
            Response<LoginResult> apiResponse = apiCall.execute();
            if (apiResponse.isSuccessful() && apiResponse.body() != null) {
                EventBus.getDefault().post(new IndexHolder(progress[0]));
                progress[0] += 10;
                LoginResult result = apiResponse.body();
                String token = result.getToken();
                // Counters merge by taking the larger value: a local balance of 50 gems and a
                // server value of 80 becomes 80, while a local 120 stays 120.
                if (AppPreferences.getDiamonds() < result.getGems()) {
                    AppPreferences.setDiamonds(result.getGems());
                }
                if (AppPreferences.getKeys() < result.getKeys()) {
                    AppPreferences.setKeys(result.getKeys());
                }
                if (AppPreferences.getCoins() < result.getCoins()) {
                    AppPreferences.setCoins(result.getCoins());
                }
                if (AppPreferences.getBucketCount() < result.getBuckets()) {
                    AppPreferences.setBucketCount(result.getBuckets());
                }
                if (AppPreferences.getHintsCount() < result.getHints()) {
                    AppPreferences.setHintsCount(result.getHints());
                }
                if (AppPreferences.getBrushesCount() < result.getBrushes()) {
                    AppPreferences.setBrushesCount(result.getBrushes());
                }
                int currentLocalEnergy = EnergyManager.getInstance().getEnergyCount();
                int energyFromServer = result.getEnergy();
                // Adding the negated current count brings local energy to zero, so the single
                // addEnergy call below sets the final value.
                EnergyManager.getInstance().addEnergy(-EnergyManager.getInstance().getEnergyCount());
                int maxEnergy = EnergyManager.getInstance().getMaxEnergy();
                // When either value already exceeds the maximum, the larger one is kept as is and
                // no time-based restore happens; local 12 against server 4 with a maximum of 10
                // leaves 12.
                if (Math.max(currentLocalEnergy, energyFromServer) > maxEnergy) {
                    EnergyManager.getInstance().addEnergy(Math.max(currentLocalEnergy, energyFromServer));
                } else {
                    // One energy point is restored per interval passed since the server snapshot, up to the maximum
                    long timeFromServer = result.getEnergyTime();
                    long deltaTime = System.currentTimeMillis() - timeFromServer;
                    if (deltaTime > 0) {
                        // Despite its name, the value is 180000 ms, i.e. one energy point per
                        // three minutes of elapsed time.
                        long minutes = 180000;
                        // Example: server energy 5 taken 10 minutes ago gives 600000 / 180000 = 3
                        // restored points, so 8 with a maximum of 10, or 7 when the maximum is 7.
                        int restoredEnergy = (int) (deltaTime / minutes);
                        if (restoredEnergy > 0) {
                            int actualRestoredEnergy = result.getEnergy() + restoredEnergy;
                            if (actualRestoredEnergy <= maxEnergy) {
                                EnergyManager.getInstance().addEnergy(actualRestoredEnergy);
                            } else {
                                EnergyManager.getInstance().addEnergy(maxEnergy);
                            }
                        } else {
                            // Less than one interval elapsed, or a server time in the future,
                            // leaves the server's energy value unchanged; in both cases the local
                            // energy is not used.
                            EnergyManager.getInstance().addEnergy(result.getEnergy());
                        }
                    } else {
                        EnergyManager.getInstance().addEnergy(result.getEnergy());
                    }
                }

                if (result.getFinishedLevels() != null) {
                    // Any finished-levels list from the server, even an empty one, also marks the
                    // privacy policy accepted and the first game tutorial shown.
                    AppPreferences.markPrivacyPolicyAccepted(DailyBonusHelper.getInstallTime());
                    AppPreferences.markFirstGameTutorialShown();
                    DataManager.getInstance().markLevelsFinished(result.getFinishedLevels());
                    if (result.getFinishedLevels().size() > 0) {
                        AppPreferences.markTutorialBranchUnlocked();
                        AppPreferences.markStoryZoomTutorialShown();
                    }
                    // Three or more finished levels count as far enough to skip the house intro.
                    if (result.getFinishedLevels().size() >= 3) {
                        if (!AppPreferences.isHouseIntroShown()) {
                            AppPreferences.setHouseIntroShown(true);
                        }
                    }
                }
                EventBus.getDefault().post(new IndexHolder(progress[0]));
                progress[0] += 10;
                if (result.getFinishedStories() != null) {
                    // Each story the server reports is marked started, and its finished flag is
                    // written as false.
                    for (String storyId : result.getFinishedStories()) {
                        AppPreferences.setStoryStarted(storyId, true);
                        AppPreferences.setStoryFinished(storyId, false);
                    }
                }
                EventBus.getDefault().post(new IndexHolder(progress[0]));
                if (result.getFinishedBranches() != null) {
                    for (String key : result.getFinishedBranches().keySet()) {
                        String value = result.getFinishedBranches().get(key);
                        // Branch entries with an empty value are skipped.
                        if (!TextUtils.isEmpty(value)) {
                            AppPreferences.saveUnlockedTail(key, value, false);
                        }
                    }
                }
                if (result.getUnlockedAchievements() != null) {
                    AchievementManager.onPurchasesRestored(result.getUnlockedAchievements());
                }
                if (result.getHouseUpgrades() != null) {
                    for (HouseUpgrade houseUpgrade : result.getHouseUpgrades()) {
                        // The isWall and isFloor flags select the same three kinds that
                        // buildSyncBody writes, and isCurrent also makes the upgrade the one
                        // applied.
                        if (houseUpgrade.isWall()) {
                            AppPreferences.setWallUpgradeUnlocked(houseUpgrade.getHouseId(), houseUpgrade.getLevel(), houseUpgrade.getUpgradeId(), true);
                            if (houseUpgrade.isCurrent()) {
                                AppPreferences.setCurrentWallsUpgradeId(houseUpgrade.getHouseId(), houseUpgrade.getLevel(), houseUpgrade.getUpgradeId());
                            }
                        } else if (houseUpgrade.isFloor()) {
                            AppPreferences.setFloorUpgradeUnlocked(houseUpgrade.getHouseId(), houseUpgrade.getLevel(), houseUpgrade.getUpgradeId(), true);
                            if (houseUpgrade.isCurrent()) {
                                AppPreferences.setCurrentFloorUpgradeId(houseUpgrade.getHouseId(), houseUpgrade.getLevel(), houseUpgrade.getUpgradeId());
                            }
                        } else {
                            AppPreferences.setObjectUpgradeUnlocked(houseUpgrade.getHouseId(), houseUpgrade.getLevel(), houseUpgrade.getRoomPartId(), houseUpgrade.getObjectId(), houseUpgrade.getUpgradeId(), true);
                            if (houseUpgrade.isCurrent()) {
                                AppPreferences.setCurrentObjectUpgradeId(houseUpgrade.getHouseId(), houseUpgrade.getLevel(), houseUpgrade.getRoomPartId(), houseUpgrade.getObjectId(), houseUpgrade.getUpgradeId());
                            }
                        }
                    }
                }
                if (result.getHousesExp() != null) {
                    HouseFactory.applyRoomStates(result.getHousesExp());
                }
                // User experience only ever increases here; zero or negative server values are
                // ignored.
                if (result.getUserExp() > 0) {
                    if (AppPreferences.getExpKey() < result.getUserExp()) {
                        AppPreferences.setExpKey(result.getUserExp());
                    }
                }
                // The token is saved only after all server state has been merged into preferences.
                App.getInstance().saveToken(token);
                // The sync flag stays set until onPostExecute, after this task's own upload.
                EventBus.getDefault().post(new LoginFinishedEvent());
                // The remaining progress is split evenly between the story downloads
                int progressPartSize = stories.isEmpty() ? 0 : (100 - progress[0]) / stories.size();
                int endProgress = progress[0] + progressPartSize * stories.size();
                // Integer division can leave a remainder: 7 stories give 60 / 7 = 8 each, ending
                // at 96, so progress is moved to 100 - 56 = 44 and the per-story steps then finish
                // exactly at 100.
                if (endProgress < 100) {
                    progress[0] = 100 - progressPartSize * stories.size();
                    EventBus.getDefault().post(new IndexHolder(progress[0]));
                }
                for (final BaseStory story : stories) {
                    // The listener only acts on completion; per-story progress updates are
                    // ignored.
                    AmazonApi.getInstance().updateStory(story.getId(), true, new AmazonApi.StoryDownloadedListener() {
                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onFinished() {
                            // The finished story is re-read by id; when it is null, none of its
                            // state is written but progress still advances.
                            BaseStory fullStory = AmazonApi.getInstance().getStory(story.getId());
                            if (fullStory != null) {
                                ArrayList<Slide> slides = fullStory.buildSlideList();
                                AppPreferences.setStorySlidesCount(fullStory.getId(), slides.size());
                                int numberInCaseFirstLevelIsUnlocked = 0;
                                int lastSlideToUnlock = 0;
                                // Counts finished slides and records the 1-based position of the
                                // last finished one: finished slides at indices 0, 1 and 4 give a
                                // count of 3 and a last position of 5.
                                for (int i = 0; i < slides.size(); i++) {
                                    Slide slide = slides.get(i);
                                    if (DataManager.getInstance().isFinished(slide.getImageId())) {
                                        numberInCaseFirstLevelIsUnlocked++;
                                        lastSlideToUnlock = i + 1;
                                        if (slide.getVideo() != null) {
                                            AppPreferences.setVideoDone(slide.getVideo().getId(), true);
                                        }
                                        if (slide.getFlag() != null) {
                                            AppPreferences.setBooleanByKey(slide.getFlag().getKey(), true);
                                        }
                                    }
                                }
                                // A story with at least one finished slide is marked started,
                                // unlocked and its intro shown.
                                if (lastSlideToUnlock > 0) {
                                    AppPreferences.setStoryStarted(fullStory.getId(), true);
                                    AppPreferences.setStoryUnlocked(fullStory.getId(), true);
                                    AppPreferences.setIntroStoryShown(fullStory.getId(), true);
                                }
                                AppPreferences.setLastUnlockedStoryNumber(fullStory.getId(), lastSlideToUnlock);
                                AppPreferences.setStoryFinishedCounter(fullStory.getId(), numberInCaseFirstLevelIsUnlocked);
                                List<Chapter> chapters = fullStory.getChapters();
                                // Chapter state is rebuilt only for stories that have chapters;
                                // the migration mark is set only on this path.
                                if (chapters != null && !chapters.isEmpty()) {
                                    List<Slide> storySlides = fullStory.getSlides();
                                    int lastUnlockedChapter = 0;
                                    for (Chapter chapter : chapters) {
                                        if (fullStory.isCustomStory()) {
                                            // A chapter counts when its first slide is finished
                                            boolean chapterFinished = false;
                                            // Only the first slide carrying this chapter's id is
                                            // checked, and the loop stops there whether or not
                                            // that slide is finished.
                                            for (int i = 0; i < slides.size(); i++) {
                                                Slide slide = slides.get(i);
                                                if (chapter.getId().equals(slide.getChapterId())) {
                                                    if (DataManager.getInstance().isFinished(slide.getImageId())) {
                                                        chapterFinished = true;
                                                    }
                                                    break;
                                                }
                                            }
                                            if (chapterFinished) {
                                                // lastUnlockedChapter ends as the list index of the
                                                // last unlocked chapter in chapter order, or 0 when
                                                // none is unlocked.
                                                lastUnlockedChapter = chapters.indexOf(chapter);
                                                AppPreferences.setStoryChapterUnlocked(fullStory.getId(), lastUnlockedChapter, true);
                                                AppPreferences.setChapterStarted(story.getId(), lastUnlockedChapter, true);
                                            }
                                        } else {
                                            // Other stories use the chapter's 1-based slide number
                                            // as an index into getSlides(), which differ from the
                                            // list built by buildSlideList: slide number 4 reads
                                            // index 3.
                                            if (DataManager.getInstance().isFinished(storySlides.get(chapter.getSlideNumber() - 1).getImageId())) {
                                                lastUnlockedChapter = chapters.indexOf(chapter);
                                                AppPreferences.setStoryChapterUnlocked(fullStory.getId(), lastUnlockedChapter, true);
                                                AppPreferences.setChapterStarted(story.getId(), lastUnlockedChapter, true);
                                            }
                                        }
                                    }
                                    AppPreferences.setLastUnlockedChapter(fullStory.getId(), lastUnlockedChapter);
                                    AppPreferences.markStoryChaptersMigrationDone(story.getId());
                                }
                            }
                            // Each story adds its equal share, so after all callbacks progress
                            // reaches the 100 set up above.
                            progress[0] += progressPartSize;
                            EventBus.getDefault().post(new IndexHolder(progress[0]));
                        }
                    });
                }
            } else {
                // A rejected login or an empty body jumps progress straight to 100, and no token
                // is saved.
                progress[0] = 100;
                EventBus.getDefault().post(new IndexHolder(progress[0]));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A network failure also ends the progress sequence at 100, with no state changed
            // beyond the tutorials marked before the request.
            progress[0] = 100;
            EventBus.getDefault().post(new IndexHolder(progress[0]));
        }
    }

    /**
     * Does nothing while a sync is running or when no logged-in id is stored; otherwise it
     * snapshots everything pending in DataManager and starts a task that owns those collections
     * until onPostExecute.
     */
    public static void startSync() {
        if (isSynchronizing) {
            return;
        }
        if (TextUtils.isEmpty(AppPreferences.getLoggedInFacebookId())) {
            return;
        }
        // Set before the task starts, so a second call made before onPostExecute returns early
        // instead of starting an overlapping sync.
        isSynchronizing = true;
        Set<FinishedLevel> finishedLevels = DataManager.getInstance().getFinishedLevels();
        Set<String> finishedStories = DataManager.getInstance().getFinishedStories();
        Map<String, String> storyTails = DataManager.getInstance().getFinishedBranches();
        List<Integer> spentDiamonds = DataManager.getInstance().getSpentGems();
        List<Integer> spentCoins = DataManager.getInstance().getSpentCoins();
        List<Integer> spentKeys = DataManager.getInstance().getSpentKeys();
        List<Integer> unlockedAchievements = DataManager.getInstance().getUnlockedAchievementsToUpload();
        SyncDataAsyncTask task = new SyncDataAsyncTask(finishedLevels, finishedStories,
                storyTails, spentDiamonds, spentCoins, spentKeys, unlockedAchievements);
        task.execute();
    }
}
