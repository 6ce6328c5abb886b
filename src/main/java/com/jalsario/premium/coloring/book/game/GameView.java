/*
 * Runs an Android paint-by-number canvas. The picture state lives in two parallel row-major arrays
 * indexed y*width+x: pixels holds each pixel's current color and areaIds holds its area id. Each
 * ColorArea lists the pixel index ranges it owns. Taps, drag strokes, booster taps and fillColor
 * write into pixels through paintArea. updatePixels then copies the array into stateBitmap,
 * persistState saves it, and DataManager records each fill as a Step. onDraw scales stateBitmap by
 * scale and offset, overlays the Picture when zoomed in, and writes color numbers on unfilled
 * areas. Progress is announced through EventBus events. setLevel must run before use, and several
 * entry points return early while level is null.
 */
package com.jalsario.premium.coloring.book.game;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Level;
import com.jalsario.premium.coloring.book.model.Step;

import app.support.AppPreferences;
import app.support.RemoteConfig;
import app.support.SoundManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ui.events.AreaFilledEvent;
import app.ui.events.CodeValue;
import app.ui.events.BoostTapEvent;
import app.ui.events.CountValue;
import app.ui.events.TutorialColorEvent;
import app.ui.events.IdSet;
import app.ui.events.IntMapHolder;
import app.ui.events.NumberHolder;
import app.ui.events.AnimateTextEvent;
import app.ui.events.ZoomResetEvent;
import app.ui.events.ShowZoomBtnEvent;

import coloring.ColorArea;
import coloring.ColorItem;
import coloring.LevelImages;
import coloring.ProcessResult;
import coloring.StateSaver;
import coloring.ViewportMath;

/**
 * Pixel values follow one convention throughout: 0 (Color.TRANSPARENT) means unfilled, Color.GRAY
 * or Color.LTGRAY means unfilled and highlighted for the selected color, and any other value
 * counts as filled.
 */
public class GameView extends View {
    // Checkerboard used to highlight the unpainted areas of a selected color
    public static final int[][] PATTERN =
            {
                    {Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY},
                    {Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY},
                    {Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY},
                    {Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY},
                    {Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY},
                    {Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY},
                    {Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY},
                    {Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY},
                    {Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY},
                    {Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY}
            };

    /**
     * Vector overlay drawn over the bitmap only while showPicture is true.
     */
    private Picture picture;
    private Paint paint = new Paint();
    private Level level;
    /**
     * Per-pixel area ids; isPaintable treats -1 and -2 as pixels that can't be painted.
     */
    private short[] areaIds;
    private int[] pixels;
    /**
     * When non-null, a filled area copies its pixels from here instead of using the area's flat
     * color.
     */
    private int[] originalPixels;
    private List<ColorArea> areas;
    private ArrayList<ColorItem> colors;
    /**
     * Computed as colors.size() * (1 - 0.01 * bucket percentage); e.g. 20 colors with a bucket
     * value of 10 gives 18.
     */
    private float minUnfinishedColors;
    /**
     * Bitmap of the same size as the picture, mirroring pixels; it is both drawn and saved.
     */
    private Bitmap stateBitmap;
    /**
     * Drawn on top of stateBitmap whenever the Picture overlay is off.
     */
    private Bitmap sourceBitmap;
    private Rect dstRect = new Rect();
    private int width;
    private int height;
    private boolean showPicture;
    private float minScale;
    private float maxScale;
    /**
     * Screen position = image position * scale + offset; touch handlers invert this to find the
     * image pixel.
     */
    private PointF offset = new PointF();
    private float scale;
    private float lastTouchX;
    private float lastTouchY;
    private boolean dragging;
    /**
     * Half of the display size, not of the view; isOffsetValid uses these.
     */
    private int halfWidth;
    private int halfHeight;
    private float minTextSize;
    private float maxTextSize;
    /**
     * In low-res mode the arrays are half size, so Steps are stored at doubled coordinates and
     * halved again when read back.
     */
    private boolean halfResolution;

    /**
     * 0 pans with one finger and 1 pinch-zooms; a second pointer switches to 1, and handleTap
     * resets it to 0.
     */
    private int touchMode;
    private float pinchDistance;
    private PointF midpoint = new PointF();

    /**
     * Total fills used for milestone checks; undoCount counts fills that undo may still revert.
     */
    private int filledCount;
    private int undoCount;
    private int levelIndex;

    /**
     * Fill counts at which milestoneReached is set, computed by computeMilestones.
     */
    private Set<Integer> milestones = new HashSet<>();
    private boolean milestoneReached;

    private Handler handler = new Handler();
    private float downX;
    private float downY;
    /**
     * True from ACTION_DOWN until the finger moves more than 20 px, a second finger lands, or the
     * finger lifts; the delayed hint and the preview booster require it.
     */
    private boolean tapPending;

    /**
     * -1 marks that no cell has been painted yet in the current draw stroke.
     */
    private float lastCellX = -1;
    private float lastCellY = -1;
    private float zoomThreshold;
    private boolean drawMode = false;
    /**
     * Set on ACTION_DOWN in draw mode; moves are painted only within 1000 ms of it.
     */
    private long lastMoveTime;
    private boolean previewMode = false;
    private int completedAreas;
    /**
     * While true, onTouchEvent passes events to the superclass instead of handling them.
     */
    private boolean animating;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sorts ascending by color id, so the numbers shown on areas follow color-id order.
     */
    private static int compareColors(ColorItem colorItem1, ColorItem colorItem2) {
        return Integer.compare(colorItem1.getColorId(), colorItem2.getColorId());
    }

