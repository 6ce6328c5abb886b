/*
 * Replays a level's saved coloring steps as an animation. start() takes the pixel buffers, area
 * list and bitmaps from a ProcessResult, copies the source image into the pixel buffer, and posts
 * a Runnable. Each tick of that Runnable fills the areas under a batch of saved taps, writes the
 * buffer into the state bitmap, redraws the source on top and invalidates the view. onDraw scales
 * that bitmap into the padded area, centres it and clips it to a rounded rectangle. Detaching the
 * view stops further ticks.
 */
package com.jalsario.premium.coloring.book.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Level;
import com.jalsario.premium.coloring.book.model.Step;

import app.support.AppPreferences;

import java.util.List;

import coloring.ColorArea;
import coloring.ProcessResult;
import coloring.ViewportMath;

public class ColoringProcessView extends View {

    /**
     * Anti-aliasing and bitmap filtering are switched on in start(), so the scaled state bitmap is
     * drawn smoothed.
     */
    private Paint paint = new Paint();
    private int width;
    private int height;
    /**
     * These three arrays are all indexed row-major by y * width + x over the source bitmap's size.
     */
    private int[] originalPixels;
    private int[] pixels;
    private short[] areaIds;
    /**
     * Top-left corner, in view pixels, where the scaled bitmap is drawn. updateLayout() sets it.
     */
    private PointF offset = new PointF();
    private float scale;
    private Path clipPath;
    private Bitmap sourceBitmap;
    private Bitmap stateBitmap;
    private List<ColorArea> areas;
    private Rect dstRect = new Rect();
    private Handler handler;

    /**
     * When set, each saved tap's coordinates are halved before use.
     */
    private boolean lowRes;
    /**
     * Stays null until start() runs. It then blocks a second start and lets onDraw render.
     */
    private Level level;
    private Runnable updateRunnable;

    public ColoringProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maps a saved tap to the area under it; the pixel index is row-major, so with width 400, (10,
     * 3) reads areaIds[1210]. The area whose id matches is filled, and an id with no area
     * changes nothing.
     */
    private void fillAt(int x, int y) {
        int offset = y * width + x;
        short value = areaIds[offset];
        for (ColorArea area : areas) {
            if (value == area.getAreaId()) {
                fillArea(area);
            }
        }
    }

    private void fillArea(ColorArea area) {
        fillPixels(area, area.getColor());
    }

    private void fillPixels(ColorArea area, int color) {
        for (Point range : area.getRanges()) {
            for (int offset = range.x; offset <= range.y; ++offset) {
                // Gray areas are drawn with the pattern texture
                if (color == Color.GRAY) {
                    int x = offset % width;
                    int y = offset / width;
                    pixels[offset] = GameView.PATTERN[x % GameView.PATTERN.length][y % GameView.PATTERN[0].length];
                } else {
                    // With no original pixels, non-gray areas get the flat area colour. Otherwise
                    // the area is restored from the original image.
                    if (originalPixels == null) {
                        pixels[offset] = color;
                    } else {
                        pixels[offset] = originalPixels[offset];
                    }
                }
            }
        }
    }

    /**
     * The scale comes from ViewportMath.fitScale of the bitmap size into the area inside the
     * padding. The scaled image is then centred in the whole view, not only in the padded area.
     * This runs only from start(), so it uses the view size at that moment.
     */
    private void updateLayout() {
        PointF viewSize = new PointF(getWidth(), getHeight());
        PointF areaSize = new PointF(getWidth() - getPaddingEnd() - getPaddingStart(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        scale = ViewportMath.fitScale(new PointF(width, height), areaSize);
        float scaledWidth = width * scale;
        float scaledHeight = height * scale;
        ViewportMath.centerIn(new PointF(scaledWidth, scaledHeight), viewSize, offset);

        // The clip path uses the padded bounds with the dialog image corner radius. onDraw clips
        // to it, so the image corners are rounded.
        int radius = getResources().getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius);
        clipPath = new Path();
        clipPath.addRoundRect(
                new RectF(getPaddingStart(), getPaddingTop(), getWidth() - getPaddingEnd(), getHeight() - getPaddingBottom()),
                radius,
                radius,
                Path.Direction.CW);
    }

    private void updateBitmap() {
        // The pixel buffer is written first and the source bitmap is drawn over it, so the source
        // image stays on top of the fills.
        stateBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        Canvas canvas = new Canvas(stateBitmap);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
    }

    public void start(Level level, ProcessResult data) {
        this.areas = data.getAreas();
        // The area list is replaced on every call. The rest of the setup happens only on the first
        // call, while level is still null.
        if (this.level != null) {
            return;
        }
        this.lowRes = AppPreferences.isLowResVersion();
        this.level = level;

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        sourceBitmap = data.getSourceBitmap();
        width = sourceBitmap.getWidth();
        height = sourceBitmap.getHeight();

        stateBitmap = data.getStateBitmap();

        updateLayout();

        areaIds = data.getAreaIds();
        pixels = data.getPixels();
        originalPixels = data.getOriginalPixels();
        // This overwrites the pixel buffer with the source image, so the replay starts from the
        // unfilled picture.
        sourceBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        updateBitmap();

        final List<Step> steps = DataManager.getInstance().getSavedSteps(level);
        final int[] progress = {0};
        // The replay speed depends on the area count: 250 areas give 20 steps per tick. An empty
        // area list throws ArithmeticException here; over 5000 areas it still advances one step a tick.
        final int step = Math.max(1, 5000 / areas.size());

        handler = new Handler();
        updateRunnable = new Runnable() {
            @Override
            public void run() {
                int end = progress[0] + step;
                for (int i = progress[0]; i < end; i++) {
                    if (i < steps.size()) {
                        Step step = steps.get(i);
                        // This changes the Step object's own stored coordinates by halving them,
                        // for example (300, 120) becomes (150, 60).
                        if (lowRes) {
                            step.setX(step.getX() / 2);
                            step.setY(step.getY() / 2);
                        }
                        // Only the upper bound is checked. With width 400, a tap at (10, 500)
                        // gives 200010, and it is skipped when the buffer is shorter than that.
                        if (step.getY() * width + step.getX() < pixels.length) {
                            fillAt(step.getX(), step.getY());
                        }
                        // The counter advances only for indices inside the list, so the last batch
                        // can be shorter than the step size.
                        progress[0]++;
                    }
                }

                updateBitmap();
                postInvalidate();

                // A null handler means the view was detached, so the chain stops. Otherwise the
                // next batch runs 150 ms later until every step is consumed.
                if (handler != null && progress[0] < steps.size()) {
                    handler.postDelayed(this, 150);
                }
            }
        };
        // The first batch runs about one frame after start().
        handler.postDelayed(updateRunnable, 16);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending callback and nulling the handler stops the replay. A tick that is
        // already running sees the null handler and does not post again.
        if (handler != null) {
            handler.removeCallbacks(updateRunnable);
            handler = null;
            updateRunnable = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (level == null) {
            return;
        }
        if (stateBitmap == null) {
            return;
        }
        // Drawing is skipped until start() has run and the view has a non-zero size.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        canvas.clipPath(clipPath);
        // The destination rectangle is the bitmap size times scale, placed at the centred offset.
        // For example, a 400×300 bitmap at scale 2 with offset (20, 50) is drawn at (20, 50, 820,
        // 650).
        dstRect.set((int) (offset.x), (int) (offset.y),
                (int) (offset.x + width * scale),
                (int) (offset.y + height * scale));
        canvas.drawBitmap(stateBitmap, null, dstRect, paint);
    }
}
