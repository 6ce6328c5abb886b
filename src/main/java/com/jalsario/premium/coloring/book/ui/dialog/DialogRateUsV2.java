/*
 * Asks the user to rate the app and reports the choice to a RateUsListener, then dismisses. The
 * close button scales in 2 s after construction. Close and rate each call the listener, if one is
 * still set, and then dismiss. The listener is dropped when the window detaches, so no callback
 * arrives after that.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;

import com.github.florent37.viewanimator.ViewAnimator;

public class DialogRateUsV2 extends AppCompatDialog {

    @BindView(R.id.closeBtn)
    View closeBtn;

    /**
     * Nulled in onDetachedFromWindow, which is why both handlers check for null.
     */
    private RateUsListener listener;

    public interface RateUsListener {
        void onClose();

        void onRate();
    }

    public DialogRateUsV2(Context context, RateUsListener listener) {
        super(context, R.style.AppTheme);
        this.listener = listener;

        setContentView(R.layout.dialog_rate_us_v2);
        setCancelable(true);

        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The close button stays at its layout scale until this scale-in runs after 2 s.
        closeBtn.postDelayed(this::showCloseButton, 2000);
    }

    private void showCloseButton() {
        ViewAnimator.animate(closeBtn)
                .duration(300)
                .scale(0, 1)
                .start();
    }

    @OnClick
    void onCloseClick() {
        // A null listener is allowed, so the dialog can be shown without a callback.
        if (listener != null) {
            listener.onClose();
        }

        dismiss();
    }

    /**
     * Clearing the listener here keeps a late click from reaching a caller whose screen is gone.
     */
    @Override
    public void onDetachedFromWindow() {
        listener = null;
        super.onDetachedFromWindow();
    }

    @OnClick
    void onRateClick() {
        if (listener != null) {
            listener.onRate();
        }

        dismiss();
    }
}
