package coloring;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The paintable areas of a level, built from its colour map: every 4-connected region of one
 * opaque colour becomes a ColorArea, but for black: the outlines, which the line art covers. Per
 * pixel, getAreaIds() holds the id of its area, -1 for a pixel of no area (an outline, an
 * anti-aliased edge, a speck too small to paint) and -2 for a pixel
 * outside the picture (fully transparent). getPixels() is the fill buffer, all 0 (unpainted);
 * getOriginalPixels() the overlay's pixels that fills copy, or null without an overlay.
 * Built on the loader thread; the listener hears the progress from 0 to 1.
 */
public class LevelImages {

    /** Regions smaller than this many pixels can't be tapped or seen; they stay unpaintable. */
    static final int MIN_AREA_PIXELS = 4;

    private static final short UNVISITED = Short.MIN_VALUE;
    private static final short NO_AREA = -1;
    private static final short OUTSIDE = -2;

    private final List<ColorArea> areas = new ArrayList<>();
    private final short[] areaIds;
    private final int[] pixels;
    private final int[] originalPixels;

    public interface ProgressListener {
        void onProgress(double progress);
    }

    public LevelImages(Bitmap colorMap, Bitmap overlay, ProgressListener listener) {
        int width = colorMap.getWidth();
        int height = colorMap.getHeight();
        int[] src = new int[width * height];
        colorMap.getPixels(src, 0, width, 0, 0, width, height);

        areaIds = new short[width * height];
        Arrays.fill(areaIds, UNVISITED);
        findAreas(src, width, height, listener);
        // The colour map is no longer needed: its buffer holds the distances from here on.
        findCenters(src, width, height);
        if (listener != null) {
            listener.onProgress(1d);
        }

        pixels = new int[width * height];
        if (overlay != null) {
            originalPixels = new int[width * height];
            overlay.getPixels(originalPixels, 0, width, 0, 0, width, height);
        } else {
            originalPixels = null;
        }
    }

    private void findAreas(int[] src, int width, int height, ProgressListener listener) {
        int[] stack = new int[64];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                if (areaIds[i] != UNVISITED) {
                    continue;
                }
                int color = src[i];
                int alpha = Color.alpha(color);
                if (alpha == 0) {
                    areaIds[i] = OUTSIDE;
                } else if (alpha != 255 || color == Color.BLACK || areas.size() > Short.MAX_VALUE - 1) {
                    areaIds[i] = NO_AREA;
                } else {
                    stack = fill(src, width, height, i, stack);
                }
            }
            if (listener != null && (y & 15) == 0) {
                listener.onProgress(0.8d * y / height);
            }
        }
    }

    /**
     * Scanline flood fill from seed over the unvisited pixels of the seed's colour. Each span is
     * one row run of the new area.
     */
    private int[] fill(int[] src, int width, int height, int seed, int[] stack) {
        int color = src[seed];
        short id = (short) areas.size();
        ColorArea area = new ColorArea(id, paletteColor(color));
        int top = 0;
        stack[top++] = seed;
        while (top > 0) {
            int i = stack[--top];
            if (areaIds[i] != UNVISITED) {
                continue;
            }
            int row = i / width * width;
            int start = i;
            int end = i;
            while (start > row && areaIds[start - 1] == UNVISITED && src[start - 1] == color) {
                start--;
            }
            while (end < row + width - 1 && areaIds[end + 1] == UNVISITED && src[end + 1] == color) {
                end++;
            }
            for (int j = start; j <= end; j++) {
                areaIds[j] = id;
            }
            area.addRange(start, end);
            for (int next = -width; next <= width; next += 2 * width) {
                int from = start + next;
                if (from < 0 || from >= src.length) {
                    continue;
                }
                boolean inSpan = false;
                for (int j = from; j <= end + next; j++) {
                    boolean match = areaIds[j] == UNVISITED && src[j] == color;
                    if (match && !inSpan) {
                        if (top == stack.length) {
                            stack = Arrays.copyOf(stack, stack.length * 2);
                        }
                        stack[top++] = j;
                    }
                    inSpan = match;
                }
            }
        }
        if (area.getPixelCount() < MIN_AREA_PIXELS) {
            for (Point range : area.getRanges()) {
                for (int j = range.x; j <= range.y; j++) {
                    areaIds[j] = NO_AREA;
                }
            }
        } else {
            areas.add(area);
        }
        return stack;
    }

    /**
     * The pattern greys mark highlighted pixels and 0 unpainted ones, so an area may not be
     * painted in exactly those colours: such a colour is moved by one step of blue.
     */
    private static int paletteColor(int color) {
        if (color == Color.GRAY || color == Color.LTGRAY) {
            return color + 1;
        }
        return color;
    }

    /**
     * Chamfer distance (3 straight, 4 diagonal) of each area pixel to the nearest pixel outside
     * its area, in two passes; the centre of an area is its farthest pixel, and its size the
     * diameter of that inscribed disc.
     */
    private void findCenters(int[] dist, int width, int height) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                short id = areaIds[i];
                if (id < 0) {
                    continue;
                }
                int d = 3;
                if (x > 0 && y > 0 && x < width - 1 && y < height - 1) {
                    d = Math.min(near(dist, i - 1, id, 3), near(dist, i - width, id, 3));
                    d = Math.min(d, Math.min(near(dist, i - width - 1, id, 4), near(dist, i - width + 1, id, 4)));
                }
                dist[i] = d;
            }
        }
        int[] best = new int[areas.size()];
        int[] bestIndex = new int[areas.size()];
        for (int y = height - 1; y >= 0; y--) {
            for (int x = width - 1; x >= 0; x--) {
                int i = y * width + x;
                short id = areaIds[i];
                if (id < 0) {
                    continue;
                }
                int d = dist[i];
                if (x > 0 && y > 0 && x < width - 1 && y < height - 1) {
                    d = Math.min(d, Math.min(near(dist, i + 1, id, 3), near(dist, i + width, id, 3)));
                    d = Math.min(d, Math.min(near(dist, i + width + 1, id, 4), near(dist, i + width - 1, id, 4)));
                }
                dist[i] = d;
                if (d >= best[id]) {
                    best[id] = d;
                    bestIndex[id] = i;
                }
            }
        }
        for (ColorArea area : areas) {
            int i = bestIndex[area.getAreaId()];
            area.setCenter(i % width, i / width, 2f * best[area.getAreaId()] / 3f);
        }
    }

    private int near(int[] dist, int j, short id, int step) {
        return areaIds[j] == id ? dist[j] + step : step;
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