    /**
     * First moves offset linearly toward the target, then scales about the view center by the
     * interpolated ratio. For example, zoomRatio 2 at factor 0.5 gives scaleFactor 1.5.
     * updateZoomState runs on every frame, so the Picture overlay switches on as soon as the
     * threshold is crossed.
     */
    private void applyZoomFrame(float startX, float targetX, float startY,
                                float targetY, float zoomRatio, float startScale, ValueAnimator valueAnimator) {
        float factor = (float) valueAnimator.getAnimatedValue();
        offset.x = startX + (targetX - startX) * factor;
        offset.y = startY + (targetY - startY) * factor;
        float scaleFactor = 1f + (zoomRatio - 1f) * factor;
        scale = startScale * scaleFactor;
        offset.x = getWidth() / 2f - (getWidth() / 2f - offset.x) * scaleFactor;
        offset.y = getHeight() / 2f - (getHeight() / 2f - offset.y) * scaleFactor;
        updateZoomState();
        invalidate();
    }

    /**
     * Linear interpolation of scale and offset for the preview animation; it doesn't call
     * updateZoomState, so showPicture keeps its value during the animation.
     */
    private void animateOffsetScale(float startScale, float targetScale, PointF startOffset, PointF targetOffset, ValueAnimator valueAnimator) {
        float factor = (float) valueAnimator.getAnimatedValue();
        scale = startScale + (targetScale - startScale) * factor;
        offset.x = startOffset.x + (targetOffset.x - startOffset.x) * factor;
        offset.y = startOffset.y + (targetOffset.y - startOffset.y) * factor;
        invalidate();
    }

    /**
     * Same interpolation, used by showPictureReset.
     */
    private void animateOffsetScaleBack(float startScale, float targetScale, PointF startOffset, PointF targetOffset, ValueAnimator valueAnimator) {
        float factor = (float) valueAnimator.getAnimatedValue();
        scale = startScale + (targetScale - startScale) * factor;
        offset.x = startOffset.x + (targetOffset.x - startOffset.x) * factor;
        offset.y = startOffset.y + (targetOffset.y - startOffset.y) * factor;
        invalidate();
    }

    /**
     * Reads pointers 0 and 1, so the event must carry at least two pointers.
     */
    private void computeMidpoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    /**
     * Pan mode applies the finger delta only if isOffsetValid accepts the new offset. A rejected
     * move leaves lastTouchX/Y unchanged, so the next delta is measured from the last accepted
     * point.
     */
    private void handleMove(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        if (touchMode == 0) {
            float nx = offset.x + x - lastTouchX;
            float ny = offset.y + y - lastTouchY;
            if (isOffsetValid(nx, ny)) {
                offset.x = nx;
                offset.y = ny;
                lastTouchX = x;
                lastTouchY = y;
            }
        } else if (touchMode == 1) {
            // pinchDistance returns 0 with fewer than two pointers; returning here keeps factor
            // from becoming 0 and collapsing the scale.
            float newDistance = pinchDistance(event);
            if (newDistance == 0) {
                return;
            }
            // The ratio of the new to the old finger spread scales about the midpoint; e.g. a
            // spread going from 100 to 120 px gives factor 1.2. A zoom that would leave the open
            // range (minScale, maxScale) is dropped, but pinchDistance still updates below.
            float factor = newDistance / pinchDistance;
            float newScale = scale * factor;

            computeMidpoint(midpoint, event);

            if (newScale > minScale && newScale < maxScale) {
                scale = newScale;
                offset.x = midpoint.x - (midpoint.x - offset.x) * factor;
                offset.y = midpoint.y - (midpoint.y - offset.y) * factor;
                updateZoomState();
            }

            pinchDistance = newDistance;

            // The zoom button appears once scale exceeds the fit scale by more than 5%.
            if (scale > (minScale * 1.05f)) {
                EventBus.getDefault().post(new ShowZoomBtnEvent());
            } else {
                EventBus.getDefault().post(new ZoomResetEvent());
            }
        }

        invalidate();
    }

    private void resetTouch() {
        dragging = false;
        lastTouchY = 0;
        lastTouchX = 0;
    }

