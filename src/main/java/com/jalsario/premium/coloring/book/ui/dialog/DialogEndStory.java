/*
 * Shows an end-of-story reward screen with a finish badge, the player's current key, coin and
 * diamond totals, and a fixed reward of 2 keys and 200 coins. Tapping OK copies the small key and
 * coin icons' screen positions onto two overlay icons, then animates each one toward its menu
 * counterpart. When a flight ends, the matching total is shown with the reward added, and the end
 * of the coin flight dismisses the dialog. The reward is written to AppPreferences only when the
 * dialog is detached from its window, so until then the displayed totals run ahead of the stored
 * ones.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.squareup.picasso.Picasso;

import app.support.AppPreferences;
import app.support.SoundManager;

import java.util.Locale;

import com.github.florent37.viewanimator.ViewAnimator;

public class DialogEndStory extends AppCompatDialog {

  @BindView(R.id.icon)
  ImageView icon;
  @BindView(R.id.keysCount)
  TextView keysCount;
  @BindView(R.id.coinsCount)
  TextView coinsCount;
  @BindView(R.id.animateCoinIcon)
  ImageView animateCoinIcon;
  @BindView(R.id.animateKeyIcon)
  ImageView animateKeyIcon;
  @BindView(R.id.keyIcon)
  ImageView keyIcon;
  @BindView(R.id.coinIcon)
  ImageView coinIcon;
  @BindView(R.id.menuKeyIcon)
  ImageView menuKeyIcon;
  @BindView(R.id.menuCoinIcon)
  ImageView menuCoinIcon;
  @BindView(R.id.totalKeys)
  TextView totalKeys;
  @BindView(R.id.totalCoins)
  TextView totalCoins;
  @BindView(R.id.backButton)
  View backBtn;
  @BindView(R.id.toolbarAchievementsRoot)
  ViewGroup toolbarAchievementsRoot;
  @BindView(R.id.settings)
  View settingsBtn;
  @BindView(R.id.energyBox)
  ViewGroup energyBox;
  @BindView(R.id.totalDiamonds)
  TextView totalDiamonds;

  public DialogEndStory(Context context, BaseStory story) {
    super(context, R.style.AppTheme);

    setContentView(R.layout.dialog_end_story);
    ButterKnife.bind(this);

    getWindow().getAttributes().dimAmount = 0.8f;
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    // A badge of 0 means none, and the icon keeps whatever image the layout gave it.
    if (story != null && story.getFinishBadge() != 0) {
      Picasso
          .get()
          .load(story.getFinishBadge())
          .into(icon);
    }

    // In this dialog the toolbar shows only the totals; back, achievements, settings and energy
    // are hidden.
    backBtn.setVisibility(View.GONE);
    toolbarAchievementsRoot.setVisibility(View.GONE);
    settingsBtn.setVisibility(View.GONE);
    energyBox.setVisibility(View.GONE);

    totalKeys.setText(String.valueOf(AppPreferences.getKeys()));
    totalCoins.setText(String.valueOf(AppPreferences.getCoins()));
    totalDiamonds.setText(String.valueOf(AppPreferences.getDiamonds()));
    // These amounts must match the +2 and +200 in finishKeyFlight, finishCoinFlight and
    // onDetachedFromWindow, since each one hardcodes them separately.
    keysCount.setText(String.format(Locale.getDefault(), "+%d", 2));
    coinsCount.setText(String.format(Locale.getDefault(), "+%d", 200));
  }

  private void showKeyIcon() {
    animateKeyIcon.setVisibility(View.VISIBLE);
  }

  private void finishKeyFlight() {
    SoundManager.playSound(SoundManager.Sound.GEM_GAIN);

    // Shows stored keys plus 2 because the reward is not saved yet; for example, 5 stored keys
    // display as 7.
    totalKeys.setText(String.valueOf(AppPreferences.getKeys() + 2));

    animateKeyIcon.setVisibility(View.GONE);
  }

  /**
   * from is the icon's starting screen position, and the translation covers the gap to the menu
   * icon; for example, a menu icon at (900, 40) and from at (300, 800) give translationX 600 and
   * translationY -760.
   */
  private void flyKeyToMenu(int[] from) {
    final int[] to = new int[2];

    final int[] loc = new int[2];

    menuKeyIcon.getLocationOnScreen(to);
    animateKeyIcon.getLocationOnScreen(loc);

    ViewAnimator.animate(animateKeyIcon)
        .startDelay(500)
        .duration(1000)
        .interpolator(new AccelerateInterpolator())
        .translationX(to[0] - from[0])
        .translationY(to[1] - from[1])
        .onStart(this::showKeyIcon)
        .onStop(this::finishKeyFlight)
        .start();
  }

  private void showCoinIcon() {
    animateCoinIcon.setVisibility(View.VISIBLE);
  }

  /**
   * Ending the coin flight closes the dialog, which triggers the reward save in
   * onDetachedFromWindow; the key flight uses the same 500 ms delay and 1000 ms duration.
   */
  private void finishCoinFlight() {
    totalCoins.setText(String.valueOf(AppPreferences.getCoins() + 200));

    animateCoinIcon.setVisibility(View.GONE);

    dismiss();
  }

  private void flyCoinToMenu(int[] from) {
    final int[] to = new int[2];

    final int[] loc = new int[2];

    menuCoinIcon.getLocationOnScreen(to);
    animateCoinIcon.getLocationOnScreen(loc);

    ViewAnimator.animate(animateCoinIcon)
        .startDelay(500)
        .duration(1000)
        .interpolator(new AccelerateInterpolator())
        .translationX(to[0] - from[0])
        .translationY(to[1] - from[1])
        .onStart(this::showCoinIcon)
        .onStop(this::finishCoinFlight)
        .start();
  }

  @Override
  public void onDetachedFromWindow() {
    // This runs on detach whether or not OK was tapped, so the reward is granted however the
    // dialog is closed.
    AppPreferences.addKeys(2, false);
    AppPreferences.addCoins(200, false);

    super.onDetachedFromWindow();
  }

  @OnClick
  void onOkClick() {
    final int[] keyFrom = new int[2];
    keyIcon.getLocationOnScreen(keyFrom);

    final int[] coinFrom = new int[2];
    coinIcon.getLocationOnScreen(coinFrom);

    // The cast requires both overlay icons to sit directly in a RelativeLayout; their margins are
    // set to raw screen coordinates.
    RelativeLayout.LayoutParams keyParams = (RelativeLayout.LayoutParams) animateKeyIcon.getLayoutParams();
    keyParams.leftMargin = keyFrom[0];
    keyParams.topMargin = keyFrom[1];
    animateKeyIcon.setLayoutParams(keyParams);

    RelativeLayout.LayoutParams coinParams = (RelativeLayout.LayoutParams) animateCoinIcon.getLayoutParams();
    coinParams.leftMargin = coinFrom[0];
    coinParams.topMargin = coinFrom[1];
    animateCoinIcon.setLayoutParams(coinParams);

    // Posting starts each flight only after the new margins have been laid out.
    animateKeyIcon.post(() -> flyKeyToMenu(keyFrom));
    animateCoinIcon.post(() -> flyCoinToMenu(coinFrom));
  }
}
