/*
 * Runs GameActivity end to end. Each test first sets FragmentSlideList.lastStory and
 * lastSlideIndex, which pick the level the activity loads, then builds the activity and waits
 * until GameView has a palette. writeLevelFiles puts a two-area picture on disk so no download is
 * needed. The outline test starts a local content server instead, and the failure test has
 * neither. tearDown destroys the activity, clears lastStory and stops the server so they do not
 * carry into other tests. Native graphics mode makes bitmaps encode and decode real pixels.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.api.TestContentServer;
import com.jalsario.premium.coloring.book.game.GameView;
import com.jalsario.premium.coloring.book.game.GameViewTest;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Level;
import com.jalsario.premium.coloring.book.ui.dialog.WinDialog;
import com.jalsario.premium.coloring.book.ui.fragment.FragmentSlideList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.support.AppFiles;
import app.support.AppPreferences;
import app.support.RemoteConfig;
import coloring.ColorItem;
import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

    /**
     * The same 40-px size as GameViewTest, so its press helper hits the intended cells.
     */
    private static final int SIZE = GameViewTest.SIZE;

    private ActivityController<GameActivity> controller;
    private ContentServer server;

    /** Unregisters the screen from the bus and clears the story selection for the next tests. */
    @After
    public void tearDown() {
        // controller stays null if a test ends before building the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        FragmentSlideList.lastStory = null;
        // server stays null except in the outline test.
        TestContentServer.stop(server);
    }

    /** Line art and colour map of a two-area picture (red left, blue right) where AmazonApi looks. */
    private static void writeLevelFiles(String path) throws IOException {
        // The colour map goes under path.colored.webp and the blank line art under path.webp, both
        // inside the colour images dir.
        write(GameViewTest.twoAreaColorMap(SIZE), new File(AppFiles.getColorImagesDir(), path + ".colored.webp"));
        write(Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888), new File(AppFiles.getColorImagesDir(), path + ".webp"));
    }

    private static void write(Bitmap bitmap, File file) throws IOException {
        // Creates any missing parent dirs, such as story1 for story1/lvl1.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the pixels written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A returning player (first-game tutorial seen) colours both areas of a story level. */
    @Test
    public void colouringEveryAreaFinishesTheLevelAndShowsTheWinDialogWithItsReward() throws Exception {
        writeLevelFiles("story1/lvl1");
        // A one-slide story whose image path matches the files written above.
        FragmentSlideList.lastStory = new Gson().fromJson(
                "{\"id\":\"story1\",\"slides\":[{\"image\":\"story1/lvl1\"}]}", BaseStory.class);
        FragmentSlideList.lastSlideIndex = 0;
        // The Level comes from the same story, so the DataManager checks below refer to the level
        // being played.
        Level level = FragmentSlideList.lastStory.buildSlideList().get(0).getLevel();
        AppPreferences.markFirstGameTutorialShown();
        int diamonds = AppPreferences.getDiamonds();
        int coins = AppPreferences.getCoins();

        controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        GameView gameView = activity.findViewById(R.id.gameView);
        // getColors stays null until the level has loaded; await polls until it is set.
        TestContentServer.await(() -> gameView.getColors() != null);
        RecyclerView palette = activity.findViewById(R.id.recyclerView);
        assertEquals(2, palette.getAdapter().getItemCount());

        // the first colour is selected on load; the second one is picked from the palette
        gameView.onTouchEvent(GameViewTest.press(5, 5));
        shadowOf(Looper.getMainLooper()).idle();
        // the press painted the selected (first) colour's only area: the palette marks it done
        assertTrue(gameView.getColors().get(0).isCompleted());
        assertFalse(gameView.getColors().get(1).isCompleted());
        assertFalse(DataManager.getInstance().isFinished(level));
        // Clicking the second palette row selects its colour before the right half is pressed at
        // (30, 5).
        palette.findViewHolderForAdapterPosition(1).itemView.performClick();
        gameView.onTouchEvent(GameViewTest.press(30, 5));
        shadowOf(Looper.getMainLooper()).idle();

        // Both areas are now filled, so the level counts as finished and the win dialog is the
        // latest shown.
        assertTrue(DataManager.getInstance().isFinished(level));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WinDialog);
        // The gem reward is read from RemoteConfig so the check follows its configured value;
        // coins are a fixed 15.
        int reward = RemoteConfig.getInstance().getFinishLevelGemsReward();
        assertEquals("+" + reward, ((TextView) dialog.findViewById(R.id.gemsCount)).getText().toString());
        assertEquals("+15", ((TextView) dialog.findViewById(R.id.coinsCount)).getText().toString());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // The balances are checked after dismissing and idling, against the values read before the
        // game started.
        assertEquals(diamonds + reward, AppPreferences.getDiamonds());
        assertEquals(coins + 15, AppPreferences.getCoins());
    }

    /** Without the level's files and with no content server answering, the screen closes. */
    @Test
    public void aFailedDownloadClosesTheScreen() throws Exception {
        FragmentSlideList.lastStory = new Gson().fromJson(
                "{\"id\":\"story1\",\"slides\":[{\"image\":\"story1/absent\"}]}", BaseStory.class);
        FragmentSlideList.lastSlideIndex = 0;

        controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        // Waits for the activity to finish itself after the failed load.
        TestContentServer.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // The latest toast is the no-internet string.
        assertEquals(activity.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The sample level story1/lvl1 (96 px): its outlines, a grid of 2-px lines every 32 px and a
     * ring around the middle, are black in the colour map and drawn over the fills by the line art.
     */
    @Test
    public void theOutlinesOfALevelAreNoAreaAndNoPaletteColour() throws Exception {
        // A local content server provides story1 for download.
        server = TestContentServer.start();
        FragmentSlideList.lastStory = TestContentServer.downloadStory("story1");
        FragmentSlideList.lastSlideIndex = 0;
        AppPreferences.markFirstGameTutorialShown();

        controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameView gameView = controller.get().findViewById(R.id.gameView);
        TestContentServer.await(() -> gameView.getColors() != null);

        short[] areaIds = gameView.getColoringProcessResult().getAreaIds();
        // Index y × 96 + x: (32, 10) lies on the vertical grid line at x 32 and (40, 48) on the
        // ring, so both have area id −1.
        assertEquals(-1, areaIds[10 * 96 + 32]);
        assertEquals(-1, areaIds[48 * 96 + 40]);
        // Four fill colours remain and none of them is black, so the outlines are left out of the
        // palette.
        assertEquals(4, gameView.getColors().size());
        for (ColorItem color : gameView.getColors()) {
            assertNotEquals(Color.BLACK, color.getColor());
        }
    }
}
