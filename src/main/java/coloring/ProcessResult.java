package coloring;

import android.graphics.Bitmap;

import java.util.List;

/**
 * A finished picture handed to the win dialog's time-lapse replay: the areas and the area map,
 * with the bitmaps and buffers the replay draws into. The state bitmap and the fill buffer are
 * copies, since the replay restarts them from the line art and must leave the game's own alone.
 */
public class ProcessResult {

    private final Bitmap stateBitmap;
    private final Bitmap sourceBitmap;
    private final List<ColorArea> areas;
    private final short[] areaIds;
    private final int[] pixels;
    private final int[] originalPixels;

    public ProcessResult(Bitmap stateBitmap, Bitmap sourceBitmap, List<ColorArea> areas, short[] areaIds,
                         int[] pixels, int[] originalPixels) {
        this.stateBitmap = stateBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.sourceBitmap = sourceBitmap;
        this.areas = areas;
        this.areaIds = areaIds;
        this.pixels = pixels.clone();
        this.originalPixels = originalPixels;
    }

    public Bitmap getStateBitmap() {
        return stateBitmap;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public List<ColorArea> getAreas() {
        return areas;
    }

    public short[] getAreaIds() {
        return areaIds;
    }

    public int[] getPixels() {
        return pixels;
    }

    public int[] getOriginalPixels() {
        return originalPixels;
    }
}
