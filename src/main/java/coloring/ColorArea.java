package coloring;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * One paintable area of a picture: a 4-connected region of one colour in the level's colour map.
 * Its pixels are kept as row runs, each a Point holding the inclusive first (x) and last (y) flat
 * index y * width + x. The centre is a pixel inside the area, as far from its edge as possible; it
 * places the number label and decides whether the area counts as painted.
 */
public class ColorArea {

    private final short areaId;
    private final int color;
    private final List<Point> ranges = new ArrayList<>();
    private int centerX;
    private int centerY;
    private float size;
    private int pixelCount;

    public ColorArea(short areaId, int color) {
        this.areaId = areaId;
        this.color = color;
    }

    void addRange(int start, int end) {
        ranges.add(new Point(start, end));
        pixelCount += end - start + 1;
    }

    void setCenter(int x, int y, float size) {
        this.centerX = x;
        this.centerY = y;
        this.size = size;
    }

    int getPixelCount() {
        return pixelCount;
    }

    public short getAreaId() {
        return areaId;
    }

    public int getColor() {
        return color;
    }

    public List<Point> getRanges() {
        return ranges;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    /**
     * The diameter, in bitmap pixels, of the largest disc around the centre that stays inside the
     * area; labels are drawn at a share of it.
     */
    public float getSize() {
        return size;
    }
}
