/*
 * A TextView that reveals its text one letter at a time, like a typewriter. printText either
 * schedules the letter-by-letter reveal or shows the whole text at once. During the reveal, onDraw
 * colours the printed prefix normally and the rest transparent. finishPrinting cuts the reveal
 * short and shows the full text. The finish callback runs when the reveal ends, when it is
 * skipped, or when the text is empty.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PrintTextView extends AppCompatTextView  {

    /**
     * Coloured copy of the text built during printing. While it is null and no printing is
     * running, onDraw draws nothing, so the text stays hidden until printText runs.
     */
    private Spannable spannable;
    /**
     * Number of leading characters currently shown.
     */
    private int printedCount = 0;
    /**
     * The same two span objects are set again on every frame, and setSpan with an existing span
     * moves it rather than adding a new one.
     */
    private ForegroundColorSpan hiddenSpan;
    private ForegroundColorSpan visibleSpan;
    private Runnable printRunnable;
    private Handler handler;
    private Runnable finishRunnable;
    private boolean printing;

    public PrintTextView(Context context) {
        super(context);
    }

    public PrintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void beginPrinting() {
        printing = true;
        handler.post(printRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            super.onDraw(canvas);
            return;
        }

        if (printing) {
            // The copy is built once per run, because printText sets spannable back to null.
            if (spannable == null) {
                spannable = new SpannableString(getText());
                visibleSpan = new ForegroundColorSpan(getTextColors().getDefaultColor());
                hiddenSpan = new ForegroundColorSpan(Color.TRANSPARENT);
            }

            if (printedCount <= spannable.length()) {
                // Show part with normal color
                spannable.setSpan(visibleSpan, 0, printedCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Hide part with transparent color
                spannable.setSpan(hiddenSpan, printedCount, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Putting the coloured text back in place lets super.onDraw draw the revealed prefix.
            setText(spannable);
        } else if (spannable == null) {
            return;
        }

        super.onDraw(canvas);
    }

    public void setFinishPrintRunnable(Runnable runnable) {
        this.finishRunnable = runnable;
    }

    public void finishPrinting() {
       if (handler != null && printRunnable != null) {
           // Removes every pending message on this handler, including a reveal start that has not
           // yet run.
           handler.removeCallbacksAndMessages(null);
       }

        printing = false;
        spannable = new SpannableString(getText());
        visibleSpan = new ForegroundColorSpan(getTextColors().getDefaultColor());
        hiddenSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        printedCount = getText().length();

        // Replace the spanned text with plain text
        setText(getText().toString());

        invalidate();

        if (finishRunnable != null) {
            finishRunnable.run();
        }
    }

    public void printText(boolean printLetterByLetter) {
        // With empty text there is nothing to reveal, so only the finish callback is posted.
        if (getText().length() == 0) {
            post(finishRunnable);
            return;
        }

        printedCount = 0;
        spannable = null;

        if (printLetterByLetter) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            // A fresh handler replaces the old one, after the old one's pending ticks have been
            // removed.
            handler = new Handler();
            printRunnable = new Runnable() {
                @Override
                public void run() {
                    // Each tick reveals one more character every 30 ms, and the next tick after
                    // the last one runs the finish callback. For 5 characters, ticks run at 300,
                    // 330 … 420 ms and the finish runs at 450 ms.
                    if (printedCount < getText().length()) {
                        invalidate();
                        printedCount++;
                        handler.postDelayed(this, 30);
                    } else {
                        printing = false;
                        if (finishRunnable != null) {
                            finishRunnable.run();
                        }
                    }
                }
            };

            // The reveal starts 300 ms after this call.
            handler.postDelayed(this::beginPrinting, 300);
        } else {
            // Without the reveal, the text is shown as already fully printed: spannable is
            // non-null and the count equals the length.
            spannable = new SpannableString(getText());
            visibleSpan = new ForegroundColorSpan(getTextColors().getDefaultColor());
            hiddenSpan = new ForegroundColorSpan(Color.TRANSPARENT);
            printedCount = getText().length();

            invalidate();
            if (finishRunnable != null) {
                finishRunnable.run();
            }
        }
    }

}
