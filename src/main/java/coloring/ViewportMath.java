package coloring;

import android.graphics.PointF;

/**
 * Fitting and centring of a picture in a view; sizes are (width, height) pairs.
 */
public final class ViewportMath {

    private ViewportMath() {
    }

    /**
     * The largest scale at which size fits inside target, keeping its proportions.
     */
    public static float fitScale(PointF size, PointF target) {
        return Math.min(target.x / size.x, target.y / size.y);
    }

    /**
     * Sets out to the top-left offset that centres size in container.
     */
    public static void centerIn(PointF size, PointF container, PointF out) {
        out.set((container.x - size.x) / 2f, (container.y - size.y) / 2f);
    }
}
