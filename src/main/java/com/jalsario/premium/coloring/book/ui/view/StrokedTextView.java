/*
 * A TextView that draws a stroke around its text and can fill the text with a horizontal gradient.
 * Attributes supply the stroke colour, the stroke width and the two gradient colours. The width is
 * given in sp and stored in pixels. Each draw is a stroke pass followed by a fill pass. Redraw
 * requests made by the colour changes during drawing are suppressed.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalsario.miastories.R;

public class StrokedTextView extends AppCompatTextView {

    private int strokeColor;
    private float strokeWidth;
    private int gradientStart;
    private int gradientEnd;
    private boolean drawing;

    public StrokedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokedTextView);
            // Indexes 4 and 5 are the stroke colour (by default the text colour) and the width;
            // indexes 0 and 1 are the gradient start and end colours (by default 0).
            strokeColor = a.getColor(4, getCurrentTextColor());
            strokeWidth = a.getFloat(5, 0f);
            gradientStart = a.getColor(0, 0);
            gradientEnd = a.getColor(1, 0);
            a.recycle();
        } else {
            strokeColor = getCurrentTextColor();
            strokeWidth = 0;
        }

        // Converts the raw attribute value from sp to pixels.
        setStrokeWidth(strokeWidth);
    }

    private int toPixels(Context cntx, float sp){
        Resources resources = cntx.getResources();
        float scale = resources.getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 2 sp at a scaled
        // density of 3 gives 6.5, which becomes 6 px.
        return (int) (sp * scale + 0.5f);
    }

    @Override
    public void invalidate() {
        // Skipped while drawing, because setTextColor in onDraw would otherwise ask for a new
        // frame every time.
        if (drawing) {
            return;
        }
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            drawing = true;
            Paint paint = getPaint();

            int currentColor = getCurrentTextColor();

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);

            // The gradient runs from left to right across the view width. It is used only when
            // both colours are non-zero, so a fully transparent black endpoint turns it off.
            if (gradientStart != 0 && gradientEnd != 0) {
                Shader textShader = new LinearGradient(0, 0, getWidth(), 0,
                        gradientStart, gradientEnd, Shader.TileMode.CLAMP);
                getPaint().setShader(textShader);
            }
            setTextColor(currentColor);
            paint.setStyle(Paint.Style.FILL);
            super.onDraw(canvas);
            // Clearing the shader keeps the gradient from staying on the paint for later drawing.
            getPaint().setShader(null);

            drawing = false;
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Does not request a redraw; the new colour appears on the next draw.
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        // The argument is in sp and is stored as pixels; a value that converts to 0 turns the
        // stroke pass off.
        this.strokeWidth = toPixels(getContext(), strokeWidth);
    }
}
