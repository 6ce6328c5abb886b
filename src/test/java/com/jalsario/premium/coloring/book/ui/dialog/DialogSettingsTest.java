/*
 * Tests the settings dialog over the shop screen. The six toggles persist and show in a fresh
 * dialog, and choosing a story's music makes that story current in SoundManager. Logout clears the
 * token, the stored progress and the elapsed time, and clear cache deletes a downloaded level's
 * two image files. Every dialog opened goes into a list that tearDown dismisses, and only the
 * cache test starts the content server. The open and click helpers idle the main looper after each
 * step, so successive clicks are not swallowed by the debounce.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.api.TestContentServer;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.Level;

import butterknife.internal.ClickDebounce;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.support.AchievementManager;
import app.support.AppFiles;
import app.support.AppPreferences;
import app.support.SoundManager;
import contentserver.ContentServer;
import shop.StoreActivity;
import shop.StoreActivityTest;

@RunWith(RobolectricTestRunner.class)
public class DialogSettingsTest {
    private StoreActivity activity;
    /**
     * Holds every dialog a test opens through open() or by hand, so tearDown can dismiss them all.
     */
    private final List<DialogSettings> opened = new ArrayList<>();
    /**
     * Set only by the cache test; in the others tearDown passes null to TestContentServer.stop.
     */
    private ContentServer server;

    @Before
    public void setUp() {
        ClickDebounce.rearm();
        // StoreActivityTest.ShopScreen is built and kept as a StoreActivity, which hosts every
        // dialog here.
        activity = Robolectric.buildActivity(StoreActivityTest.ShopScreen.class).setup().get();
    }

    @After
    public void tearDown() {
        // leaves the bus; a pending logout end (restart and exit) is never run
        for (DialogSettings dialog : opened) {
            dialog.dismiss();
        }
        // the logout test ends right after a click without running the looper
        ClickDebounce.rearm();
        TestContentServer.stop(server);
    }

    private DialogSettings open() {
        // Opened with a null story; the music test builds its own dialog with a story instead.
        DialogSettings dialog = new DialogSettings(activity, null);
        opened.add(dialog);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void click(DialogSettings dialog, int id) {
        dialog.findViewById(id).performClick();
        // lets ButterKnife's debounce take the next click
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void togglesPersistAndShowInTheNextDialog() {
        // Each flag is read before any click, so the checks hold whichever way it stood when the
        // test began.
        boolean music = AppPreferences.isMusicEnabled();
        boolean sounds = AppPreferences.isSoundEnabled();
        boolean notifications = AppPreferences.isNotificationsEnabled();
        boolean removeFinished = AppPreferences.isRemoveFinishedColors();
        boolean vibration = AppPreferences.isVibrationEnabled();
        boolean words = AppPreferences.isWordsSettingsEnabled();

        DialogSettings dialog = open();
        // One click per toggle, each expected to flip exactly one preference.
        for (int id : new int[]{R.id.musicIcon, R.id.soundsIcon, R.id.notificationsIcon,
                R.id.removeFinishedColorsIcon, R.id.vibrationIcon, R.id.wordsIcon}) {
            click(dialog, id);
        }
        dialog.dismiss();

        assertEquals(!music, AppPreferences.isMusicEnabled());
        assertEquals(!sounds, AppPreferences.isSoundEnabled());
        assertEquals(!notifications, AppPreferences.isNotificationsEnabled());
        assertEquals(!removeFinished, AppPreferences.isRemoveFinishedColors());
        assertEquals(!vibration, AppPreferences.isVibrationEnabled());
        assertEquals(!words, AppPreferences.isWordsSettingsEnabled());

        // A new dialog must read the saved state: if music was on before the clicks, it is now
        // off, so the icon must come from music_bt_off_ripple.
        ImageView musicIcon = open().findViewById(R.id.musicIcon);
        assertEquals(music ? R.drawable.music_bt_off_ripple : R.drawable.music_bt_ripple,
                shadowOf(musicIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void storyMusicReplacesAnotherStorysMusic() {
        // Needs at least two stories; SoundManager holds the first as current while the dialog is
        // opened for the second.
        AppPreferences.setUseDefaultMusic(true);
        List<BaseStory> stories = AmazonApi.getInstance().getStories();
        SoundManager.setCurrentStory(stories.get(0));
        DialogSettings dialog = new DialogSettings(activity, stories.get(1));
        opened.add(dialog);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        click(dialog, R.id.settingsStoryMusicBtn);

        // Compared by id, so the current story need not be the same object as the list's entry.
        assertEquals(stories.get(1).getId(), SoundManager.getCurrentStory().getId());
    }

    @Test
    public void logoutResetsProgress() {
        // Seeds a token, a progress value and an elapsed time, so each assertion checks something
        // logout had to clear.
        App.getInstance().saveToken("token-1");
        App.getInstance().getSecurePreferences().edit().putInt("progress", 7).commit();
        AchievementManager.elapsedMillis = 5000L;
        // the logout task's background part runs at once; its end (restart + process exit) stays
        // queued on the main looper, which this test does not run again
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        DialogSettings dialog = open();
        click(dialog, R.id.text_logout);
        // The cast fails at once if the latest dialog is not the logout confirmation.
        LogoutDialog logout = (LogoutDialog) ShadowDialog.getLatestDialog();
        // No idle follows, so the clearing must be done by the time the click returns, with the
        // task's background part run inline.
        logout.findViewById(R.id.yesButton).performClick();

        assertEquals(0L, AchievementManager.elapsedMillis);
        assertFalse(App.getInstance().getSecurePreferences().contains("token"));
        assertFalse(App.getInstance().getSecurePreferences().contains("progress"));
    }

    @Test
    public void clearCacheDeletesTheFilesOfADownloadedStorysLevel() throws Exception {
        server = TestContentServer.start();
        // The level of the first slide in story1's list is the one whose files are fetched.
        Level level = TestContentServer.downloadStory("story1").buildSlideList().get(0).getLevel();
        AmazonApi.getInstance().downloadLevelFiles(level, true);
        // Both files are named after the level's file name in the colour images folder; the colour
        // map adds .colored before the extension.
        File lineArt = new File(AppFiles.getColorImagesDir(), level.getFileName() + ".webp");
        File colorMap = new File(AppFiles.getColorImagesDir(), level.getFileName() + ".colored.webp");
        // The download finishes off the main thread, so the test polls until both files exist.
        TestContentServer.await(() -> lineArt.exists() && colorMap.exists());

        click(open(), R.id.clearCache);
        // the files are deleted off the main thread
        TestContentServer.await(() -> !lineArt.exists() && !colorMap.exists());

        // Both files must be gone, not just one of them.
        assertFalse(lineArt.exists());
        assertFalse(colorMap.exists());
    }
}
