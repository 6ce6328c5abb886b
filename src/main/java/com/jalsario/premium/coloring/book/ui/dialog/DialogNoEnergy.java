/*
 * Tells the player they are out of energy and offers buying energy, watching an ad or closing,
 * each routed to a NoEnergyListener. The watch-ad option is gated by a cooldown measured from the
 * last ad time stored in AppPreferences. While the cooldown runs, the button is greyed and a
 * Handler-driven countdown rewrites its label every second until the option is enabled again. Each
 * listener call clears the listener so it fires at most once, and detaching from the window stops
 * the countdown.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;

import app.support.AppPreferences;
import app.support.GameEventLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DialogNoEnergy extends AppCompatDialog {

    @BindView(R.id.noAdsText)
    TextView noAdsText;
    @BindView(R.id.noAdsText2)
    TextView noAdsText2;
    @BindView(R.id.watchAdBtn)
    ImageView watchAdBtn;
    @BindView(R.id.watchAdBtnText)
    TextView watchAdBtnText;
    @BindView(R.id.watchAdIcon)
    ImageView watchAdIcon;
    @BindView(R.id.watchAdsGroup)
    Group watchAdsGroup;
    private NoEnergyListener listener;
    private boolean watchAdEnabled;
    private Handler countdownHandler;
    private Runnable countdownRunnable;

    public interface NoEnergyListener {
        void onBuy();

        void onWatchAd();

        void onClose();
    }

    public DialogNoEnergy(Context context, boolean isNextSlide, NoEnergyListener listener) {
        super(context, R.style.ScaleInOutDialog);
        setContentView(R.layout.dialog_no_energy);
        ButterKnife.bind(this);
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.listener = listener;
        watchAdsGroup.setVisibility(View.VISIBLE);
        // The next-slide variant fills both text views. Otherwise only the first is set and the
        // second is left unchanged.
        if (isNextSlide) {
            noAdsText.setText(R.string.no_energy_next_slide_text);
            noAdsText2.setText(R.string.no_energy_next_slide_text_2);
        } else {
            noAdsText.setText(R.string.no_energy_text);
        }
        // the watch-ad button stays disabled for four minutes after the last ad
        long cooldownMs = 1000 * 60 * 4;
        long lastAdMs = AppPreferences.getLastAdWatched();
        long deadline = lastAdMs + cooldownMs;
        // The cooldown is 240000 ms. For example, an ad watched 100 s ago gives a deadline 140 s
        // from now, so the button starts greyed; an ad watched 300 s ago enables it immediately.
        if (deadline > System.currentTimeMillis()) {
            watchAdBtn.setBackgroundResource(R.drawable.grey_btn_s_selector);
            // The label stays blank only until the countdown's first run, which is posted right
            // away.
            watchAdBtnText.setText("");
            watchAdIcon.setEnabled(false);
            watchAdEnabled = false;
            scheduleCountdown(deadline);
        } else {
            watchAdBtn.setBackgroundResource(R.drawable.shop_buy_ads_btn);
            watchAdBtnText.setText(R.string.watch_nad);
            watchAdIcon.setEnabled(true);
            watchAdEnabled = true;
        }
    }

    private void scheduleCountdown(long deadline) {
        // The remaining milliseconds are formatted as a Date in UTC so that mm:ss reads as a
        // duration, not shifted by a local zone offset. For example, 140000 ms shows as 02:20.
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        countdownHandler = new Handler();
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // Each run recomputes the remaining time from the wall clock, so late ticks do not
                // make the display drift.
                long remain = deadline - System.currentTimeMillis();
                if (remain > 0) {
                    Date date = new Date(remain);
                    watchAdBtnText.setText(formatter.format(date));
                    countdownHandler.postDelayed(this, 1000);
                } else {
                    // Once the deadline passes, the runnable stops reposting itself and the option
                    // becomes usable without reopening the dialog.
                    watchAdBtn.setBackgroundResource(R.drawable.shop_buy_green_btn);
                    watchAdBtnText.setText(R.string.watch_nad);
                    watchAdIcon.setEnabled(true);
                    watchAdEnabled = true;
                }
            }
        };
        countdownHandler.post(countdownRunnable);
    }

    /**
     * Removing the callbacks and dropping both references means no tick touches the views after
     * detach. The null check makes a second call do nothing.
     */
    private void stopCountdown() {
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
            countdownHandler = null;
        }
    }

    @OnClick
    void onCloseClick() {
        // With a listener present, closing is left to its onClose and the dialog does not dismiss
        // itself; with no listener, the dialog dismisses directly.
        if (listener != null) {
            listener.onClose();
            listener = null;
        } else {
            dismiss();
        }
    }

    @OnClick
    void onWatchBtnClick() {
        // During the cooldown a click only shows a limit toast. The button stays clickable because
        // only the icon was disabled.
        if (watchAdEnabled) {
            if (listener != null) {
                listener.onWatchAd();
                listener = null;
                dismiss();
                GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.WatchAdsForEnergyClick);
            }
        } else {
            Toast.makeText(App.getInstance(), R.string.watch_ads_limit, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick
    void onBuyBtnClick() {
        if (listener != null) {
            listener.onBuy();
            listener = null;
            dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        stopCountdown();
        super.onDetachedFromWindow();
    }
}
