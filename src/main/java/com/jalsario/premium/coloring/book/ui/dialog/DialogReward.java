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

import n3.e_2;

public class DialogReward extends AppCompatDialog {

	@BindView
	ViewGroup rewardRoot;
	@BindView
	View sparclesIcon;
	@BindView
	View giftIcon;
	@BindView
	TextView continueBtn;
	@BindView
	ViewGroup giftRoot;

	@BindView
	TextView bucketCountText;
	@BindView
	TextView hintCountText;
	@BindView
	TextView gemsCountText;

	@BindViews
	List<ViewGroup> giftViews;

	private boolean collectStarted;
	private boolean readyToDismiss;
	private e_2 currentAnimation;

	public DialogReward(Context context, int bucketCount, int hintCount, int gemsCount) {
		super(context, R.style.ScaleInOutDialog);
		setContentView(R.layout.dialog_reward);
		setCancelable(false);

		ButterKnife.bind(this);

		getWindow().getAttributes().dimAmount = 0.8f;
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		bucketCountText.setText(String.valueOf(bucketCount));
		hintCountText.setText(String.valueOf(hintCount));
		gemsCountText.setText(String.valueOf(gemsCount));

		int[] rewardValues = new int[]{bucketCount, hintCount, gemsCount};

		for (int i = 0; i < giftViews.size(); i++) {
			if (rewardValues[i] == 0) {
				giftViews.get(i).setVisibility(View.GONE);
			}
		}

		AppPreferences.addBuckets(bucketCount);
		AppPreferences.addHints(hintCount);
		AppPreferences.addDiamonds(gemsCount, false);

		e_2.h(sparclesIcon, giftIcon)
				.y(1000)
				.f(800)
				.g()
				.o(this::showContinueButton)
				.x();
	}

	private void cancelAnimation() {
		if (currentAnimation != null) {
			currentAnimation.i();
			currentAnimation = null;
		}
	}

	private void hideContinueButton() {
		continueBtn.setAlpha(0);
	}

	private void showContinueButton() {
		currentAnimation = e_2.h(continueBtn)
				.f(500)
				.g()
				.s(ValueAnimator.INFINITE)
				.t(ValueAnimator.REVERSE)
				.o(this::hideContinueButton)
				.x();
	}

	private void markReadyToDismiss() {
		readyToDismiss = true;
	}

	private void showGiftViews() {
		giftRoot.setVisibility(View.VISIBLE);
		continueBtn.setText(R.string.tap_to_collect);
		long startDelay = 0;
		for (ViewGroup rewardView : giftViews) {
			animateGiftView(rewardView, startDelay);
			startDelay += 300;
		}

		currentAnimation = e_2.h(continueBtn)
				.y(startDelay)
				.f(500)
				.g()
				.s(ValueAnimator.INFINITE)
				.t(ValueAnimator.REVERSE)
				.n(this::markReadyToDismiss)
				.x();
	}

	private void animateGiftView(ViewGroup view, long startDelay) {
		e_2.h(view)
				.y(startDelay)
				.f(500)
				.u(0, 1)
				.x();
	}

	private void hideSparklesAndGift() {
		e_2.h(sparclesIcon, giftIcon)
				.f(300)
				.h()
				.o(this::showGiftViews)
				.x();
	}

	@Override
	public void onDetachedFromWindow() {
		cancelAnimation();
		super.onDetachedFromWindow();
	}

	@OnClick
	void onDialogClick() {
		if (!collectStarted) {
			collectStarted = true;
			cancelAnimation();
			hideSparklesAndGift();
		}

		if (readyToDismiss) {
			dismiss();
		}
	}
}
