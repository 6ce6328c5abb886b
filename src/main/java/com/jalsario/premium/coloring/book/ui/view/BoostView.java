/*
 * A bomb-shaped booster button whose ring gauge fills as CountValue events arrive and slowly
 * drains over time. Progress runs from 0 to 1000: each CountValue event adds 100, getProgress
 * takes one away every 20 ms, and it stays at 1000 once full. While the view is attached it
 * listens on the default EventBus and redraws every 16 ms. Drawing reads the progress and, while
 * it is full, posts BoostProgressEvent every 3 seconds. Clicking a full gauge posts an activate
 * event, clicking again posts a cancel event, and clicking an unfilled gauge posts a not-ready
 * event.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.jalsario.miastories.R;

import app.ui.events.BoostActivateEvent;
import app.ui.events.CancelBoostEvent;
import app.ui.events.BoostNotReadyEvent;
import app.ui.events.BoostProgressEvent;
import app.ui.events.CountValue;
import app.ui.events.IndexFlag;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BoostView extends View {

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the view, which is the thread the frame loop and invalidate() run on.
     */
    private final Handler handler = new Handler();
    private Bitmap bombBitmap;
    private Bitmap bombDisabledBitmap;

    private Bitmap progressFillBitmap;
    private Bitmap progressBackgroundBitmap;

    private Paint paint;
    /**
     * Time the gauge last became full or last fired a progress event; it stays 0 until then, and
     * while it is 0 onDraw never posts BoostProgressEvent.
     */
    private long completedTime;

    /**
     * Decay clock that getProgress advances in 20 ms steps; 0 means the clock has not started yet.
     */
    private long lastTickTime;
    /**
     * Gauge fill from 0 to 1000, where 1000 is full; every read should go through getProgress so
     * that pending decay is applied first.
     */
    private int progress;
    private boolean boostActive;

    public BoostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(this::onBoostClick);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        // The fill bitmap becomes this paint's shader, so the arc drawn in onDraw shows the fill
        // image only inside its wedge.
        BitmapShader shader = new BitmapShader(getProgressFill(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    private void onBoostClick(View v) {
        int progress = getProgress();

        // Cancelling only clears the active flag and restarts the 3 s event timer; the progress
        // stays full.
        if (boostActive) {
            completedTime = System.currentTimeMillis();
            boostActive = false;
            EventBus.getDefault().post(new CancelBoostEvent());
        } else {
            if (progress >= 1000) {
                boostActive = true;
                EventBus.getDefault().post(new BoostActivateEvent());
            } else {
                EventBus.getDefault().post(new BoostNotReadyEvent());
            }
        }
    }

    /**
     * The four bitmap getters each decode their drawable once, scale it to the booster dimensions
     * and cache it for later frames.
     */
    private Bitmap getBomb() {
        if (bombBitmap == null) {
            int width = getResources().getDimensionPixelSize(R.dimen.booster_view_width);
            int height = getResources().getDimensionPixelSize(R.dimen.booster_view_height);
            bombBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bomb), width, height, false);
        }

        return bombBitmap;
    }

    private Bitmap getBombDisabled() {
        if (bombDisabledBitmap == null) {
            int width = getResources().getDimensionPixelSize(R.dimen.booster_view_width);
            int height = getResources().getDimensionPixelSize(R.dimen.booster_view_height);
            bombDisabledBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bomb_disabled), width, height, false);
        }

        return bombDisabledBitmap;
    }

    private Bitmap getProgressBackground() {
        if (progressBackgroundBitmap == null) {
            int width = getResources().getDimensionPixelSize(R.dimen.booster_view_width);
            int height = getResources().getDimensionPixelSize(R.dimen.booster_view_height);
            progressBackgroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.progress_background), width, height, false);
        }

        return progressBackgroundBitmap;
    }

    private Bitmap getProgressFill() {
        if (progressFillBitmap == null) {
            int width = getResources().getDimensionPixelSize(R.dimen.booster_view_width);
            int height = getResources().getDimensionPixelSize(R.dimen.booster_view_height);
            progressFillBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.progress_fill), width, height, false);
        }

        return progressFillBitmap;
    }

    /**
     * Empties the gauge and restarts the decay clock from now, so time spent before the reset is
     * not counted.
     */
    public void reset() {
        boostActive = false;
        lastTickTime = System.currentTimeMillis();
        progress = 0;
    }

    /**
     * Fills the gauge at once and starts the 3 s timer for BoostProgressEvent.
     */
    public void complete() {
        completedTime = System.currentTimeMillis();
        progress = 1000;
    }

    public int getProgress() {
        long currentTime = System.currentTimeMillis();
        // On the first read the clock starts and the gauge begins empty.
        if (lastTickTime == 0) {
            lastTickTime = currentTime;
            progress = 0;
        } else if (progress != 1000) {
            // Progress decays by one step for every 20 ms passed, until it is full
            while (lastTickTime + 20 < currentTime) {
                if (progress > 0) {
                    progress--;
                }
                lastTickTime += 20;
            }
            // Once the gauge is empty the clock jumps to now, so idle time does not pile up as
            // extra decay later.
            if (progress <= 0) {
                lastTickTime = currentTime;
            }
        } else {
            // While full there is no decay, and the clock is kept current.
            lastTickTime = currentTime;
        }
        return progress;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);

        // Starts the frame loop, which reposts itself every 16 ms until onDetachedFromWindow
        // removes it.
        handler.postDelayed(frameRunnable, 16);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(frameRunnable);
        EventBus.getDefault().unregister(this);

        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Bitmap progressBackground = getProgressBackground();
        canvas.drawBitmap(progressBackground, 0f, 0f, null);
        // The bomb image uses the stored field, which getProgress has not yet updated for this
        // frame.
        Bitmap bomb = progress >= 1000 ? getBomb() : getBombDisabled();
        canvas.drawBitmap(bomb, 0, 0, null);

        int progress = getProgress();
        if (progress == 1000) {
            canvas.drawBitmap(getProgressFill(), 0f, 0f, null);
            // While full, this posts an event at most once every 3 s after the gauge filled, and
            // each post restarts the timer.
            if (completedTime > 0 && (System.currentTimeMillis() - completedTime) > 3000) {
                EventBus.getDefault().post(new BoostProgressEvent());
                completedTime = System.currentTimeMillis();
            }
        } else if (progress > 0) {
            // The arc covers at most 310 degrees, starting at -115 degrees; for example, progress
            // 500 gives a sweep of 155 degrees.
            float sweep = progress / 1000f * 310f;

            // With useCenter set to true this draws a pie wedge, filled with the shader's image
            // and sized to the background bitmap.
            canvas.drawArc(0f, 0f, progressBackground.getWidth(), progressBackground.getHeight(), -115f, sweep, true, paint);
        }
    }

    @Subscribe
    public void onEvent(CountValue countValue) {
        int now = getProgress();
        // Each event adds 100 points, so an empty gauge fills after ten events with no decay in
        // between; the cap keeps the value at 1000.
        progress = Math.min(1000, getProgress() + 100);
        // IndexFlag is posted only when the value actually rose, so events that arrive while the
        // gauge is full post nothing.
        if (progress > now) {
            boolean completed = progress >= 1000;
            EventBus.getDefault().post(new IndexFlag(countValue.getCount(), completed));
            if (completed) {
                completedTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Forces a redraw about 60 times a second, because the decay and the timed event are computed
     * only inside onDraw and getProgress.
     */
    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();

            handler.postDelayed(frameRunnable, 16);
        }
    };
}
