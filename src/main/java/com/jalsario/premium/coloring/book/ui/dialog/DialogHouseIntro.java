/*
 * Shows an intro panel that scales into view and reports a single confirmation through an
 * OnOkListener before closing. The listener is cleared after its first call and on detach, so it
 * fires at most once and never after the window goes away.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;

public class DialogHouseIntro extends AppCompatDialog {

    @BindView(R.id.houseIntroRoot)
    ViewGroup houseIntroRoot;

    /**
     * Becomes null after the first confirmation or on detach.
     */
    private OnOkListener listener;

    public DialogHouseIntro(Context context, OnOkListener listener) {
        super(context, R.style.FadeOutDownDialog);

        setContentView(R.layout.dialog_house_intro);
        ButterKnife.bind(this);

        this.listener = listener;

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Scales the panel from the layout's initial scale up to 1 over 500 ms, overshooting
        // slightly before it settles.
        ObjectAnimator xAnimObj = ObjectAnimator.ofFloat(houseIntroRoot, "scaleX", houseIntroRoot.getScaleX(), 1);
        ObjectAnimator yAnimObj = ObjectAnimator.ofFloat(houseIntroRoot, "scaleY", houseIntroRoot.getScaleY(), 1);

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new OvershootInterpolator());
        set.setDuration(500);
        set.playTogether(xAnimObj, yAnimObj);
        set.start();
    }

    @Override
    public void onDetachedFromWindow() {
        listener = null;
        super.onDetachedFromWindow();
    }

    @OnClick
    void onOkClick() {
        // The null check ignores a second tap after the first confirmation and any tap after
        // detach. The dialog is dismissed either way.
        if (listener != null) {
            listener.onOk();
            listener = null;
        }
        dismiss();
    }

    public interface OnOkListener {
        void onOk();
    }
}
