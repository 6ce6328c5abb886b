/*
 * Runs a shop screen with two tabs of six purchasable packs each, a header of balances and an
 * energy refill meter. The constructor binds the views, fills in balances and price labels, passes
 * itself to EventBus.getDefault().q and opens one tab. Each buy method records whether a gem or an
 * energy pack was tapped and hands a PurchaseRequest to the bus's l method. A Handler task started
 * when the window attaches reruns refreshState every 100 ms until detaching removes it. Bus
 * subscribers log analytics when a purchase succeeds, using the flags from the last buy tap, and
 * retry a rewarded video that was still loading.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.g_2;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.ads.AdsManager;
import com.jalsario.premium.coloring.book.events.PurchaseRequest;
import com.jalsario.premium.coloring.book.events.PurchaseSuccessEvent;
import com.jalsario.premium.coloring.book.events.RewardedVideoRewardEvent;
import com.jalsario.premium.coloring.book.events.RewardedVideoStatusChangedEvent;
import com.jalsario.premium.coloring.book.utils.Analytics;
import com.jalsario.premium.coloring.book.utils.EnergyManager;
import com.jalsario.premium.coloring.book.utils.PlayerProfile;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Every view field below is assigned by ShopDialog_ViewBinding, which writes these package-private
 * fields directly, so they must keep their names and stay non-private.
 */
@SuppressLint("NonConstantResourceId")
public class ShopDialog extends g_2 {

    /**
     * A no-argument Handler uses the Looper of the thread that creates it, so the dialog must be
     * built on the main thread for refreshTask to touch views.
     */
    private Handler uiHandler = new Handler();

    @BindView
    TextView totalEnergy;
    @BindView
    TextView totalDiamonds;
    @BindView
    TextView totalKeys;
    @BindView
    TextView totalCoins;

    @BindView
    View settings;

    /**
     * The list order comes from the binding (energyItem1 to energyItem6) and sets the order of the
     * staggered grow-in animation.
     */
    @BindViews
    List<ViewGroup> energyItems;

    @BindViews
    List<ViewGroup> diamondItems;

    @BindView
    TextView diamondsTab;
    @BindView
    TextView energyTab;
    @BindView
    TextView energyTabTop;
    @BindView
    TextView diamondsTabTop;

    @BindView
    ViewGroup energyRoot;
    @BindView
    ViewGroup diamondsRoot;
    @BindView
    ViewGroup achievementRoot;

    @BindView
    ProgressBar progressBar;
    @BindView
    TextView timeToIncrease;
    @BindView
    ImageView energyBackground;

    @BindView
    TextView gem1;
    @BindView
    TextView gem2;
    @BindView
    TextView gem3;
    @BindView
    TextView gem4;
    @BindView
    TextView gem5;
    @BindView
    TextView gem6;

    @BindView
    TextView energy1;
    @BindView
    TextView energy2;
    @BindView
    TextView energy3;
    @BindView
    TextView energy4;
    @BindView
    TextView energy5;
    @BindView
    TextView energy6;

    /**
     * Each buy method sets exactly one of these flags and clears the other. Until the first buy
     * tap both are false, and a success event then logs nothing.
     */
    private boolean gemPurchase;
    private boolean energyPurchase;

    /**
     * Picks between the "on_slide" and "in_shop" analytics event names when a purchase succeeds.
     */
    private boolean openedFromSlide;

    /**
     * Set only when the constructor's context is an Activity. It is cleared on detach, so a late
     * rewarded-video status event cannot show an ad on a gone screen.
     */
    private Activity hostActivity;

    // Set while the rewarded video is still loading; retried when its status changes.
    private boolean awaitingRewardedAd;

