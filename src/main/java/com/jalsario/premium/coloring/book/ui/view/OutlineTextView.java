/*
 * A TextView that draws its text with an outline around it. It draws the text several times in
 * stroke style and the outline colour, shifted in a ring around the original position, and then
 * draws the normal text on top. Outline colour and width come from the styled attributes, and the
 * padding grows by the width so the shifted copies fit inside the view.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalsario.miastories.R;

public class OutlineTextView extends AppCompatTextView {

    private int textColor;
    private int outlineColor;
    private float outlineWidth;
    private boolean drawingOutline;

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attribute index 0 is the outline colour (by default the text colour, which turns the
            // outline off) and index 1 is the outline width (by default 0).
            TypedArray textAttributes = context.obtainStyledAttributes(attrs, R.styleable.OutlineTextView);
            textColor = getCurrentTextColor();
            outlineColor = textAttributes.getColor(0, textColor);
            outlineWidth = textAttributes.getDimension(1, 0f);

            // Padding on every side grows by the outline width, so the copies shifted by up to
            // that width are not cut off.
            setPadding(getPaddingStart() + (int)outlineWidth,
                    getPaddingTop() + (int) outlineWidth,
                    getPaddingEnd() + (int) outlineWidth,
                    getPaddingBottom() + (int) outlineWidth);

            textAttributes.recycle();
        }
    }

    @Override
    public void invalidate() {
        // setTextColor inside onDraw asks for a redraw; ignoring that request during the outline
        // pass keeps onDraw from scheduling itself again and again.
        if (drawingOutline) {
            return;
        }
        super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        textColor = getCurrentTextColor();
        // No outline is drawn when the width is 0 or when it would have the same colour as the
        // text.
        if (outlineWidth > 0 && outlineColor != textColor) {
            drawingOutline = true;
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(outlineWidth);
            setTextColor(outlineColor);

            canvas.save();
            // Gives 24 stroked copies, one every 15 degrees on a circle whose radius is the
            // outline width; each translate is undone right after its draw.
            for (int angle = 0; angle < 360; angle += 15) {
                canvas.translate((float) (outlineWidth * Math.cos(Math.toRadians(angle))), (float) (outlineWidth * Math.sin(Math.toRadians(angle))));
                super.onDraw(canvas);
                canvas.translate((float) (-outlineWidth * Math.cos(Math.toRadians(angle))), (float) (-outlineWidth * Math.sin(Math.toRadians(angle))));
            }
            canvas.restore();

            // The fill pass in the original colour goes last, so it covers the inner part of the
            // stroked copies.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColor);
            super.onDraw(canvas);
            drawingOutline = false;
        } else {
            super.onDraw(canvas);
        }
    }

    public void setOutlineColor(int color) {
        this.outlineColor = color;
        invalidate();
    }

}
