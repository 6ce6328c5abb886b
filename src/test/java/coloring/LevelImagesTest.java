/*
 * Builds a 12x12 colour map with known regions and checks how LevelImages splits it into areas.
 * Each connected opaque region becomes one area. The half-transparent line and the dropped
 * one-pixel speck get id -1, and the transparent row gets -2. Each area's runs must cover exactly
 * its pixels, and its label point must fall inside it. The test also checks the pixel output when
 * the second constructor argument is null, and that the progress callback ends at 1.
 */
package coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LevelImagesTest {

    /**
     * Side of the square test bitmap; pixel (x, y) sits at index y * W + x in every array here.
     */
    private static final int W = 12;

    /**
     * White ground split by a half-transparent line at x = 7, a transparent bottom row, two red
     * blocks, a block in the highlight grey and a one-pixel blue speck.
     */
    private static Bitmap colorMap() {
        int[] px = new int[W * W];
        for (int i = 0; i < px.length; i++) {
            px[i] = Color.WHITE;
        }
        fill(px, 1, 1, 4, 4, Color.RED);
        fill(px, 9, 1, 10, 2, Color.RED);
        fill(px, 2, 7, 3, 8, Color.GRAY);
        // The column at x = 7 splits the white ground into a left and a right region, which is why
        // ids[0] and ids[8] must differ below.
        fill(px, 7, 0, 7, 10, 0x80000000);
        fill(px, 0, 11, 11, 11, Color.TRANSPARENT);
        // The single blue pixel at (5, 8) is asserted below to get id -1 and no area of its own.
        px[8 * W + 5] = Color.BLUE;
        Bitmap bitmap = Bitmap.createBitmap(W, W, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(px, 0, W, 0, 0, W, W);
        return bitmap;
    }

    /**
     * Fills the inclusive rectangle from (x0, y0) to (x1, y1); for example (1, 1, 4, 4) paints 16
     * pixels.
     */
    private static void fill(int[] px, int x0, int y0, int x1, int y1, int color) {
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                px[y * W + x] = color;
            }
        }
    }

    @Test
    public void buildsOneAreaPerConnectedRegionWithLabelInside() {
        List<Double> progress = new ArrayList<>();
        LevelImages images = new LevelImages(colorMap(), null, progress::add);
        short[] ids = images.getAreaIds();

        // white left, white right, red block A, red block B, grey block; the speck is dropped
        assertEquals(5, images.getAreas().size());
        assertEquals(-1, ids[3 * W + 7]);
        assertEquals(-2, ids[11 * W + 4]);
        assertEquals(-1, ids[8 * W + 5]);
        // (1, 1) and (4, 4) are opposite corners of red block A, so equal ids show the block is
        // one area, while (9, 1) in red block B gets another id despite the same colour.
        assertEquals(ids[W + 1], ids[4 * W + 4]);
        assertNotEquals(ids[W + 1], ids[W + 9]);
        assertNotEquals(ids[0], ids[8]);

        // Each area's runs hold inclusive flat indices; every index must carry the area's id, and
        // the total run length must equal the number of pixels with that id, so the runs cover the
        // area exactly.
        for (ColorArea area : images.getAreas()) {
            int count = 0;
            for (Point run : area.getRanges()) {
                for (int i = run.x; i <= run.y; i++) {
                    assertEquals(area.getAreaId(), ids[i]);
                    count++;
                }
            }
            int inArea = 0;
            for (short id : ids) {
                if (id == area.getAreaId()) {
                    inArea++;
                }
            }
            assertEquals(inArea, count);
            assertEquals(area.getAreaId(), ids[area.getCenterY() * W + area.getCenterX()]);
            assertTrue(area.getSize() > 0);
        }

        // The area list is indexed by area id, so an id read from the id array picks its area
        // directly.
        ColorArea redA = images.getAreas().get(ids[W + 1]);
        assertEquals(Color.RED, redA.getColor());
        // the farthest pixel from the edge of the 4x4 block is one of its four middle pixels
        assertTrue(redA.getCenterX() >= 2 && redA.getCenterX() <= 3);
        assertTrue(redA.getCenterY() >= 2 && redA.getCenterY() <= 3);
        ColorArea grey = images.getAreas().get(ids[7 * W + 2]);
        assertNotEquals(Color.GRAY, grey.getColor());

        // With null as the second constructor argument, every output pixel is 0 and no original
        // pixels are kept.
        for (int p : images.getPixels()) {
            assertEquals(0, p);
        }
        assertNull(images.getOriginalPixels());
        // Progress values are collected in the order reported; the last one must be exactly 1.0.
        assertEquals(1d, progress.get(progress.size() - 1), 0d);
    }
}
