/*
 * Draws a room as two full-view layers: a wall bitmap and a floor bitmap over it, each swapped for
 * its preview bitmap while one is set. The setters decode resources and call invalidate. onDraw
 * stretches both layers over a rectangle rebuilt when the size changes. onMeasure sizes the view
 * from the display height at a 720:1080 width-to-height ratio.
 */
package com.jalsario.premium.coloring.book.homes.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalsario.premium.coloring.book.App;

import model.RoomItemUpgrade;
import model.RoomPart;

public class RoomBackgroundView extends View {

    private Bitmap wallBitmap;
    private Bitmap wallPreview;
    private Bitmap floorBitmap;
    private Bitmap floorPreview;
    private RectF bounds;
    private int lastWidth;
    private int lastHeight;

    public RoomBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Bounds are rebuilt only when the size differs from the last draw, so resizes are
        // followed without allocating on every frame.
        if (lastWidth != getWidth() || lastHeight != getHeight()) {
            lastWidth = getWidth();
            lastHeight = getHeight();
            bounds = new RectF(0, 0, getWidth(), getHeight());
        }
        // Previews alone draw nothing; both base bitmaps must be set, and only setRoomPart sets
        // them.
        if (this.wallBitmap == null || this.floorBitmap == null) {
            return;
        }

        // previews, when set, are drawn in place of the current wall and floor
        canvas.drawBitmap(wallPreview != null ? wallPreview : wallBitmap, null, bounds, null);
        // The floor is drawn after the wall so it lies over it, and both use the same full-view
        // bounds.
        canvas.drawBitmap(floorPreview == null ? floorBitmap : floorPreview, null, bounds, null);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. In the layout editor a 1920 px height is assumed, which
        // gives 1920 / 1080 * 720 = 1280 px wide.
        int height = isInEditMode() ? 1920 : App.getInstance().getResources().getDisplayMetrics().heightPixels;
        int width = (int) ((float) height / 1080f * 720f);
        setMeasuredDimension(width, height);
    }

    /**
     * Null clears the floor preview, so the base floor shows again.
     */
    public void setFloorPreviewUpgrade(RoomItemUpgrade floorPreviewItem) {
        this.floorPreview = floorPreviewItem == null ? null :
                BitmapFactory.decodeResource(App.getInstance().getResources(), floorPreviewItem.getResId());
        invalidate();
    }

    /**
     * Replaces wall and floor, and sets the floor preview to the part's selected floor upgrade or
     * clears it. The wall preview is left as it was.
     */
    public void setRoomPart(RoomPart roomPart) {
        this.wallBitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), roomPart.getWall().getResId());
        this.floorBitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), roomPart.getFloor().getResId());
        this.floorPreview = roomPart.getSelectedFloorUpgrade() == null ? null :
                BitmapFactory.decodeResource(App.getInstance().getResources(), roomPart.getSelectedFloorUpgrade().getResId());
        invalidate();
    }

    public void setWallPreviewUpgrade(RoomItemUpgrade wallPreviewItem) {
        this.wallPreview = wallPreviewItem == null ? null :
                BitmapFactory.decodeResource(App.getInstance().getResources(), wallPreviewItem.getResId());
        invalidate();
    }

}
