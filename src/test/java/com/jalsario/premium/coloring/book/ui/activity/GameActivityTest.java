package com.jalsario.premium.coloring.book.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.game.GameView;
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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

    private static final int SIZE = 40;

    private ActivityController<GameActivity> controller;

    /** Unregisters the screen from the bus and clears the story selection for the next tests. */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        FragmentSlideList.lastStory = null;
    }

    /** Line art and colour map of a two-area picture (red left, blue right) where AmazonApi looks. */
    private static void writeLevelFiles(String path) throws IOException {
        Bitmap colorMap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                colorMap.setPixel(x, y, x < SIZE / 2 ? Color.RED : Color.BLUE);
            }
        }
        write(colorMap, new File(AppFiles.getColorImagesDir(), path + ".colored.webp"));
        write(Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888), new File(AppFiles.getColorImagesDir(), path + ".webp"));
    }

    private static void write(Bitmap bitmap, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void idleUntilLoaded(GameView gameView) throws InterruptedException {
        for (int i = 0; i < 200 && gameView.getColors() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A press on a bitmap cell of the picture, fitted to 90% of the screen and centred. */
    private static MotionEvent press(int cellX, int cellY) {
        DisplayMetrics metrics = App.getInstance().getResources().getDisplayMetrics();
        float scale = Math.min(metrics.widthPixels * 0.9f / SIZE, metrics.heightPixels * 0.9f / SIZE);
        float x = (metrics.widthPixels - SIZE * scale) / 2f + (cellX + 0.5f) * scale;
        float y = (metrics.heightPixels - SIZE * scale) / 2f + (cellY + 0.5f) * scale;
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    /** A returning player (first-game tutorial seen) colours both areas of a story level. */
    @Test
    public void colouringEveryAreaFinishesTheLevelAndShowsTheWinDialogWithItsReward() throws Exception {
        writeLevelFiles("story1/lvl1");
        FragmentSlideList.lastStory = new Gson().fromJson(
                "{\"id\":\"story1\",\"slides\":[{\"image\":\"story1/lvl1\"}]}", BaseStory.class);
        FragmentSlideList.lastSlideIndex = 0;
        Level level = FragmentSlideList.lastStory.buildSlideList().get(0).getLevel();
        AppPreferences.markFirstGameTutorialShown();
        int diamonds = AppPreferences.getDiamonds();
        int coins = AppPreferences.getCoins();

        controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        GameView gameView = activity.findViewById(R.id.gameView);
        idleUntilLoaded(gameView);
        RecyclerView palette = activity.findViewById(R.id.recyclerView);
        assertEquals(2, palette.getAdapter().getItemCount());

        // the first colour is selected on load; the second one is picked from the palette
        gameView.onTouchEvent(press(5, 5));
        shadowOf(Looper.getMainLooper()).idle();
        // the press painted the selected (first) colour's only area: the palette marks it done
        assertTrue(gameView.getColors().get(0).isCompleted());
        assertFalse(gameView.getColors().get(1).isCompleted());
        assertFalse(DataManager.getInstance().isFinished(level));
        palette.findViewHolderForAdapterPosition(1).itemView.performClick();
        gameView.onTouchEvent(press(30, 5));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(DataManager.getInstance().isFinished(level));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WinDialog);
        int reward = RemoteConfig.getInstance().getFinishLevelGemsReward();
        assertEquals("+" + reward, ((TextView) dialog.findViewById(R.id.gemsCount)).getText().toString());
        assertEquals("+15", ((TextView) dialog.findViewById(R.id.coinsCount)).getText().toString());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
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
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
    }
}
