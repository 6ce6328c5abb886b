/*
 * Tells the player they lack gems and offers a buy action handed to the caller's NoGemsListener,
 * plus a close button that just dismisses.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;

public class DialogNoGems extends AppCompatDialog {

    private NoGemsListener listener;

    public interface NoGemsListener {
        void onBuy();
    }

    public DialogNoGems(Context context, NoGemsListener listener) {
        super(context, R.style.ScaleInOutDialog);
        setContentView(R.layout.dialog_no_gems);
        ButterKnife.bind(this);
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.listener = listener;
    }

    @OnClick
    void onCloseClick() {
        dismiss();
    }

    @OnClick
    void onBuyBtnClick() {
        // The listener is called once and then dropped before dismissing, so a repeated buy click
        // does nothing. A null listener leaves the dialog open.
        if (listener != null) {
            listener.onBuy();
            listener = null;
            onCloseClick();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing the listener on detach stops late clicks from reaching the caller.
        listener = null;
        super.onDetachedFromWindow();
    }
}
