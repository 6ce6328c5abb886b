/*
 * Drives GameView directly on a 40-by-40 two-area picture, sending taps and holds through
 * onTouchEvent. The subscriber methods collect the view's EventBus posts into one list in the
 * order they arrive. setUp builds the level and registers the test on the default bus, and
 * tearDown unregisters it so later tests get no events. The static helpers twoAreaColorMap and
 * press are also used by ColoringProcessViewTest and GameActivityTest, so they share one geometry:
 * left half red, right half blue, and each press centred on a cell of a picture fitted to 90% of
 * the screen.
 */
package com.jalsario.premium.coloring.book.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.TestContentServer;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Level;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import app.support.AppFiles;
import app.support.AppPreferences;
import app.ui.events.AreaFilledEvent;
import app.ui.events.CountValue;
import app.ui.events.NumberHolder;
import app.ui.events.TutorialColorEvent;
import coloring.ColorItem;
import coloring.LevelImages;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {

    /**
     * Side of the square test picture in pixels; press assumes pictures of exactly this size.
     */
    public static final int SIZE = 40;

    /**
     * Holds events of every subscribed type in the order posted; tests read them by index, so the
     * position of each kind matters.
     */
    private final List<Object> events = new ArrayList<>();
    private GameView gameView;
    private Level level;

    @Subscribe
    public void onFilled(AreaFilledEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onCompleted(NumberHolder event) {
        events.add(event);
    }

    @Subscribe
    public void onMeter(CountValue event) {
        events.add(event);
    }

    @Subscribe
    public void onPick(TutorialColorEvent event) {
        events.add(event);
    }

    /** The colour map of a picture of two areas: red on the left half, blue on the right. */
    public static Bitmap twoAreaColorMap(int size) {
        int[] px = new int[size * size];
        for (int i = 0; i < px.length; i++) {
            // i % size is the column: columns below size / 2 are red and the rest blue, e.g. size
            // 40 gives columns 0–19 red and 20–39 blue.
            px[i] = i % size < size / 2 ? Color.RED : Color.BLUE;
        }
        Bitmap colorMap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        colorMap.setPixels(px, 0, size, 0, 0, size, size);
        return colorMap;
    }

    @Before
    public void setUp() {
        Bitmap colorMap = twoAreaColorMap(SIZE);
        Bitmap lineArt = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);

        level = new Level("game_view_test", false, false);
        gameView = new GameView(App.getInstance(), null);
        gameView.setLevel(level, lineArt, null, new LevelImages(colorMap, null, null), 64);
        // Registering only after setLevel means events posted during setLevel are not collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** A press on a cell of a SIZE picture, fitted to 90% of the screen and centred. */
    public static MotionEvent press(int cellX, int cellY) {
        DisplayMetrics metrics = App.getInstance().getResources().getDisplayMetrics();
        // The scale is the smaller of the two fitting ratios, so the whole picture fits 90% of the
        // screen. For example, a 480×800 screen gives min(10.8, 18) = 10.8 px per cell.
        float scale = Math.min(metrics.widthPixels * 0.9f / SIZE, metrics.heightPixels * 0.9f / SIZE);
        // Centres the picture, then adds half a cell so the press lands mid-cell. With width 480
        // and scale 10.8, cell 5 gives (480 − 432) / 2 + 5.5 × 10.8 = 24 + 59.4 = 83.4.
        float x = (metrics.widthPixels - SIZE * scale) / 2f + (cellX + 0.5f) * scale;
        float y = (metrics.heightPixels - SIZE * scale) / 2f + (cellY + 0.5f) * scale;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent and no ACTION_UP follows, so the finger stays down; the hold
        // test idles the looper instead of lifting it.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    @Test
    public void tapOnSelectedColourFillsItsAreaAndCompletesTheColour() {
        List<ColorItem> palette = gameView.getColors();
        assertEquals(2, palette.size());
        // numbered by ascending colour value: blue (0xFF0000FF) before red (0xFFFF0000)
        assertEquals(Color.BLUE, palette.get(0).getColor());
        // Red, second by colour value, gets number 2.
        assertEquals(2, palette.get(1).getNumber());

        gameView.highlightColor(Color.RED);
        // Cell (5, 10) lies in the red left half, which matches the highlighted colour.
        gameView.onTouchEvent(press(5, 10));

        int[] pixels = gameView.getColoringProcessResult().getPixels();
        assertEquals(Color.RED, pixels[10 * SIZE + 5]);
        // Row 39, column 19 is the bottom-right pixel of the red half, far from the press, so the
        // whole area was filled. Column 30 on row 10, in the blue half, stays 0.
        assertEquals(Color.RED, pixels[(SIZE - 1) * SIZE + SIZE / 2 - 1]);
        assertEquals(0, pixels[10 * SIZE + 30]);
        // The bomb-meter CountValue comes first (see the next test), so the fill event is second
        // and the completion event third.
        assertEquals(Color.RED, ((AreaFilledEvent) events.get(1)).getColor());
        assertEquals(Color.RED, ((NumberHolder) events.get(2)).getNumber());
        // The single fill is saved as one step.
        assertEquals(1, DataManager.getInstance().getSavedSteps(level).size());
        // the list thumbnail is written off the main thread
        File thumbnail = AppFiles.getFile(level.getFileName());
        TestContentServer.await(thumbnail::exists);
        assertTrue(thumbnail.exists());
    }

    /** A fill feeds the bomb meter (booster on); holding a finger on a free area picks its colour. */
    @Test
    public void tapFeedsTheBombMeterAndHoldPicksTheColour() {
        gameView.highlightColor(Color.RED);
        gameView.onTouchEvent(press(5, 10));
        // The meter event's count carries the filled colour, red here, and a single fill posts
        // exactly one CountValue.
        assertEquals(Color.RED, ((CountValue) events.get(0)).getCount());
        assertEquals(1, events.stream().filter(e -> e instanceof CountValue).count());

        // Clearing the list lets the hold be checked as the only event.
        events.clear();
        // Cell (35, 10) lies in the blue half, not the highlighted red, so the press does not fill
        // it.
        gameView.onTouchEvent(press(35, 10));
        // 1100 ms of looper time keeps the finger down long enough for the hold to pick a colour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, events.size());
        assertEquals(Color.BLUE, ((TutorialColorEvent) events.get(0)).getColor());
    }

    /** With no hint left, a hint is paid with 2 gems. */
    @Test
    public void hintWithoutStoredHintsCostsTwoGems() {
        AppPreferences.addDiamonds(5, false);
        int diamonds = AppPreferences.getDiamonds();
        gameView.highlightColor(Color.BLUE);

        // showHint(0) reports success, and the balance drops by exactly 2 from the value read
        // after topping up.
        assertTrue(gameView.showHint(0));
        assertEquals(diamonds - 2, AppPreferences.getDiamonds());
    }
}