    /**
     * Maps the touch to image coordinates and snaps to the nearest highlighted pixel within 17 px.
     * So a tap fills only an area of the currently highlighted color, and this runs on
     * ACTION_DOWN.
     */
    private void handleTap(MotionEvent event) {
        int x = (int) ((event.getX() - offset.x) / scale);
        int y = (int) ((event.getY() - offset.y) / scale);

        Point tapPoint = findNearestColorable(x, y);
        if (tapPoint != null) {
            int colorId = fillAreaAt(tapPoint.x, tapPoint.y);
            if (RemoteConfig.getInstance().getBoosterType() != 0) {
                EventBus.getDefault().post(new CountValue(colorId));
            }
            filledCount++;
            undoCount++;
            if (milestones.contains(filledCount)) {
                milestoneReached = true;
            }

            // Saved steps always use full-resolution coordinates, so low-res taps are doubled
            // before being stored.
            if (halfResolution) {
                tapPoint.x *= 2;
                tapPoint.y *= 2;
            }
            DataManager.getInstance().addStep(level, new Step(tapPoint.x, tapPoint.y));
            updatePixels();
            persistState();

            EventBus.getDefault().post(new AreaFilledEvent(colorId));

            // isColorComplete runs after the pixels changed, so it sees this fill; every third
            // completed color also posts a text animation at the touch point.
            if (isColorComplete(colorId)) {
                completedAreas++;
                EventBus.getDefault().post(new NumberHolder(colorId));
                if (completedAreas % 3 == 0) {
                    EventBus.getDefault().post(new AnimateTextEvent(colorId, event.getX(), event.getY()));
                }
            }
            invalidate();
        } else {
            // No highlighted area nearby: find an unfilled pixel and, one second later, suggest
            // its color if the finger is still down and hasn't moved. Either way the touch then
            // starts a pan.
            Point freeHint = findNearestFree(x, y);
            if (freeHint != null) {
                int hintColor = areaColorAt(freeHint.x, freeHint.y);

                // onTouchEvent removes this callback on ACTION_UP, and onDelayedHint also checks
                // tapPending, so a quick lift or a drag suppresses the hint.
                handler.postDelayed(() -> onDelayedHint(hintColor), 1000);
            }
            lastTouchX = event.getX();
            lastTouchY = event.getY();
            dragging = true;
            touchMode = 0;
        }

    }

