/*
 * Shows a seven-day chain of daily rewards and highlights today's slot. Today's gems, energy,
 * hints, buckets and brushes can be collected once, or doubled after a rewarded video. The
 * constructor works out the position in the chain from stored progress and the current day index,
 * fills the texts and slot states, and after a second turns today's gift into its reward panel.
 * Collect credits at once. Collect x2 requests an ad and credits only when a
 * RewardedVideoRewardEvent arrives over EventBus; the dialog listens for it until it leaves the
 * window. Every collect path first checks that today's gift is not already marked collected.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.DailyBonusItem;

import app.support.AppPreferences;
import app.support.DailyBonusHelper;
import app.support.EnergyManager;
import app.support.GameEventLogger;

import java.util.List;

import app.ads.RewardedAds;

import app.ui.events.RewardedVideoRewardEvent;
import app.ui.events.RewardedAdStateEvent;

import com.github.florent37.viewanimator.ViewAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DialogDailyBonus extends AppCompatDialog {
  @BindView(R.id.dailyBonusRoot)
  ViewGroup root;

  @BindView(R.id.dailyGift1)
  ImageView dailyGift1;

  @BindView(R.id.dailyGift2)
  ImageView dailyGift2;

  @BindView(R.id.dailyGift3)
  ImageView dailyGift3;

  @BindView(R.id.dailyGift4)
  ImageView dailyGift4;

  @BindView(R.id.dailyGift5)
  ImageView dailyGift5;

  @BindView(R.id.dailyGift6)
  ImageView dailyGift6;

  @BindView(R.id.dailyGift7)
  ImageView dailyGift7;

  /**
   * Reward panels for each day. A panel becomes visible once its day's slot has been passed.
   */
  @BindView(R.id.dailyReward1)
  ViewGroup dailyReward1;

  @BindView(R.id.dailyReward2)
  ViewGroup dailyReward2;

  @BindView(R.id.dailyReward3)
  ViewGroup dailyReward3;

  @BindView(R.id.dailyReward4)
  ViewGroup dailyReward4;

  @BindView(R.id.dailyReward5)
  ViewGroup dailyReward5;

  @BindView(R.id.dailyReward6)
  ViewGroup dailyReward6;

  @BindView(R.id.dailyReward7)
  ViewGroup dailyReward7;

  @BindView(R.id.dailyReward1gems)
  TextView dailyReward1gems;

  @BindView(R.id.dailyReward2gems)
  TextView dailyReward2gems;

  @BindView(R.id.dailyReward3gems)
  TextView dailyReward3gems;

  @BindView(R.id.dailyReward4gems)
  TextView dailyReward4gems;

  @BindView(R.id.dailyReward5gems)
  TextView dailyReward5gems;

  @BindView(R.id.dailyReward6gems)
  TextView dailyReward6gems;

  @BindView(R.id.dailyReward7gems)
  TextView dailyReward7gems;

  /**
   * Energy texts start at day two; day one shows gems only. Day seven also shows hints, buckets
   * and brushes.
   */
  @BindView(R.id.dailyReward2energy)
  TextView dailyReward2energy;

  @BindView(R.id.dailyReward3energy)
  TextView dailyReward3energy;

  @BindView(R.id.dailyReward4energy)
  TextView dailyReward4energy;

  @BindView(R.id.dailyReward5energy)
  TextView dailyReward5energy;

  @BindView(R.id.dailyReward6energy)
  TextView dailyReward6energy;

  @BindView(R.id.dailyReward7energy)
  TextView dailyReward7energy;

  @BindView(R.id.dailyReward7hints)
  TextView dailyReward7hints;

  @BindView(R.id.dailyReward7bucket)
  TextView dailyReward7bucket;

  @BindView(R.id.dailyReward7brush)
  TextView dailyReward7brushes;

  /**
   * Shown while a rewarded ad is still loading.
   */
  @BindView(R.id.adLoadingRoot)
  ViewGroup adLoadingRoot;

  /**
   * Holds the collect buttons. Its enabled flag is set only after today's reward fades in, and
   * cleared again while collecting.
   */
  @BindView(R.id.dailyBonusBtnRoot)
  ViewGroup btnsRoot;

  @BindView(R.id.dailyBonusCloseBtnRoot)
  ViewGroup dailyBonusCloseBtnRoot;

  /**
   * Today's 0-based position in the seven-day chain, from 0 to 6 after the constructor.
   */
  private int currentDay;
  /**
   * The reward for currentDay, fixed when the dialog is built.
   */
  private final DailyBonusItem todayItem;
  /**
   * The constructor's context as an Activity, needed to show an ad. Nulled on detach so later ad
   * requests return early.
   */
  private Activity activity;
  /**
   * True while a load started by showRewardedAd is pending, so the next ad state event tries the
   * show once more.
   */
  private boolean adRequested;

  public DialogDailyBonus(Context context) {
    super(context, R.style.ScaleInOutDialog);
    // Not cancelable, so back and taps outside the dialog don't close it; only the close handlers
    // call dismiss.
    setCancelable(false);
    setContentView(R.layout.dialog_daily_bonus);
    ButterKnife.bind(this);

    Window window = getWindow();
    window.getAttributes().dimAmount = 0.8F;
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    // The check matters because EventBus throws if the same object registers twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    // Throws ClassCastException if the context is not an Activity.
    activity = (Activity) context;

    // The streak continues only if yesterday (dayIndex - 1) was collected; otherwise it restarts
    // at 0. For example, four stored gifts and a collected yesterday give currentDay 4, the fifth
    // slot.
    currentDay = 0;
    final int dayIndex = DailyBonusHelper.getDayIndex();
    if (AppPreferences.isDailyGiftCollected(dayIndex - 1)) {
      currentDay = AppPreferences.getCollectedDailyGifts();
    }
    // After a full week the position wraps to 0 and the stored count is reset.
    if (currentDay >= 7) {
      currentDay = 0;
      AppPreferences.setCollectedDailyGifts(0);
    }

    todayItem = DailyBonusHelper.getDailyBonus(currentDay);

    // Both the texts and the slot states reflect the position before collecting.
    updateRewardTexts(dayIndex);
    updateDayState(currentDay, dayIndex);

    btnsRoot.setEnabled(false);

    View view = null;
    View rewardView = null;
    // Picks today's gift icon and reward panel. For any value outside 0 to 6 both stay null and no
    // animation runs.
    switch (currentDay) {
      case 0:
        view = dailyGift1;
        rewardView = this.dailyReward1;
        break;
      case 1:
        view = dailyGift2;
        rewardView = this.dailyReward2;
        break;
      case 2:
        view = dailyGift3;
        rewardView = this.dailyReward3;
        break;
      case 3:
        view = dailyGift4;
        rewardView = this.dailyReward4;
        break;
      case 4:
        view = dailyGift5;
        rewardView = this.dailyReward5;
        break;
      case 5:
        view = dailyGift6;
        rewardView = this.dailyReward6;
        break;
      case 6:
        view = dailyGift7;
        rewardView = this.dailyReward7;
        break;
    }

    if (view != null && rewardView != null) {
      final View finalView = view;
      final View finalRewardView = rewardView;
      // After one second the gift fades out, then its reward fades in, which in turn enables the
      // buttons.
      view.postDelayed(() -> fadeOutGift(finalView, finalRewardView), 1000);
    }
  }

  private static void enableView(View view) {
    view.setEnabled(true);
  }

  private void enableButtons() {
    btnsRoot.setEnabled(true);
  }

  /**
   * Makes the view visible as the fade starts, because updateDayState left it INVISIBLE. Enables
   * the buttons when the fade ends.
   */
  private void fadeInView(View view) {
    ViewAnimator.animate(view)
        .duration(500)
        .alpha(0, 1)
        .onStart(() -> view.setVisibility(View.VISIBLE))
        .onStop(this::enableButtons)
        .start();
  }

  private void fadeOutGift(View view, final View rewardView) {
    ViewAnimator.animate(view)
        .duration(500)
        .alpha(1, 0)
        .onStop(() -> fadeInView(rewardView))
        .start();
  }

  /**
   * Retry path, run after an ad state change. It makes the same request as the x2 button.
   */
  private void requestRewardAd() {
    showRewardedAd(activity);
  }

  private void showCloseButton() {
    dailyBonusCloseBtnRoot.setVisibility(View.VISIBLE);
  }

  /**
   * Swaps the collect buttons for the close button, which fades in.
   */
  private void hideButtonsAndShowClose() {
    btnsRoot.setVisibility(View.GONE);
    ViewAnimator.animate(dailyBonusCloseBtnRoot)
        .duration(500)
        .alpha(0, 1)
        .onStart(this::showCloseButton)
        .start();
  }

  /**
   * Adds each nonzero part of today's reward times the multiplier: 1 for collect, 2 after a video.
   * For example, 5 gems and 3 energy at x2 add 10 gems and 6 energy. It then stores the new chain
   * count and marks today collected, so later collect calls return early.
   */
  private void collectReward(int multiplier) {
    if (todayItem.getGems() > 0) {
      AppPreferences.addDiamonds(todayItem.getGems() * multiplier, false);
    }

    if (todayItem.getEnergy() > 0) {
      EnergyManager.getInstance().addEnergy(todayItem.getEnergy() * multiplier);
    }

    if (todayItem.getHints() > 0) {
      AppPreferences.addHints(todayItem.getHints() * multiplier);
    }

    if (todayItem.getBuckets() > 0) {
      AppPreferences.addBuckets(todayItem.getBuckets() * multiplier);
    }

    if (todayItem.getBrushes() > 0) {
      AppPreferences.addBrushes(todayItem.getBrushes() * multiplier);
    }

    final int dayIndex = DailyBonusHelper.getDayIndex();
    AppPreferences.setCollectedDailyGifts(currentDay + 1);
    AppPreferences.markDailyGiftCollected(dayIndex);
    updateRewardTexts(dayIndex);
    // Passing currentDay + 1 hides today's gift and shows today's reward panel. On day seven (6 +
    // 1 = 7) every gift is hidden and every panel shown.
    updateDayState(currentDay + 1, dayIndex);

    // Cleared before the fade so no second collect can start during the animation.
    btnsRoot.setEnabled(false);

    ViewAnimator.animate(btnsRoot)
        .duration(500)
        .alpha(1, 0)
        .onStop(this::hideButtonsAndShowClose)
        .start();
  }

  /**
   * Both close handlers dismiss; the binding decides which ids call each one.
   */
  @OnClick
  void onCloseBtnClick() {
    dismiss();
  }

  @OnClick
  void onCloseClick() {
    dismiss();
  }

  /**
   * Returns if today is already collected. Otherwise the tapped button is disabled for two seconds
   * to block repeated ad requests, then re-enabled whatever the ad outcome.
   */
  @OnClick
  void CollectX2Click(View view) {
    if (AppPreferences.isDailyGiftCollected(DailyBonusHelper.getDayIndex())) {
      return;
    }

    if (view != null) {
      view.setEnabled(false);
      view.postDelayed(() -> enableView(view), 2000);
    }

    showRewardedAd(activity);
  }

  /**
   * Credits the single reward at once. The tapped button then stays disabled.
   */
  @OnClick
  void onCollectClick(View view) {
    if (AppPreferences.isDailyGiftCollected(DailyBonusHelper.getDayIndex())) {
      return;
    }

    collectReward(1);
    if (view != null) {
      view.setEnabled(false);
    }
  }

  /**
   * If tryLoad returns true, a load has started: the flag is set, the loading view is shown, and
   * the show is retried on the next ad state event. Otherwise the loading view is hidden and the
   * ad is shown if isReady2 reports one is ready; if not, a toast and an analytics event report
   * that no ad is available.
   */
  private void showRewardedAd(Activity activity) {
    if (activity == null) return;

    if (RewardedAds.getInstance().tryLoad()) {
      adRequested = true;
      showAdLoading();
    } else {
      boolean isAdAvailable = RewardedAds.getInstance().isReady2();
      adRequested = false;
      hideAdLoading();
      if (isAdAvailable) {
          RewardedAds.getInstance().show(activity, false);
      } else {
        Toast.makeText(App.getInstance(), R.string.no_video_ads, Toast.LENGTH_SHORT).show();
        GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.RewardedAdsNotAvailable);
      }
    }
  }

  public void showAdLoading() {
    adLoadingRoot.setVisibility(View.VISIBLE);
  }

  public void hideAdLoading() {
    adLoadingRoot.setVisibility(View.GONE);
  }

  /**
   * Credits double unless today is already collected. The x2 mark is stored first, so
   * updateRewardTexts inside collectReward shows the doubled values for today's slot.
   */
  @Subscribe
  public void onRewardedVideoReward(RewardedVideoRewardEvent event) {
    if (AppPreferences.isDailyGiftCollected(DailyBonusHelper.getDayIndex())) {
      return;
    }
    AppPreferences.markDailyGiftX2Collected(DailyBonusHelper.getDayIndex());
    collectReward(2);
  }

  /**
   * After a load request, any ad state change retries the show once. The flag is cleared first so
   * further events don't retry again, and the retry is posted only while the activity is still
   * running.
   */
  @Subscribe
  public void onRewardedVideoStatusChanged(RewardedAdStateEvent event) {
    if (adRequested) {
      adRequested = false;
      if (activity != null && !activity.isFinishing()) {
        adLoadingRoot.post(this::requestRewardAd);
      }
    }
  }

  /**
   * Unregistering stops reward events from reaching a closed dialog. Nulling activity makes any
   * late retry return early.
   */
  @Override
  public void onDetachedFromWindow() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    activity = null;
    super.onDetachedFromWindow();
  }

  /**
   * Slot i is checked against day index dayIndex - currentDay + i. For example, dayIndex 100 and
   * currentDay 2 make slots 0 to 6 check days 98 to 104, and a slot marked doubled shows twice
   * each amount. Chain entries past the seventh have no views and are skipped.
   */
  private void updateRewardTexts(int dayIndex) {
    final List<DailyBonusItem> chain = DailyBonusHelper.getDailyBonusItems();

    for (int i = 0; i < chain.size(); i++) {
      final boolean doubled = AppPreferences.isDailyGiftX2Collected(dayIndex - currentDay + i);
      DailyBonusItem item = chain.get(i);

      if (i == 0) {
        dailyReward1gems.setText(String.valueOf(!doubled ? item.getGems() : item.getGems() * 2));
      } else if (i == 1) {
        dailyReward2gems.setText(String.valueOf(!doubled ? item.getGems() : item.getGems() * 2));
        dailyReward2energy.setText(String.valueOf(!doubled ? item.getEnergy() : item.getEnergy() * 2));
      } else if (i == 2) {
        dailyReward3gems.setText(String.valueOf(!doubled ? item.getGems() : item.getGems() * 2));
        dailyReward3energy.setText(String.valueOf(!doubled ? item.getEnergy() : item.getEnergy() * 2));
      } else if (i == 3) {
        dailyReward4gems.setText(String.valueOf(!doubled ? item.getGems() : item.getGems() * 2));
        dailyReward4energy.setText(String.valueOf(!doubled ? item.getEnergy() : item.getEnergy() * 2));
      } else if (i == 4) {
        dailyReward5gems.setText(String.valueOf(!doubled ? item.getGems() : item.getGems() * 2));
        dailyReward5energy.setText(String.valueOf(!doubled ? item.getEnergy() : item.getEnergy() * 2));
      } else if (i == 5) {
        dailyReward6gems.setText(String.valueOf(!doubled ? item.getGems() : item.getGems() * 2));
        dailyReward6energy.setText(String.valueOf(!doubled ? item.getEnergy() : item.getEnergy() * 2));
      } else if (i == 6) {
        dailyReward7gems.setText(String.valueOf(!doubled ? item.getGems() : item.getGems() * 2));
        dailyReward7energy.setText(String.valueOf(!doubled ? item.getEnergy() : item.getEnergy() * 2));
        dailyReward7hints.setText(String.valueOf(!doubled ? item.getHints() : item.getHints() * 2));
        dailyReward7bucket.setText(String.valueOf(!doubled ? item.getBuckets() : item.getBuckets() * 2));
        dailyReward7brushes.setText(String.valueOf(!doubled ? item.getBrushes() : item.getBrushes() * 2));
      }
    }
  }

  /**
   * Gifts from the given position onward are visible; earlier ones are invisible. Only the gift at
   * the given position is fully opaque, and the others are drawn at 77 of 255. Reward panels show
   * for slots before the position. For example, position 3 shows gifts 4 to 7 with gift 4 bright,
   * plus rewards 1 to 3.
   */
  private void updateDayState(int currentDay, int dayIndex) {
    dailyGift1.setVisibility(currentDay <= 0 ? View.VISIBLE : View.INVISIBLE);
    dailyGift2.setVisibility(currentDay <= 1 ? View.VISIBLE : View.INVISIBLE);
    dailyGift3.setVisibility(currentDay <= 2 ? View.VISIBLE : View.INVISIBLE);
    dailyGift4.setVisibility(currentDay <= 3 ? View.VISIBLE : View.INVISIBLE);
    dailyGift5.setVisibility(currentDay <= 4 ? View.VISIBLE : View.INVISIBLE);
    dailyGift6.setVisibility(currentDay <= 5 ? View.VISIBLE : View.INVISIBLE);
    dailyGift7.setVisibility(currentDay <= 6 ? View.VISIBLE : View.INVISIBLE);

    dailyGift1.setImageAlpha(currentDay == 0 ? 255 : 77); // 0.3F
    dailyGift2.setImageAlpha(currentDay == 1 ? 255 : 77);
    dailyGift3.setImageAlpha(currentDay == 2 ? 255 : 77);
    dailyGift4.setImageAlpha(currentDay == 3 ? 255 : 77);
    dailyGift5.setImageAlpha(currentDay == 4 ? 255 : 77);
    dailyGift6.setImageAlpha(currentDay == 5 ? 255 : 77);
    dailyGift7.setImageAlpha(currentDay == 6 ? 255 : 77);

    dailyReward1.setVisibility(currentDay >= 1 ? View.VISIBLE : View.INVISIBLE);
    dailyReward2.setVisibility(currentDay >= 2 ? View.VISIBLE : View.INVISIBLE);
    dailyReward3.setVisibility(currentDay >= 3 ? View.VISIBLE : View.INVISIBLE);
    dailyReward4.setVisibility(currentDay >= 4 ? View.VISIBLE : View.INVISIBLE);
    dailyReward5.setVisibility(currentDay >= 5 ? View.VISIBLE : View.INVISIBLE);
    dailyReward6.setVisibility(currentDay >= 6 ? View.VISIBLE : View.INVISIBLE);
    dailyReward7.setVisibility(currentDay >= 7 ? View.VISIBLE : View.INVISIBLE);
  }
}
