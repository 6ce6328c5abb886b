/*
 * Grants a premium reward of buckets, hints and gems and plays a two-tap reveal. The counts are
 * added to AppPreferences as soon as the dialog is built, and rows with a zero count are hidden.
 * The intro fades in the gift and then pulses a continue prompt. The first tap cancels that, fades
 * the gift out and fades the reward rows in one after another; a tap dismisses only once the final
 * tap-to-collect prompt has started. The animator field holds the current intro or looping
 * animation so a tap or a detach can cancel it.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;

import app.support.AppPreferences;

import java.util.List;

import com.github.florent37.viewanimator.ViewAnimator;

public class DialogPremiumReward extends AppCompatDialog {

    @BindViews({R.id.rewardBucket, R.id.rewardHint, R.id.rewardGems})
    List<ViewGroup> giftViews;
    @BindView(R.id.rewardTap)
    TextView continueBtn;
    @BindView(R.id.hintCount)
    TextView hintCountText;
    @BindView(R.id.bucketCount)
    TextView bucketCountText;
    @BindView(R.id.gemsCount)
    TextView gemsCountText;
    @BindView(R.id.giftRoot)
    ViewGroup giftRoot;
    @BindView(R.id.rewardRoot)
    ViewGroup rewardRoot;
    @BindView(R.id.rewardGift)
    View giftIcon;
    @BindView(R.id.rewardSparcle)
    View sparclesIcon;

    private ViewAnimator animator;
    private boolean dismissAllowed;
    private boolean collected;

    public DialogPremiumReward(Context context, int bucketCount, int hintCount, int gemsCount) {
        super(context, R.style.ScaleInOutDialog);
        setContentView(R.layout.dialog_premium_reward);
        // Back and outside touches cannot close the dialog, so from within it only onDialogClick
        // dismisses it.
        setCancelable(false);
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        bucketCountText.setText(String.valueOf(bucketCount));
        hintCountText.setText(String.valueOf(hintCount));
        gemsCountText.setText(String.valueOf(gemsCount));

        // counts follows the order of the BindViews ids (bucket, hint, gems), so counts[i] matches
        // giftViews.get(i). For example, counts of 2, 0, 5 hide only the hint row.
        int[] counts = new int[]{bucketCount, hintCount, gemsCount};
        for (int i = 0; i < giftViews.size(); i++) {
            if (counts[i] == 0) {
                giftViews.get(i).setVisibility(View.GONE);
            }
        }

        // Rewards are credited here, before any tap, so they are granted whether or not the player
        // taps through.
        AppPreferences.addBuckets(bucketCount);
        AppPreferences.addHints(hintCount);
        AppPreferences.addDiamonds(gemsCount, false);

        animator = ViewAnimator.animate(sparclesIcon, giftIcon)
                .startDelay(1000)
                .duration(800)
                .fadeIn()
                .onStop(this::showContinueButton)
                .start();
    }

    @OnClick
    void onDialogClick() {
        // On the first tap dismissAllowed is still false, so the same tap cannot also close the
        // dialog. Taps during the gift transition, before the final prompt starts, do nothing.
        if (!collected) {
            collected = true;
            cancelAnimation();
            playGiftAnimation();
        }
        if (dismissAllowed) {
            dismiss();
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            // animator is cleared before cancel so that a stop callback fired by the cancel sees
            // no current animation.
            ViewAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    private void hideContinueButton() {
        continueBtn.setAlpha(0F);
    }

    private void showContinueButton() {
        // A cancelled intro (the first tap) leaves the prompt to the tap's own animation.
        if (animator == null) {
            return;
        }
        animator = ViewAnimator.animate(continueBtn)
                .duration(500)
                .fadeIn()
                .repeatCount(-1)
                .repeatMode(ValueAnimator.REVERSE)
                .onStop(this::hideContinueButton)
                .start();
    }

    private void allowDismiss() {
        dismissAllowed = true;
    }

    private void showTapToCollect() {
        giftRoot.setVisibility(View.VISIBLE);
        continueBtn.setText(R.string.tap_to_collect);

        // Rows are staggered 300 ms apart, hidden rows included, so with three rows the prompt
        // starts after 900 ms.
        long delay = 0;
        for (ViewGroup viewGroup : giftViews) {
            fadeInGroup(viewGroup, delay);
            delay += 300;
        }
        animator = ViewAnimator.animate(continueBtn)
                .startDelay(delay)
                .duration(500)
                .fadeIn()
                .repeatCount(-1)
                .repeatMode(ValueAnimator.REVERSE)
                .onStart(this::allowDismiss)
                .start();
    }

    private void fadeInGroup(ViewGroup viewGroup, long delay) {
        ViewAnimator.animate(viewGroup)
                .startDelay(delay)
                .duration(500)
                .alpha(0F, 1F)
                .start();
    }

    private void playGiftAnimation() {
        ViewAnimator.animate(sparclesIcon, giftIcon)
                .duration(300)
                .fadeOut()
                .onStop(this::showTapToCollect)
                .start();
    }

    @Override
    public void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