    /**
     * Replays saved steps into pixels. The Step objects are halved in place in low-res mode. An
     * index at or past the array end is skipped, and a step whose pixel is already non-zero is not
     * filled or counted again.
     */
    private void restoreSteps() {
        for (Step step : DataManager.getInstance().getSavedSteps(level)) {
            if (halfResolution) {
                step.setX(step.getX() / 2);
                step.setY(step.getY() / 2);
            }
            if (step.getY() * width + step.getX() >= pixels.length) {
                continue;
            }
            if (pixels[step.getY() * width + step.getX()] == 0) {
                fillAreaAt(step.getX(), step.getY());
                filledCount++;
            }
        }

        // Iterator.remove lets finished colors leave the list while it is being iterated, when
        // that preference is on.
        Iterator<ColorItem> iterator = colors.iterator();
        while (iterator.hasNext()) {
            ColorItem colorItem = iterator.next();
            if (isColorComplete(colorItem.getColorId())) {
                colorItem.setCompleted(true);
                if (AppPreferences.isRemoveFinishedColors()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Rewrites the whole bitmap from pixels, then draws sourceBitmap over it when the Picture
     * overlay is off.
     */
    private void updatePixels() {
        if (stateBitmap != null && pixels != null) {
            stateBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (!showPicture) {
                redrawBackground();
            }
        }
    }

    private void redrawBackground() {
        if (stateBitmap != null && sourceBitmap != null) {
            new Canvas(stateBitmap).drawBitmap(sourceBitmap, 0, 0, null);
        }
    }

    /**
     * Spreads milestones evenly over the area count, e.g. 100 areas with 4 ads gives step 25 and
     * milestones 25, 50, 75 plus 100. The last milestone is always the total area count.
     */
    private void computeMilestones() {
        int neededAds = RemoteConfig.getInstance().getInGameAdsPerLevel();
        float step = (float) areas.size() / neededAds;
        for (int i = 1; i < neededAds; i++) {
            milestones.add(Math.round(i * step));
        }
        milestones.add(areas.size());
    }

    /**
     * The overlay shows only when a Picture exists and scale exceeds zoomThreshold; the bitmap is
     * rebuilt only when that flag flips, because updatePixels rewrites every pixel.
     */
    private void updateZoomState() {
        System.err.println("scale = " + scale);
        if (picture == null) {
            showPicture = false;
        } else {
            boolean flag = showPicture;
            showPicture = scale > zoomThreshold;

            if (flag != showPicture) {
                updatePixels();
            }
        }
    }

    /**
     * Linear search for the area owning the pixel; returns its color, or 0 when no area matches,
     * in which case nothing is painted.
     */
    private int fillAreaAt(int x, int y) {
        short areaNumber = areaIds[y * width + x];

        System.err.println("areaNumber = " + areaNumber);
        for (ColorArea ca : areas) {
            if (areaNumber == ca.getAreaId()) {
                fillArea(ca);
                return ca.getColor();
            }
        }

        return 0;
    }

    private void fillArea(ColorArea area) {
        int newColor = area.getColor();

        paintArea(area, newColor);
    }

    // Each point holds an inclusive range of pixel indices (x = start, y = end)
    private void paintArea(ColorArea area, int newColor) {
        // For GRAY the pattern cell comes from x % 10 and y % 10, giving 5x5 checker blocks. For
        // example, width 100 and i = 1234 give x = 34, y = 12 and PATTERN[4][2] = GRAY. Any other
        // color fills the ranges flatly, or copies originalPixels when present.
        List<Point> points = area.getRanges();

        for (Point p : points) {
            for (int i = p.x; i <= p.y; i++) {
                if (newColor == Color.GRAY) {
                    int y = i / width;
                    int x = i % width;
                    pixels[i] = PATTERN[x % PATTERN.length][y % PATTERN[0].length];
                } else {
                    if (originalPixels == null) {
                        pixels[i] = newColor;
                    } else {
                        pixels[i] = originalPixels[i];
                    }
                }
            }
        }
    }

    // Paints every cell on the line from the previously touched cell to the current one
    private void handleDrawMove(MotionEvent event) {
        int x = (int) ((event.getX() - offset.x) / scale);
        int y = (int) ((event.getY() - offset.y) / scale);

        if (lastCellX < 0 || lastCellY < 0) {
            lastCellX = x;
            lastCellY = y;
        }

        // Walks the segment in cno equal steps, where cno is the larger axis distance plus one,
        // and visits i = 0..cno so both endpoints are included. From (10,10) to (14,12): cno = 5,
        // steps 0.8 and 0.4, cells (10,10), (10,10), (11,10), (12,11), (13,11), (14,12).
        // Already-filled cells fail isPaintable, so repeats are skipped.
        int cno = (int) (Math.max(Math.abs(x - lastCellX), Math.abs(y - lastCellY)) + 1);
        float stepX = (x - lastCellX) / cno;
        float stepY = (y - lastCellY) / cno;
        List<Step> steps = new ArrayList<>();

        Map<Integer, Integer> areaCount = new HashMap<>();
        Set<Integer> completedColors = new HashSet<>();
        for (int i = 0; i <= cno; i++) {
            int cellX = (int) (lastCellX + (i * stepX));
            int cellY = (int) (lastCellY + (i * stepY));

            if (isPaintable(cellX, cellY)) {
                int colorId = fillAreaAt(cellX, cellY);
                filledCount++;
                undoCount++;
                if (milestones.contains(filledCount)) {
                    milestoneReached = true;
                }
                if (halfResolution) {
                    steps.add(new Step(cellX * 2, cellY * 2));
                } else {
                    steps.add(new Step(cellX, cellY));
                }

                Integer count = areaCount.get(colorId);
                if (count == null) {
                    areaCount.put(colorId, 1);
                } else {
                    areaCount.put(colorId, count + 1);
                }

                if (!completedColors.contains(colorId) && isColorComplete(colorId)) {
                    completedColors.add(colorId);
                }
            }
        }
        // Counts and completions are sent once per move event as batches instead of one event per
        // area.
        if (!areaCount.isEmpty()) {
            EventBus.getDefault().post(new IntMapHolder(areaCount));
        }
        if (!completedColors.isEmpty()) {
            EventBus.getDefault().post(new IdSet(completedColors));
        }

        if (!steps.isEmpty()) {
            DataManager.getInstance().addSteps(level, steps);
            updatePixels();
            persistState();
            invalidate();
        }

        lastCellX = x;
        lastCellY = y;
    }

    /**
     * Same lookup as fillAreaAt but without painting; returns 0 when no area matches.
     */
    private int areaColorAt(int x, int y) {
        short areaId = areaIds[y * width + x];
        for (ColorArea ca : areas) {
            if (areaId == ca.getAreaId()) {
                return ca.getColor();
            }
        }
        return 0;
    }

    // Looks for the nearest unpainted pixel in a 34x34 neighbourhood
    private Point findNearestFree(int x, int y) {
        if (pixels == null) {
            return null;
        }

        // A hit exactly under the finger wins at once, before the neighbourhood scan.
        if (x >= 0 && x < width && y >= 0 && y < height && pixels[width * y + x] == 0) {
            return new Point(x, y);
        }

        double minDistance = Double.MAX_VALUE;
        int resultX = -1;
        int resultY = -1;
        // The scan covers x-17..x+16 and y-17..y+16. Only a strictly smaller distance replaces the
        // best, so ties keep the first pixel found in scan order. Returns null when nothing in
        // range is unfilled.
        for (int i = 0; i < 34; i++) {
            for (int j = 0; j < 34; j++) {
                int dx = x - 17 + i;
                int dy = y - 17 + j;
                if (dx >= 0 && dx < width && dy >= 0 && dy < height) {
                    if (pixels[width * dy + dx] == 0) {
                        double distance = Math.sqrt((dx - x) * (dx - x) + (dy - y) * (dy - y));
                        if (distance < minDistance) {
                            minDistance = distance;
                            resultX = dx;
                            resultY = dy;
                        }
                    }
                }
            }
        }

        if (resultX >= 0) {
            return new Point(resultX, resultY);
        }

        return null;
    }

    // Looks for the nearest highlighted pixel in a 34x34 neighbourhood
    private Point findNearestColorable(int x, int y) {
        if (pixels == null) {
            return null;
        }

        // Accepts either checker shade, since a highlighted area mixes GRAY and LTGRAY pixels.
        if (x >= 0 && x < width && y >= 0 && y < height && (pixels[y * width + x] == Color.GRAY || pixels[width * y + x] == Color.LTGRAY)) {
            return new Point(x, y);
        }

        double minDistance = Double.MAX_VALUE;
        int resultX = -1;
        int resultY = -1;
        for (int i = 0; i < 34; i++) {
            for (int j = 0; j < 34; j++) {
                int dx = x - 17 + i;
                int dy = y - 17 + j;
                if (dx >= 0 && dx < width && dy >= 0 && dy < height) {
                    if (pixels[dy * width + dx] == Color.GRAY || pixels[width * dy + dx] == Color.LTGRAY) {
                        double distance = Math.sqrt((dx - x) * (dx - x) + (dy - y) * (dy - y));
                        if (distance < minDistance) {
                            minDistance = distance;
                            resultX = dx;
                            resultY = dy;
                        }
                    }
                }
            }
        }

        if (resultX >= 0) {
            return new Point(resultX, resultY);
        }

        return null;
    }

    /**
     * Returns 0 with fewer than two pointers, which handleMove treats as "skip this zoom step".
     */
    private float pinchDistance(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }

        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Fits the picture into 90% of the display, not the view. That fit scale becomes minScale and
     * the starting scale, with maxScale at 30x and the overlay threshold at 8x of it (both halved
     * in the originalPixels branch). Finally it centers the scaled picture on the screen.
     */
    private void initViewport() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        halfWidth = metrics.widthPixels / 2;
        halfHeight = metrics.heightPixels / 2;

        PointF screenSize = new PointF(metrics.widthPixels, metrics.heightPixels);
        PointF targetSize = new PointF(metrics.widthPixels * 0.9f, metrics.heightPixels * 0.9f);
        PointF pictureSize = new PointF(width, height);

        minScale = ViewportMath.fitScale(pictureSize, targetSize);
        scale = minScale;

        if (originalPixels == null) {
            maxScale = minScale * 30;
            zoomThreshold = minScale * 8;
        } else {
            maxScale = minScale * 30 * 0.5f;
            zoomThreshold = minScale * 8 * 0.5f;
        }

        updateZoomState();

        PointF targetSize2 = new PointF(width * scale, height * scale);
        ViewportMath.centerIn(targetSize2, screenSize, offset);
    }

    /**
     * A color counts as complete when no area of that color has its center pixel unfilled or
     * highlighted; only center pixels are checked. Any area whose center index is out of range
     * makes the result false, whatever its color. An empty area list gives true.
     */
    private boolean isColorComplete(int colorId) {
        for (ColorArea ca : areas) {
            int index = ca.getCenterY() * width + ca.getCenterX();
            if (index >= pixels.length) {
                return false;
            }
            if (ca.getColor() == colorId && (pixels[index] == Color.GRAY || pixels[index] == Color.LTGRAY || pixels[index] == Color.TRANSPARENT)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Keeps the screen center (halfWidth, halfHeight) inside the scaled picture. For example,
     * halfWidth 540, width 1000 and scale 2 allow nx from -1460 to 540.
     */
    private boolean isOffsetValid(float nx, float ny) {
        if (nx > halfWidth || ny > halfHeight) {
            return false;
        }

        return (!(width * scale + nx < halfWidth)) && !(height * scale + ny < halfHeight);
    }

    /**
     * Draw mode may paint any unfilled or highlighted pixel in bounds whose area id is neither -1
     * nor -2, not only pixels of the selected color.
     */
    private boolean isPaintable(int x, int y) {
        if (pixels == null) {
            return false;
        }
        return x >= 0 && x < width && y >= 0 && y < height && areaIds[y * width + x] != -2 && areaIds[y * width + x] != -1 && (pixels[y * width + x] == Color.GRAY || pixels[y * width + x] == Color.LTGRAY || pixels[y * width + x] == Color.TRANSPARENT);
    }

    /**
     * Fires only if the touch that scheduled it still counts as a tap.
     */
    private void onDelayedHint(int colorId) {
        if (tapPending) {
            EventBus.getDefault().post(new TutorialColorEvent(colorId));
        }
    }

    public void persistState() {
        StateSaver.save(level, stateBitmap, levelIndex, false);
    }

    /**
     * Resets every GRAY or LTGRAY pixel back to 0 first, so only one color is highlighted at a
     * time. It then lays the checkerboard over each still-unfilled area of colorId, judged by its
     * center pixel.
     */
    public void highlightColor(int colorId) {
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == Color.GRAY || pixels[i] == Color.LTGRAY) {
                pixels[i] = 0;
            }
        }
        for (ColorArea area : areas) {
            if (area.getColor() == colorId && pixels[area.getCenterY() * width + area.getCenterX()] == 0) {
                paintArea(area, Color.GRAY);
            }
        }
        updatePixels();
        invalidate();
    }

    /**
     * picture, areas and levelIndex are replaced on every call, but the rest runs only on the
     * first call. The steps after the early return depend on order: width and height must be set
     * before initViewport, and pixels and colors must exist before restoreSteps.
     */
    public void setLevel(Level level, Bitmap sourceBitmap, Picture picture, LevelImages pictureData, int levelIndex) {
        this.picture = picture;
        this.areas = pictureData.getAreas();
        this.levelIndex = levelIndex;

        if (this.level != null) {
            return;
        }

        halfResolution = AppPreferences.isLowResVersion();

        this.level = level;

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);

        this.sourceBitmap = sourceBitmap;
        width = sourceBitmap.getWidth();
        height = sourceBitmap.getHeight();

        stateBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        initViewport();

        pixels = pictureData.getPixels();
        areaIds = pictureData.getAreaIds();
        originalPixels = pictureData.getOriginalPixels();

        // Distinct area colors sorted by id get the numbers 1, 2, 3 and so on, which onDraw
        // prints.
        Set<Integer> colorIds = new HashSet<>();
        for (ColorArea area : areas) {
            colorIds.add(area.getColor());
        }
        colors = new ArrayList<>();
        for (Integer colorId : colorIds) {
            colors.add(new ColorItem(colorId));
        }

        Collections.sort(colors, GameView::compareColors);

        int number = 1;
        for (ColorItem colorItem : colors) {
            colorItem.setNumber(number++);
        }
        minUnfinishedColors = colors.size() * (1f - 0.01f * RemoteConfig.getInstance().getBucketFinishedColors());

        restoreSteps();
        updatePixels();
        computeMilestones();

        minTextSize = getContext().getResources().getDimension(com.jalsario.miastories.R.dimen.min_text_size);
        maxTextSize = getContext().getResources().getDimension(com.jalsario.miastories.R.dimen.max_text_size);
    }

    public boolean showHint(int hintType) {
        if (level == null) {
            return false;
        }

        // A type-0 hint needs at least 2 diamonds. A positive type uses up one hint, and
        // type 0 spends 2 diamonds.
        if (AppPreferences.getDiamonds() < 2 && hintType == 0) {
            return false;
        }

        // Picks the first area in list order whose center is highlighted, so only areas of the
        // selected color qualify. Returns false, spending nothing, when none is found.
        for (ColorArea ca : areas) {
            if (pixels[ca.getCenterY() * width + ca.getCenterX()] == Color.GRAY || pixels[ca.getCenterY() * width + ca.getCenterX()] == Color.LTGRAY) {
                float startX = offset.x;
                float startY = offset.y;
                float startScale = scale;
                // Target offset centers the area at the current scale; applyZoomFrame then scales
                // about the view center, which keeps the area centered.
                float endX = getWidth() / 2f - ca.getCenterX() * scale;
                float endY = getHeight() / 2f - ca.getCenterY() * scale;
                // Aims for a zoom at which the area is big enough to show its number, clamped to
                // [minScale, maxScale].
                float expectedScale = (minTextSize / (ca.getSize() * 0.4f));
                if (expectedScale > maxScale) {
                    expectedScale = maxScale;
                } else if (expectedScale < minScale) {
                    expectedScale = minScale;
                }
                float zoomRatio = expectedScale / startScale;

                double distance = Math.sqrt((endX - startX) * (endX - startX) + (endY - startY) * (endY - startY));
                // Moves at about 4000 px per second, capped at 500 ms; e.g. 1000 px takes 250 ms.
                // Any zoom-in above 5% always takes 500 ms.
                long time = Math.min(500, (long) (distance / 4000d * 1000d));

                if (zoomRatio > 1.05f) {
                    time = 500;
                }

                final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(time);
                valueAnimator.addUpdateListener(valueAnimator1 -> applyZoomFrame(startX, endX, startY, endY, zoomRatio, startScale, valueAnimator1));
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.start();
                animating = true;

                if (hintType > 0) {
                    AppPreferences.addHints(-1);
                } else {
                    AppPreferences.spendDiamonds("find_area", "hint", 2);
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Preview mode makes onDraw paint a gray backdrop with a white frame. The next tap that ends
     * without moving runs handlePaintAtTouch.
     */
    public void showPreview() {
        if (level == null) {
            return;
        }

        previewMode = true;
        EventBus.getDefault().post(new ZoomResetEvent());

        // Only booster type 2 animates back to the fitted view, over 200 ms.
        if (RemoteConfig.getInstance().getBoosterType() == 2) {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            PointF screenSize = new PointF(metrics.widthPixels, metrics.heightPixels);
            PointF targetSize = new PointF(metrics.widthPixels * 0.9f, metrics.heightPixels * 0.9f);
            PointF pictureSize = new PointF(width, height);

            float scale2 = ViewportMath.fitScale(pictureSize, targetSize);
            float startScale = scale;

            PointF offset2 = new PointF();
            PointF targetSize2 = new PointF(width * scale2, height * scale2);
            ViewportMath.centerIn(targetSize2, screenSize, offset2);

            PointF startOffset = new PointF(offset.x, offset.y);

            final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(200);
            valueAnimator.addUpdateListener(valueAnimator1 -> animateOffsetScale(startScale, scale2, startOffset, offset2, valueAnimator1));
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.start();
            animating = true;
        }

        invalidate();
    }

    /**
     * Uses a brush if one is left, otherwise spends 15 diamonds. Draw mode lasts until the next
     * ACTION_UP.
     */
    public void startDrawMode() {
        if (level == null) {
            return;
        }

        if (AppPreferences.getBrushesCount() > 0) {
            AppPreferences.addBrushes(-1);
        } else {
            AppPreferences.spendDiamonds("draw_areas", "hint", 15);
        }

        drawMode = true;
    }

    /**
     * Pops the last saved step and clears the whole area under it back to 0, so its number
     * reappears. Because the pop happens first, the early returns below leave that step removed
     * with undoCount unchanged.
     */
    public void undo() {
        if (undoCount <= 0) {
            return;
        }

        Step step = DataManager.getInstance().popLastStep(level);
        if (step != null) {
            if (halfResolution) {
                step.setX(step.getX() / 2);
                step.setY(step.getY() / 2);
            }
            if (step.getY() * width + step.getX() >= pixels.length) {
                return;
            }
            short areaNumber = areaIds[step.getY() * width + step.getX()];
            ColorArea area = null;
            for (ColorArea ca : areas) {
                if (areaNumber == ca.getAreaId()) {
                    area = ca;
                    break;
                }
            }
            if (area == null) {
                return;
            }

            List<Point> points = area.getRanges();
            int newColor = Color.TRANSPARENT;

            for (Point p : points) {
                for (int i = p.x; i <= p.y; i++) {
                    pixels[i] = newColor;
                }
            }

            undoCount--;
            updatePixels();
            persistState();

            EventBus.getDefault().post(new CodeValue(area.getColor()));
        }
    }

    /**
     * Same 200 ms fit animation as the preview, but animating isn't set, so touches keep being
     * handled during it.
     */
    public void showPictureReset() {
        EventBus.getDefault().post(new ZoomResetEvent());

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        PointF screenSize = new PointF(metrics.widthPixels, metrics.heightPixels);
        PointF targetSize = new PointF(metrics.widthPixels * 0.9f, metrics.heightPixels * 0.9f);
        PointF pictureSize = new PointF(width, height);

        float scale2 = ViewportMath.fitScale(pictureSize, targetSize);
        float startScale = scale;

        PointF offset2 = new PointF();
        PointF targetSize2 = new PointF(width * scale2, height * scale2);
        ViewportMath.centerIn(targetSize2, screenSize, offset2);

        PointF startOffset = new PointF(offset.x, offset.y);

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        valueAnimator.addUpdateListener(valueAnimator1 -> animateOffsetScaleBack(startScale, scale2, startOffset, offset2, valueAnimator1));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    public int getColorAreasCount() {
        return areas.size();
    }

    /**
     * Maps each color to (unfilled areas, total areas), judged by center pixels; e.g. 3 areas with
     * 1 filled gives (2, 3). It also paints each unfilled area with the checkerboard in pixels,
     * without calling updatePixels.
     */
    public Map<Integer, Pair<Integer, Integer>> getColorStats() {
        Map<Integer, Pair<Integer, Integer>> result = new HashMap<>();
        for (ColorArea area : areas) {
            int colorId = area.getColor();

            Pair<Integer, Integer> pair = result.get(colorId);
            int availableCount = pair != null ? pair.second : 0;
            int unpaintedCount = pair != null ? pair.first : 0;
            availableCount++;

            if (pixels[area.getCenterY() * width + area.getCenterX()] == 0) {
                paintArea(area, Color.GRAY);
                unpaintedCount++;
            }

            result.put(colorId, new Pair<>(unpaintedCount, availableCount));
        }

        return result;
    }

    public ProcessResult getColoringProcessResult() {
        return new ProcessResult(stateBitmap, sourceBitmap, areas, areaIds, pixels, originalPixels);
    }

    public List<ColorItem> getColors() {
        return colors;
    }

    public float getMinUnfinishedColors() {
        return minUnfinishedColors;
    }

    public Bitmap getState() {
        return stateBitmap;
    }

    public int getUndoProgress() {
        return undoCount;
    }

    /**
     * Starts at 1024 px and halves the size after each OutOfMemoryError: 1024, 512, 256 and so on.
     * With the overlay on, sourceBitmap is first drawn onto stateBitmap so the preview includes
     * it.
     */
    public Bitmap getWinPreview() {
        int size = 1024;
        Bitmap bitmap = null;
        while (bitmap == null) {
            try {
                if (showPicture) {
                    redrawBackground();
                }
                bitmap = DataManager.getInstance().drawOnWhiteBackground(stateBitmap, size);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            size = size / 2;
        }
        return bitmap;
    }

    /**
     * Booster tap: fills every unfilled or highlighted area whose center lies within 350 image
     * pixels of the touch. For example, a touch at (100,100) reaches a center at (300,300), about
     * 283 px away. Steps are saved even when the list is empty, and preview mode ends afterwards.
     */
    public void handlePaintAtTouch(MotionEvent event) {
        int x = (int) ((event.getX() - offset.x) / scale);
        int y = (int) ((event.getY() - offset.y) / scale);

        if (stateBitmap == null || x < 0 || y < 0 || x > stateBitmap.getWidth() || y > stateBitmap.getHeight()) {
            return;
        }

        SoundManager.playSound(SoundManager.Sound.USE_BOOSTER);
        EventBus.getDefault().post(new BoostTapEvent(event.getX(), event.getY()));
        Map<Integer, Integer> areaCount = new HashMap<>();
        Set<Integer> completedColors = new HashSet<>();
        List<Step> steps = new ArrayList<>();
        for (ColorArea area : areas) {
            double distance = Math.sqrt((x - area.getCenterX()) * (x - area.getCenterX())
                    + (y - area.getCenterY()) * (y - area.getCenterY()));
            int index = area.getCenterY() * width + area.getCenterX();
            if (distance < 350 && (pixels[index] == Color.GRAY || pixels[index] == Color.LTGRAY || pixels[index] == Color.TRANSPARENT)) {
                if (halfResolution) {
                    steps.add(new Step(area.getCenterX() * 2, area.getCenterY() * 2));
                } else {
                    steps.add(new Step(area.getCenterX(), area.getCenterY()));
                }
                filledCount++;
                undoCount++;
                fillArea(area);
                if (milestones.contains(filledCount)) {
                    milestoneReached = true;
                }

                Integer count = areaCount.get(area.getColor());
                if (count == null) {
                    areaCount.put(area.getColor(), 1);
                } else {
                    areaCount.put(area.getColor(), count + 1);
                }

                if (!completedColors.contains(area.getColor()) && isColorComplete(area.getColor())) {
                    completedColors.add(area.getColor());
                }
            }
        }

        if (!areaCount.isEmpty()) {
            EventBus.getDefault().post(new IntMapHolder(areaCount));
        }
        if (!completedColors.isEmpty()) {
            EventBus.getDefault().post(new IdSet(completedColors));
        }
        DataManager.getInstance().addSteps(level, steps);
        updatePixels();
        persistState();
        invalidate();
        previewMode = false;
    }

    public void endPreview() {
        if (level == null) {
            return;
        }
        previewMode = false;
        invalidate();
    }

    /**
     * Drops any pending hint callback so it can't fire after the view is gone.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (level == null || stateBitmap == null) {
            return;
        }

        if (getWidth() > 0 && getHeight() > 0) {
            // Destination rectangle of the scaled picture in view coordinates; the bitmap, the
            // overlay and the preview frame all share it.
            dstRect.set((int) (offset.x), (int) (offset.y),
                    (int) (offset.x + width * scale),
                    (int) (offset.y + height * scale));

            if (previewMode) {
                canvas.drawColor(Color.GRAY);
                paint.setColor(Color.WHITE);
                canvas.drawRect(dstRect, paint);
            }

            canvas.drawBitmap(stateBitmap, null, dstRect, paint);

            if (showPicture) {
                canvas.drawPicture(picture, dstRect);
            }

            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            for (ColorArea area : areas) {
                // Number size grows with the area and the zoom: size 10 at scale 3 gives 24 px.
                // Numbers below minTextSize are skipped and larger ones are capped at maxTextSize.
                float textSize = area.getSize() * scale * 0.8f;
                if (textSize < minTextSize) {
                    continue;
                }
                if (textSize > maxTextSize) {
                    textSize = maxTextSize;
                }
                paint.setTextSize(textSize);
                float x = area.getCenterX() * scale + offset.x;
                if (x < -textSize || x > getWidth() + textSize) {
                    continue;
                }
                // Subtracting half of descent plus ascent centers the glyphs vertically on the
                // area center.
                float y = area.getCenterY() * scale - (paint.descent() + paint.ascent()) / 2f + offset.y;

                if (y < 0 - textSize || y > getHeight() + textSize) {
                    continue;
                }


                // Only areas whose center is still unfilled or highlighted get a number.
                int index = area.getCenterY() * width + area.getCenterX();
                if (pixels[index] != Color.GRAY && pixels[index] != Color.LTGRAY && pixels[index] != Color.TRANSPARENT) {
                    continue;
                }

                // The number stays 0 when the area's color is absent from colors.
                int number = 0;
                for (int i = 0; i < colors.size(); i++) {
                    if (area.getColor() == colors.get(i).getColorId()) {
                        number = colors.get(i).getNumber();
                        break;
                    }
                }

                canvas.drawText(String.valueOf(number), x, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animating || level == null) {
            return super.onTouchEvent(event);
        }

        if (drawMode) {
            switch (event.getActionMasked()) {
                // No break: ACTION_DOWN falls through to ACTION_MOVE, so the first touched cell is
                // painted too.
                case MotionEvent.ACTION_DOWN:
                    lastMoveTime = System.currentTimeMillis();
                case MotionEvent.ACTION_MOVE:
                    // lastMoveTime is set only on ACTION_DOWN, so a stroke paints for at most one
                    // second after the finger lands.
                    if (System.currentTimeMillis() < lastMoveTime + 1000) {
                        handleDrawMove(event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    drawMode = false;
                    lastCellX = -1;
                    lastCellY = -1;
                    lastMoveTime = 0;
                    break;
            }
            return true;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tapPending = true;
                downX = event.getX();
                downY = event.getY();
                handleTap(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // More than 20 px from the down point cancels the tap. Panning starts beyond 10
                // px, but only after handleTap set dragging.
                if (Math.abs(downX - event.getX()) > 20 || Math.abs(downY - event.getY()) > 20) {
                    tapPending = false;
                }
                if (dragging && (Math.abs(downX - event.getX()) > 10 || Math.abs(downY - event.getY()) > 10)) {
                    handleMove(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = 1;
                pinchDistance = pinchDistance(event);
                tapPending = false;
                break;
            case MotionEvent.ACTION_UP:
                // In preview mode a tap that never moved triggers the booster; otherwise any
                // pending hint is cancelled.
                if (previewMode && tapPending) {
                    handlePaintAtTouch(event);
                    return true;
                } else {
                    if (dragging) {
                        resetTouch();
                    }
                    handler.removeCallbacksAndMessages(null);
                }
                tapPending = false;
                break;

        }
        return true;
    }

    /**
     * Fills every unfilled or highlighted area of colorId and records steps in full-resolution
     * coordinates. undoCount grows but filledCount doesn't, and no fill events are posted.
     */
    public void fillColor(int colorId) {
        List<Step> steps = new ArrayList<>();
        for (ColorArea area : areas) {
            int index = area.getCenterY() * width + area.getCenterX();
            if (area.getColor() != colorId || (pixels[index] != Color.GRAY && pixels[index] != Color.LTGRAY && pixels[index] != Color.TRANSPARENT)) {
                continue;
            }
            if (halfResolution) {
                steps.add(new Step(area.getCenterX() * 2, area.getCenterY() * 2));
            } else {
                steps.add(new Step(area.getCenterX(), area.getCenterY()));
            }
            undoCount++;
            fillArea(area);
        }
        DataManager.getInstance().addSteps(level, steps);
        updatePixels();
        persistState();
        invalidate();
    }

    public boolean isDrawMode() {
        return drawMode;
    }
}
