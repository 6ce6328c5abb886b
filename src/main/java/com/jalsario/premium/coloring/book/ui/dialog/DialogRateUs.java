/*
 * Asks for a star rating and sends high ratings to the app's store page. The constructor binds
 * five star images and gives each its 1-based rating as a tag, then schedules the close button to
 * scale in after 2.5 s. After 1 s it also starts a looping pulse across the visible stars. Tapping
 * a star fills the stars up to it and passes the tag value to submitRating. submitRating logs the
 * rating, opens the store for 4 or 5 stars, and dismisses after 200 ms. The detached flag, set
 * when the window goes away, stops the pulse loop.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.squareup.picasso.Picasso;

import app.support.GameEventLogger;
import app.support.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import com.github.florent37.viewanimator.ViewAnimator;

public class DialogRateUs extends AppCompatDialog {

	/**
	 * Read by the pulse listener after each cycle. Once it is true, the animation is not
	 * restarted.
	 */
	private boolean detached;
	@BindViews({R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5})
	List<ImageView> stars;
	@BindView(R.id.closeBtn)
	View closeBtn;

	public DialogRateUs(Context context) {
		super(context, R.style.ScaleInOutDialog);
		setContentView(R.layout.dialog_rate_us);
		setCancelable(true);

		ButterKnife.bind(this);

		getWindow().getAttributes().dimAmount = 0.8f;
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// fetch loads both star images without a target, so that later into calls can be served
		// from Picasso's cache.
		Picasso.get().load(2131232160).fetch();
		Picasso.get().load(2131232159).fetch();

		// Every star starts with the empty image; its tag holds its 1-based rating
		for (int i = 0; i < stars.size(); i++) {
			ImageView textView = stars.get(i);
			textView.setTag(i + 1);
			Picasso.get()
					.load(2131232159)
					.into(textView);
		}

		// Until this scale-in runs, the close button keeps whatever scale the layout gives it.
		closeBtn.postDelayed(this::showCloseButton, 2500);

		// The pulse is built one second after construction, from the stars that are visible at
		// that moment.
		closeBtn.postDelayed(new Runnable() {
			@Override
			public void run() {
				List<Animator> animatorList = new ArrayList<>();
				for (ImageView star : stars) {
					if (star.getVisibility() == View.VISIBLE) {
						// Each star scales from its current size up and back again. The last star
						// goes to 1.2 and the others to 1.1, so the fifth star stands out.
						ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(star, "scaleX", star.getScaleX(), stars.indexOf(star) == stars.size() - 1 ? 1.2f : 1.1f, star.getScaleX());
						ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(star, "scaleY", star.getScaleY(), stars.indexOf(star) == stars.size() - 1 ? 1.2f : 1.1f, star.getScaleY());

						AnimatorSet animationSet = new AnimatorSet();
						animationSet.playTogether(scaleXAnimator, scaleYAnimator);
						// With five visible stars, one sequence lasts 4 × 150 + 500 = 1100 ms.
						animationSet.setDuration(stars.indexOf(star) == stars.size() - 1 ? 500 : 150);

						animatorList.add(animationSet);
					}
				}
				AnimatorSet animatorSet = new AnimatorSet();
				// The first pass waits 3 s after the 1 s post, so the pulse starts 4 s after
				// construction.
				animatorSet.setStartDelay(3000);
				animatorSet.playSequentially(animatorList);
				// The listener restarts the same set when it ends, so the pulse loops until the
				// dialog is detached.
				animatorSet.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						if (detached) {
							return;
						}
						// Here animation is the outer set, so later loops wait 2 s instead of 3 s
						// between sequences.
						animation.setStartDelay(2000);
						animation.start();
					}
				});
				animatorSet.start();
			}
		}, 1000);
	}

	private void showCloseButton() {
		ViewAnimator.animate(closeBtn)
				.duration(300)
				.scale(0, 1)
				.start();
	}

	private void submitRating(int rating) {
		GameEventLogger.logEventWithQuantity(GameEventLogger.AnalyticsEvent.RatingGiven, rating);
		// Ratings of 4 and 5 open the store. Lower ratings are only logged, and only high ratings
		// call markRatingDone.
		if (rating >= 4) {
			try {
				// The market URI is tried first. If no activity handles it, the https store page
				// is tried, and if that also fails nothing opens.
				getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
			} catch (ActivityNotFoundException ex) {
				try {
					// The empty catch means that a device with neither handler still reaches
					// markRatingDone.
					getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
				} catch (ActivityNotFoundException e) {
					// Do nothing
				}
			}
			AppPreferences.markRatingDone();
		}

		if (rating == 5) {
			GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.RateUs5StarsGiven);
		}

		// The short delay lets the newly filled stars show before the dialog closes.
		closeBtn.postDelayed(this::dismiss, 200);
	}

	@OnClick
	void onCloseClick() {
		dismiss();
	}

	/**
	 * Setting the flag here stops the pulse's end listener from restarting it after the window is
	 * gone.
	 */
	@Override
	public void onDetachedFromWindow() {
		detached = true;
		super.onDetachedFromWindow();
	}

	@OnClick
	void onStarClick(View v) {
		// The tag set in the constructor gives the rating directly. Tapping star 3 gives 3, so
		// stars 1–3 are filled, 4 and 5 are empty, and submitRating(3) logs without opening the
		// store.
		int filledCount = (int) v.getTag();
		// Stars up to the tapped one get the filled image, the rest the empty one
		for (ImageView textView : stars) {
			if ((int) textView.getTag() <= filledCount) {
				Picasso.get()
						.load(2131232160)
						.into(textView);
			} else {
				Picasso.get()
						.load(2131232159)
						.into(textView);
			}
		}

		submitRating(filledCount);
	}
}
