/*
 * Shows a reward and credits it in two taps. The constructor writes the bucket, hint and gem
 * counts, hides each gift whose count is zero, and adds all three amounts to AppPreferences
 * straight away. It then fades in the sparkles and gift, followed by a pulsing continue prompt.
 * The first tap on the root cancels that animation, fades out the sparkles and gift, and shows the
 * gift views one by one before the prompt pulses again. A tap after that second pulse has begun
 * dismisses. currentAnimation holds the running looped animation, so it can be cancelled on the
 * first tap or on detach.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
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

public class DialogReward extends AppCompatDialog {

	@BindView(R.id.rewardRoot)
	ViewGroup rewardRoot;
	@BindView(R.id.rewardSparcle)
	View sparclesIcon;
	@BindView(R.id.rewardGift)
	View giftIcon;
	@BindView(R.id.rewardTap)
	TextView continueBtn;
	@BindView(R.id.giftRoot)
	ViewGroup giftRoot;

	@BindView(R.id.bucketCount)
	TextView bucketCountText;
	@BindView(R.id.hintCount)
	TextView hintCountText;
	@BindView(R.id.gemsCount)
	TextView gemsCountText;

	@BindViews({R.id.rewardBucket, R.id.rewardHint, R.id.rewardGems})
	List<ViewGroup> giftViews;

	/**
	 * Set by the first tap, so the collect sequence starts only once.
	 */
	private boolean collectStarted;
	/**
	 * Becomes true when the second pulse starts, about 900 ms after the gift fade-out ends. Taps
	 * before that do not dismiss.
	 */
	private boolean readyToDismiss;
	/**
	 * Null means no animation is tracked. showContinueButton checks this, so a cancelled intro
	 * does not start the prompt.
	 */
	private ViewAnimator currentAnimation;

	public DialogReward(Context context, int bucketCount, int hintCount, int gemsCount) {
		super(context, R.style.ScaleInOutDialog);
		setContentView(R.layout.dialog_reward);
		setCancelable(false);

		ButterKnife.bind(this);

		getWindow().getAttributes().dimAmount = 0.8f;
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// Counts are shown even for gifts that are hidden below.
		bucketCountText.setText(String.valueOf(bucketCount));
		hintCountText.setText(String.valueOf(hintCount));
		gemsCountText.setText(String.valueOf(gemsCount));

		// Indexes match giftViews order. With counts (2, 0, 5), only the hint view is set to GONE.
		int[] rewardValues = new int[]{bucketCount, hintCount, gemsCount};

		for (int i = 0; i < giftViews.size(); i++) {
			if (rewardValues[i] == 0) {
				giftViews.get(i).setVisibility(View.GONE);
			}
		}

		// The rewards are credited at construction, not on collect, so they are added even if the
		// user never taps.
		AppPreferences.addBuckets(bucketCount);
		AppPreferences.addHints(hintCount);
		AppPreferences.addDiamonds(gemsCount, false);

		// The dialog is not cancelable, so only a root tap ends it. The intro fade runs from 1.0 s
		// to 1.8 s, and its stop callback starts the pulsing prompt.
		currentAnimation = ViewAnimator.animate(sparclesIcon, giftIcon)
				.startDelay(1000)
				.duration(800)
				.fadeIn()
				.onStop(this::showContinueButton)
				.start();
	}

	/**
	 * currentAnimation is cleared before cancel, so a stop callback reached through the cancel
	 * finds null in showContinueButton and does not chain a new animation.
	 */
	private void cancelAnimation() {
		if (currentAnimation != null) {
			ViewAnimator animation = currentAnimation;
			currentAnimation = null;
			animation.cancel();
		}
	}

	private void hideContinueButton() {
		continueBtn.setAlpha(0);
	}

	private void showContinueButton() {
		// Returns early if the intro was cancelled, so that only the first tap's path goes on.
		if (currentAnimation == null) {
			return;
		}
		currentAnimation = ViewAnimator.animate(continueBtn)
				.duration(500)
				.fadeIn()
				.repeatCount(ValueAnimator.INFINITE)
				.repeatMode(ValueAnimator.REVERSE)
				.onStop(this::hideContinueButton)
				.start();
	}

	private void markReadyToDismiss() {
		readyToDismiss = true;
	}

	/**
	 * The loop adds 300 ms per gift view, including views hidden as GONE. With three views they
	 * start at 0, 300 and 600 ms, and the prompt at 900 ms.
	 */
	private void showGiftViews() {
		giftRoot.setVisibility(View.VISIBLE);
		continueBtn.setText(R.string.tap_to_collect);
		long startDelay = 0;
		for (ViewGroup rewardView : giftViews) {
			animateGiftView(rewardView, startDelay);
			startDelay += 300;
		}

		// This second looping prompt has no onStop handler, so cancelling it on detach leaves the
		// button's alpha as it is.
		currentAnimation = ViewAnimator.animate(continueBtn)
				.startDelay(startDelay)
				.duration(500)
				.fadeIn()
				.repeatCount(ValueAnimator.INFINITE)
				.repeatMode(ValueAnimator.REVERSE)
				.onStart(this::markReadyToDismiss)
				.start();
	}

	private void animateGiftView(ViewGroup view, long startDelay) {
		ViewAnimator.animate(view)
				.startDelay(startDelay)
				.duration(500)
				.scale(0, 1)
				.start();
	}

	private void hideSparklesAndGift() {
		ViewAnimator.animate(sparclesIcon, giftIcon)
				.duration(300)
				.fadeOut()
				.onStop(this::showGiftViews)
				.start();
	}

	@Override
	public void onDetachedFromWindow() {
		cancelAnimation();
		super.onDetachedFromWindow();
	}

	/**
	 * The first tap runs the collect branch and cannot dismiss, because readyToDismiss is still
	 * false. Dismissal needs a later tap.
	 */
	@OnClick
	void onDialogClick() {
		if (!collectStarted) {
			collectStarted = true;
			cancelAnimation();
			hideSparklesAndGift();
		}

		// Checked after the first branch, so the tap that starts collecting never also dismisses.
		if (readyToDismiss) {
			dismiss();
		}
	}
}