    /**
     * setContentView must run before ButterKnife.bind, because binding searches the inflated
     * layout for every id and needs it to exist.
     */
    public ShopDialog(Context context, boolean openDiamondsTab, boolean openedFromSlide) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_shop);
        ButterKnife.bind(this);
        Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopOpened);

        this.openedFromSlide = openedFromSlide;

        settings.setVisibility(View.GONE);
        achievementRoot.setVisibility(View.GONE);

        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }

        totalDiamonds.setText(String.valueOf(PlayerProfile.getDiamonds()));
        totalEnergy.setText(String.valueOf(EnergyManager.getInstance().getEnergy()));
        totalKeys.setText(String.valueOf(PlayerProfile.getKeys()));
        totalCoins.setText(String.valueOf(PlayerProfile.getCoins()));

        // Passes the dialog to the bus's q before any event can be wanted; onDetachedFromWindow
        // later passes it to t.
        EventBus.getDefault().q(this);
        if (openDiamondsTab) {
            onDiamondsTabClick();
        } else {
            onEnergyClick();
        }
        // The max must be set before refreshState. With ProgressBar's default max of 100, a
        // progress of 5 would draw as 5% instead of 5 out of the real maximum.
        progressBar.setMax(EnergyManager.getInstance().getMaxEnergy());
        refreshState();

        // The SKU strings here must match those sent by the buy methods, so a label always shows
        // the price of the pack its tap buys.
        gem1.setText(PlayerProfile.getPrice("gems2dollar"));
        gem2.setText(PlayerProfile.getPrice("gems5dollar"));
        gem3.setText(PlayerProfile.getPrice("gems10dollar"));
        gem4.setText(PlayerProfile.getPrice("gems20dollar"));
        gem5.setText(PlayerProfile.getPrice("gems50dollar"));
        gem6.setText(PlayerProfile.getPrice("gems99dollar"));

        energy1.setText(PlayerProfile.getPrice("energy1dollar"));
        energy2.setText(PlayerProfile.getPrice("energy3dollar"));
        energy3.setText(PlayerProfile.getPrice("energy5dollar"));
        energy4.setText(PlayerProfile.getPrice("energy10dollar"));
        energy5.setText(PlayerProfile.getPrice("energy25dollar"));
        energy6.setText(PlayerProfile.getPrice("energy50dollar"));
    }

    /**
     * Collapses every item in both tabs to scale 0 and GONE, so the tab about to open grows its
     * items from zero and the other tab's items stay hidden.
     */
    private void resetItemAnimations() {
        for (ViewGroup item : energyItems) {
            item.setScaleX(0);
            item.setScaleY(0);
            item.setVisibility(View.GONE);
        }

        for (ViewGroup item : diamondItems) {
            item.setScaleX(0);
            item.setScaleY(0);
            item.setVisibility(View.GONE);
        }
    }

    /**
     * Has three outcomes. While the video is still loading, it only sets awaitingRewardedAd, and
     * onRewardedVideoStatusChanged retries once. Otherwise it clears the flag and either shows the
     * video or shows a toast and logs that no ad was available.
     */
    private void showRewardedAd(Activity activity) {
        if (AdsManager.getInstance().isRewardedVideoLoading()) {
            awaitingRewardedAd = true;
        } else {
            boolean ready = AdsManager.getInstance().isRewardedVideoReady();
            awaitingRewardedAd = false;
            if (ready) {
                AdsManager.getInstance().showRewardedVideo(activity, false);
            } else {
                Toast.makeText(App.getContext(), R.string.no_video_ads, Toast.LENGTH_SHORT).show();
                Analytics.logEvent(Analytics.AnalyticsEvent.RewardedAdsNotAvailable);
            }
        }
    }

    /**
     * Rereads all balances each time. A null time-to-next-energy fills the bar to max and hides
     * the countdown. Any other value shows the current energy on the bar and the returned string
     * as the countdown.
     */
    private void refreshState() {
        totalDiamonds.setText(String.valueOf(PlayerProfile.getDiamonds()));
        totalEnergy.setText(String.valueOf(EnergyManager.getInstance().getEnergy()));
        totalKeys.setText(String.valueOf(PlayerProfile.getKeys()));
        totalCoins.setText(String.valueOf(PlayerProfile.getCoins()));

        String nextEnergy = EnergyManager.getInstance().getTimeToNextEnergy();
        if (nextEnergy == null) {
            progressBar.setProgress(EnergyManager.getInstance().getMaxEnergy());
            timeToIncrease.setVisibility(View.GONE);
            energyBackground.setImageResource(R.drawable.energy_bg_ripple);
        } else {
            progressBar.setProgress(EnergyManager.getInstance().getEnergy());
            timeToIncrease.setText(nextEnergy);
            timeToIncrease.setVisibility(View.VISIBLE);
            energyBackground.setImageResource(R.drawable.energy_notimer_ripple);
        }
    }

    /**
     * The flags are set before the request is sent, so the success handler can attribute the
     * purchase. Product type is "inapp" and the SKU matches gem1's price label.
     */
    @OnClick
    void buyGem1() {
        gemPurchase = true;
        energyPurchase = false;
        EventBus.getDefault().l(new PurchaseRequest("inapp", "gems2dollar"));
    }

    @OnClick
    void buyGem2() {
        gemPurchase = true;
        energyPurchase = false;
        EventBus.getDefault().l(new PurchaseRequest("inapp", "gems5dollar"));
    }

    @OnClick
    void buyGem3() {
        gemPurchase = true;
        energyPurchase = false;
        EventBus.getDefault().l(new PurchaseRequest("inapp", "gems10dollar"));
    }

    @OnClick
    void buyGem4() {
        gemPurchase = true;
        energyPurchase = false;
        EventBus.getDefault().l(new PurchaseRequest("inapp", "gems20dollar"));
    }

    @OnClick
    void buyGem5() {
        gemPurchase = true;
        energyPurchase = false;
        EventBus.getDefault().l(new PurchaseRequest("inapp", "gems50dollar"));
    }

    @OnClick
    void buyGem6() {
        gemPurchase = true;
        energyPurchase = false;
        EventBus.getDefault().l(new PurchaseRequest("inapp", "gems99dollar"));
    }

    /**
     * Mirrors the gem buys with the flags reversed. For example, a tap on energy2 sends SKU
     * "energy3dollar" and marks an energy purchase.
     */
    @OnClick
    void buyEnergy1() {
        gemPurchase = false;
        energyPurchase = true;
        EventBus.getDefault().l(new PurchaseRequest("inapp", "energy1dollar"));
    }

    @OnClick
    void buyEnergy2() {
        gemPurchase = false;
        energyPurchase = true;
        EventBus.getDefault().l(new PurchaseRequest("inapp", "energy3dollar"));
    }

    @OnClick
    void buyEnergy3() {
        gemPurchase = false;
        energyPurchase = true;
        EventBus.getDefault().l(new PurchaseRequest("inapp", "energy5dollar"));
    }

    @OnClick
    void buyEnergy4() {
        gemPurchase = false;
        energyPurchase = true;
        EventBus.getDefault().l(new PurchaseRequest("inapp", "energy10dollar"));
    }

    @OnClick
    void buyEnergy5() {
        gemPurchase = false;
        energyPurchase = true;
        EventBus.getDefault().l(new PurchaseRequest("inapp", "energy25dollar"));
    }

    @OnClick
    void buyEnergy6() {
        gemPurchase = false;
        energyPurchase = true;
        EventBus.getDefault().l(new PurchaseRequest("inapp", "energy50dollar"));
    }

    /**
     * The refresh is posted rather than run at once, so the first update happens on the next
     * main-loop pass; refreshTask then keeps reposting itself.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        uiHandler.post(refreshTask);
    }

    @OnClick
    void onBackClick() {
        this.dismiss();
    }

    /**
     * Passes the dialog to the bus's t, stops the refresh chain and drops the Activity before the
     * superclass detaches. Any status event that still arrives finds hostActivity null and does
     * nothing.
     */
    @Override
    public void onDetachedFromWindow() {
        EventBus.getDefault().t(this);
        uiHandler.removeCallbacks(refreshTask);
        hostActivity = null;
        super.onDetachedFromWindow();
    }

    /**
     * Each single-value ofFloat animates from the current scale, 0 after the reset, to 1. Items
     * start 100 ms apart: with six items the delays are 0, 100 … 500 ms, and since each lasts 300
     * ms the last finishes at 800 ms. The overshoot briefly pushes the scale past 1.
     */
    @OnClick
    void onDiamondsTabClick() {
        resetItemAnimations();

        diamondsTabTop.setVisibility(View.VISIBLE);
        energyTabTop.setVisibility(View.INVISIBLE);
        diamondsRoot.setVisibility(View.VISIBLE);
        energyRoot.setVisibility(View.GONE);

        long delay = 0;
        for (ViewGroup item: diamondItems) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(item, "scaleX", 1);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(item, "scaleY", 1);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator1, animator2);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The view turns visible only when its delayed animation actually starts, so
                    // later items stay hidden during their wait.
                    item.setVisibility(View.VISIBLE);
                }
            });
            animatorSet.setDuration(300);
            animatorSet.setStartDelay(delay);
            animatorSet.setInterpolator(new OvershootInterpolator());
            animatorSet.start();
            delay += 100;
        }
    }

    /**
     * A repeated tap resets the items and starts new animations from scale 0 again.
     */
    @OnClick
    void onEnergyClick() {
        resetItemAnimations();

        diamondsTabTop.setVisibility(View.INVISIBLE);
        energyTabTop.setVisibility(View.VISIBLE);
        diamondsRoot.setVisibility(View.GONE);
        energyRoot.setVisibility(View.VISIBLE);

        long delay = 0;
        for (ViewGroup item: energyItems) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(item, "scaleX", 1);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(item, "scaleY", 1);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator1, animator2);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    item.setVisibility(View.VISIBLE);
                }
            });
            animatorSet.setDuration(300);
            animatorSet.setStartDelay(delay);
            animatorSet.setInterpolator(new OvershootInterpolator());
            animatorSet.start();
            delay += 100;
        }
    }

    /**
     * From the slide path, events are logged even when the last SKU is null. From the shop, a null
     * SKU returns early. Only the flag set by the latest buy tap decides which event name is used.
     */
    @Subscribe
    public void onPurchaseSuccessEvent(PurchaseSuccessEvent event) {
        if (openedFromSlide) {
            if (energyPurchase) {
                Analytics.logEventWithValue("new_energy_buy_on_slide",
                        PlayerProfile.getLastPurchaseSku());
            }
            if (gemPurchase) {
                Analytics.logEventWithValue("new_crystals_buy_on_slide",
                        PlayerProfile.getLastPurchaseSku());
            }
        } else {
            if (PlayerProfile.getLastPurchaseSku() == null) {
                return;
            }
            if (energyPurchase) {
                Analytics.logEventWithValue("new_energy_buy_in_shop",
                        PlayerProfile.getLastPurchaseSku());
            }
            if (gemPurchase) {
                Analytics.logEventWithValue("new_crystals_buy_in_shop",
                        PlayerProfile.getLastPurchaseSku());
            }
        }
    }

    @Subscribe
    public void onRewardedVideoReward(RewardedVideoRewardEvent event) {
    }

    /**
     * The flag is cleared before the retry so that showRewardedAd can set it again if the video is
     * still loading. The isFinishing check skips a closing Activity.
     */
    @Subscribe
    public void onRewardedVideoStatusChanged(RewardedVideoStatusChangedEvent event) {
        if (awaitingRewardedAd) {
            awaitingRewardedAd = false;
            if (hostActivity != null && !hostActivity.isFinishing()) {
                showRewardedAd(hostActivity);
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this Runnable exists by the time
     * onAttachedToWindow posts it. Each run schedules the next one 100 ms later, and the chain
     * stops only through removeCallbacks in onDetachedFromWindow.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshState();
            uiHandler.postDelayed(refreshTask, 100);
        }
    };
}
