/*
 * A circle-shaped gauge: it draws a pale version of a colour circle and then paints the
 * full-colour circle over the bottom part, up to the current progress. The full-colour circle is
 * drawn once into an offscreen bitmap. That bitmap is rebuilt only when the view size changes or
 * setColor clears it. setProgress stores the value and the maximum, then triggers a redraw.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ColorProgressView extends View {

    private Paint paint;
    private RectF dstRect;
    private Rect srcRect;

    /**
     * Offscreen copy of the circle in the paint's current colour, built at the view's size.
     */
    private Bitmap buffer;
    private Canvas bufferCanvas;

    private int progressMax;
    private int progressValue;

    public ColorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawing();
    }

    private void initDrawing() {
        paint = new Paint();
        paint.setAntiAlias(false);

        dstRect = new RectF();
        srcRect = new Rect();
    }

    public void setProgress(int progress, int max) {
        this.progressValue = progress;
        this.progressMax = max;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        if (width > 0 && height > 0) {
            if (buffer == null
                    || buffer.getWidth() != width
                    || buffer.getHeight() != height) {

                // Rebuilt when it does not exist yet or when the view size differs from the cached
                // bitmap.
                buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bufferCanvas = new Canvas(buffer);

                float cx = buffer.getWidth() / 2f;
                float cy = buffer.getHeight() / 2f;
                float radius = Math.min(cx, cy);

                bufferCanvas.drawCircle(cx, cy, radius, paint);
            }

            float cx = buffer.getWidth() / 2f;
            float cy = buffer.getHeight() / 2f;
            float radius = Math.min(cx, cy);

            canvas.drawCircle(cx, cy, radius, paint);

            int oldColor = paint.getColor();
            paint.setColor(Color.WHITE);
            // Setting the alpha after WHITE makes the overlay a translucent white wash over the
            // colour circle drawn just before.
            paint.setAlpha(192);
            canvas.drawCircle(cx, cy, radius, paint);
            // setColor also restores the old colour's alpha, so the next frame draws opaque again.
            paint.setColor(oldColor);

            // The fraction that is still unfilled sets how far down the full-colour part begins.
            // For example, max 10, value 3 and height 100 give 0.7, so the top is 70 and the
            // bottom 30 px show the full colour.
            float progressPerc = (float) (progressMax - progressValue) / (float) progressMax;
            float top = progressPerc * height;
            srcRect.set(0, (int) top, width, height);
            dstRect.set(0, top, width, height);

            canvas.drawBitmap(buffer, srcRect, dstRect, null);
        }
    }

    public void setColor(int color) {
        // Dropping the buffer makes the next onDraw rebuild it in the new colour.
        buffer = null;
        bufferCanvas = null;
        paint.setColor(color);
        invalidate();
    }

}
