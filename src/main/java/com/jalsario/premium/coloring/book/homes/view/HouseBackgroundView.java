/*
 * Draws one resource bitmap as a backdrop, scaled to the screen width, centred horizontally, with
 * its bottom edge on the view's bottom edge. setBackground decodes the bitmap and asks for a
 * redraw. The first draw that has both a bitmap and a non-zero size works out the destination
 * rectangle, and later draws reuse it.
 */
package com.jalsario.premium.coloring.book.homes.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalsario.premium.coloring.book.App;

public class HouseBackgroundView extends View {

    private Bitmap background;
    private RectF backgroundRect;

    public HouseBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0 || background == null) {
            return;
        }
        // The rectangle is computed once and cached. Density cancels out, so the width comes out
        // at the screen width and the height at that width times 800/360; for example, a 1080 px
        // wide screen gives 1080 x 2400.
        if (backgroundRect == null) {
            float density = App.getInstance().getResources().getDisplayMetrics().density;
            int screenWidth = App.getInstance().getResources().getDisplayMetrics().widthPixels;

            float baseBgW = 360f;
            float baseBgH = 800f;

            float bgW = baseBgW * density;
            float bgH = baseBgH * density;

            // scale the background so that it fills the screen width
            float bgScale = screenWidth / bgW;

            int bgWidth = (int) (bgW * bgScale);
            int bgHeight = (int) (bgH * bgScale);

            // The top is the view height minus the bitmap height, so a bitmap taller than the view
            // starts above it and is clipped at the top.
            backgroundRect = new RectF((getWidth() - bgWidth) / 2f, getHeight() - bgHeight,
                    (getWidth() - bgWidth) / 2f + bgWidth, getHeight() - bgHeight + bgHeight);
        }
        canvas.drawBitmap(this.background, null, backgroundRect, null);
    }

    public void setBackground(int img) {
        this.background = BitmapFactory.decodeResource(App.getInstance().getResources(), img);
        invalidate();
    }

}
