/*
 * Checks that ColoringProcessView, started with a level and a ProcessResult, replays the level's
 * saved steps into the result's pixel array. The test builds a two-area picture from
 * GameViewTest's colour map and saves one step through DataManager before start. It then advances
 * the main looper so the replay can run before the pixels are read.
 */
package com.jalsario.premium.coloring.book.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Level;
import com.jalsario.premium.coloring.book.model.Step;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import coloring.LevelImages;
import coloring.ProcessResult;

@RunWith(RobolectricTestRunner.class)
public class ColoringProcessViewTest {

    /** The win dialog's replay paints the area under each saved step, found by its area id. */
    @Test
    public void replayFillsTheAreaOfEachSavedStep() {
        int size = 20;
        Bitmap colorMap = GameViewTest.twoAreaColorMap(size);
        Bitmap lineArt = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        LevelImages images = new LevelImages(colorMap, null, null);
        Level level = new Level("replay_test", false, false);
        // The step is saved before start so the replay can find it among the level's saved steps.
        DataManager.getInstance().addStep(level, new Step(15, 3));
        ProcessResult result = new ProcessResult(lineArt, lineArt, images.getAreas(), images.getAreaIds(),
                images.getPixels(), null);

        new ColoringProcessView(App.getInstance(), null).start(level, result);
        // The replay goes through the main looper, so the looper is moved on 100 ms before the
        // pixels are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Index row × size + column: row 10, column 19 lies in the blue right half (columns 10–19
        // when size is 20) and is painted blue. Column 2 in the red half stays 0, so only one area
        // was filled.
        assertEquals(Color.BLUE, result.getPixels()[10 * size + 19]);
        assertEquals(0, result.getPixels()[10 * size + 2]);
    }
}
