/*
 * Draws one bitmap through a caller-supplied matrix, adding a fixed scale and a rotation about the
 * bitmap's centre. The pivot is computed once from the bitmap size, and each draw adds the
 * sprite's steps to that matrix before drawing.
 */
package app.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Draws one bitmap scaled and rotated about its own centre. getHeight() and getWidth() report the unscaled bitmap
 * size.
 */
public class BitmapSprite extends com.github.jinatonic.confetti.confetto.Confetto {

    private final Bitmap bitmap;
    private final float scale;
    private final float rotation;

    /**
     * Pivot in unscaled bitmap pixels, fixed at construction: a 100x60 bitmap gives (50, 30).
     */
    private final float pivotX;
    private final float pivotY;

    public BitmapSprite(Bitmap bitmap, float scale, float rotation) {
        this.bitmap = bitmap;
        this.scale = scale;
        this.rotation = rotation;

        this.pivotX = bitmap.getWidth() / 2f;
        this.pivotY = bitmap.getHeight() / 2f;
    }

    @Override
    protected void drawInternal(Canvas canvas, Matrix transform, Paint paint,
                     float parentAlpha, float parentScale, float parentRotation, float centerX) {
        // Pre-concatenation applies these steps to bitmap points in reverse order. Each point is
        // first rotated about the pivot by parentRotation plus rotation, then scaled, then moved
        // by the first two float arguments. Rotation comes before scaling, so the pivot stays in
        // unscaled coordinates.
        transform.preTranslate(parentAlpha, parentScale);
        transform.preScale(scale, scale);
        transform.preRotate(parentRotation + rotation, pivotX, pivotY);
        canvas.drawBitmap(bitmap, transform, paint);
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }
}
