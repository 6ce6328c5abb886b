/*
 * Eagerly created singleton that holds at most one AdMob rewarded ad and falls back to the
 * cross-promotion library's rewarded ad. loadRewardedAd2 tries the configured ad units in order
 * through a static cursor, and once all have failed it asks the cross-promo manager for an ad.
 * Every final outcome clears loading and posts RewardedAdStateEvent on the default EventBus. show
 * prefers the AdMob ad, picks pause-dialog or regular event objects, posts a reward or close event
 * on dismissal and then starts the next load.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.jalsario.crosspromo.CrossPromoManager;
import com.jalsario.crosspromo.RewardedAdLoadCallback;
import com.jalsario.crosspromo.RewardedAdShowCallback;
import com.jalsario.premium.coloring.book.App;

import app.support.AppPreferences;
import app.support.GameEventLogger;
import app.support.RemoteConfig;
import app.support.SoundManager;

import app.ui.events.PauseRewardedAdClosedEvent;
import app.ui.events.PauseRewardedAdFailedEvent;
import app.ui.events.PauseRewardedAdRewardEvent;
import app.ui.events.RewardedAdClosedEvent;
import app.ui.events.RewardedVideoRewardEvent;
import app.ui.events.RewardedAdStateEvent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import org.greenrobot.eventbus.EventBus;

public class RewardedAds {
    private static final RewardedAds instance = new RewardedAds();
    /**
     * Non-null only while a loaded AdMob ad waits to be shown; cleared on dismissal or on a failed
     * show.
     */
    private RewardedAd rewardedAd;
    /**
     * True from the moment a request is issued until its outcome, including the cross-promo
     * fallback, is known; loadRewardedAd2 refuses to start while it is set.
     */
    private boolean loading;
    /**
     * Index of the next unit to try, already moved past the unit whose request is in flight; reset
     * to 0 on success or after the last unit fails.
     */
    private static int adIndex;
    private static String[] adUnitIds;

    private RewardedAds() {
    }

    public static RewardedAds getInstance() {
        return instance;
    }

    /**
     * Passed to AdsInitializer.init by tryLoad; AdsInitializer also calls loadRewardedAd2 right
     * after, which then returns early because loading is already set.
     */
    private void onInitialized(InitializationStatus status) {
        loadRewardedAd2();
    }

    /**
     * Ready when an AdMob ad is held or, failing that, the cross-promo manager reports a loaded
     * rewarded ad.
     */
    public boolean isReady2() {
        if (rewardedAd == null) {
            if (CrossPromoManager.get().isRewardedLoaded()) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Returns true while initialization is pending or has just been started. Once initialized it
     * only reports whether a load is in flight and does not start one, so it returns false when
     * idle even if no ad is held.
     */
    public boolean tryLoad() {
        if (AdsInitializer.getInstance().isInitializing()) {
            return true;
        }

        if (AdsInitializer.getInstance().isInitialized()) {
            return loading;
        }

        AdsInitializer.getInstance().init(status -> onInitialized(status));

        return true;
    }

    void loadRewardedAd2() {
        if (rewardedAd != null) {
            return;
        }

        if (loading) {
            return;
        }

        if (adUnitIds == null) {
            if (RemoteConfig.getInstance().isRewardedCascadeEnabled()) {
                adUnitIds = new String[] {
                        "<rewarded-ad-unit-id-1>",
                        "<rewarded-ad-unit-id-2>"
                };
            }
            else {
                adUnitIds = new String[] {
                        "<rewarded-ad-unit-id-2>",
                };
            }
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        // Trace with two units: adIndex 0 loads unit 0 and becomes 1. A failure sees 1 < 2 and
        // retries with unit 1, leaving 2. A second failure sees 2 >= 2, resets to 0 and falls back
        // to cross-promo. With one unit the first failure already falls back.
        RewardedAd.load(App.getInstance(), adUnitIds[adIndex % adUnitIds.length], adRequest, new com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedAd = null;
                trackEvent("onRewardedVideoAdFailedToLoad");

                // once every ad unit has failed, fall back to the cross-promo rewarded ad
                if (adIndex >= adUnitIds.length) {
                    adIndex = 0;

                    if (CrossPromoManager.get().isReady()) {
                        if (!CrossPromoManager.get().isRewardedLoaded()) {
                            CrossPromoManager.get().loadRewardedAd(new RewardedAdLoadCallback() {
                                @Override
                                public void onLoaded() {
                                    loading = false;
                                    EventBus.getDefault().post(new RewardedAdStateEvent());
                                }

                                @Override
                                public void onFailedToLoad() {
                                    loading = false;
                                    EventBus.getDefault().post(new RewardedAdStateEvent());
                                }
                            });
                        } else {
                            loading = false;
                            EventBus.getDefault().post(new RewardedAdStateEvent());
                        }
                    } else {
                        loading = false;
                        EventBus.getDefault().post(new RewardedAdStateEvent());
                    }
                }
                else {
                    // loading must be cleared before the retry; otherwise the guard at the top of
                    // loadRewardedAd2 would return at once and the cascade would stop.
                    loading = false;
                    loadRewardedAd2();
                }
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                trackEvent("onRewardedVideoAdLoaded");
                rewardedAd = ad;
                loading = false;
                adIndex = 0;
                EventBus.getDefault().post(new RewardedAdStateEvent());
            }
        });
        // Marks the request as in flight and moves the cursor on for a possible retry.
        loading = true;
        adIndex++;
    }

    /**
     * Runs when the user earns a reward; the flag it sets is read by the dismissal callback to
     * choose between the reward and the close event.
     */
    private void onUserEarnedReward(boolean[] flag, RewardItem rewardItem) {
        GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.RewardedAdsWatched);
        trackEvent("onRewarded");

        // The counter is stored through AppPreferences. When it reaches 25, for example, the
        // Facebook app event "RewardedAdsShown25" is logged, while 26 logs nothing.
        int counter = AppPreferences.getRewardedAdsCounter();
        counter += 1;
        AppPreferences.setRewardedAdsCounter(counter);

        String signalId = "";
        if (counter == 10) {
            signalId = "lg864u";
        } else if (counter == 25) {
            signalId = "1cju8u";
        }
        else if (counter == 50) {
            signalId = "wd4z1v";
        }
        else if (counter == 100) {
            signalId = "7md42v";
        }
        else if (counter == 500) {
            signalId = "5lr4ya";
        }
        else if (counter == 1000) {
            signalId = "yhx3vg";
        }

        // only milestone counts are reported
        if (!TextUtils.isEmpty(signalId)) {
            AppEventsLogger.newLogger(App.getInstance()).logEvent("RewardedAdsShown" + counter);
        }

        flag[0] = true;
    }

    private void trackEvent(String event) {
    }

    public void show(Activity activity, boolean isFromPauseDialog) {
        // With nothing loaded the call returns silently and no event is posted.
        if (rewardedAd == null && !CrossPromoManager.get().isRewardedLoaded()) {
            return;
        }

        // isFromPauseDialog only decides which event classes are posted; the show logic is the
        // same for both.
        Object failedEvent = isFromPauseDialog ? new PauseRewardedAdFailedEvent() : new RewardedAdStateEvent();
        Object rewardEvent = isFromPauseDialog ? new PauseRewardedAdRewardEvent() : new RewardedVideoRewardEvent();
        Object closeEvent = isFromPauseDialog ? new PauseRewardedAdClosedEvent() : new RewardedAdClosedEvent();

        if (rewardedAd != null) {
            GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.RewardedAdsShowed);
            GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.TotalAdsShowed);

            // Single-element array so the reward lambda and the content callback, which cannot
            // reassign a captured local, share one mutable flag.
            boolean[] rewarded = new boolean[] { false };

            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show clears the ad and loading and posts the failure event, without
                    // calling loadRewardedAd2.
                    super.onAdFailedToShowFullScreenContent(adError);
                    trackEvent("onRewardedVideoAdFailedToLoad");
                    loading = false;
                    rewardedAd = null;
                    EventBus.getDefault().post(failedEvent);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();

                    SoundManager.stopMusic();
                    rewarded[0] = false;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Posts the reward event only if the reward callback ran first. The ad is then
                    // cleared before reloading, so loadRewardedAd2 does not return early on a held
                    // ad.
                    super.onAdDismissedFullScreenContent();

                    trackEvent("onRewardedVideoAdClosed");
                    if (rewarded[0])   {
                        rewarded[0] = false;
                        EventBus.getDefault().post(rewardEvent);
                    } else {
                        EventBus.getDefault().post(closeEvent);
                    }
                    SoundManager.playBackgroundMusic();

                    rewardedAd = null;

                    loadRewardedAd2();
                }
            });
            rewardedAd.show(activity, rewardItem -> onUserEarnedReward(rewarded, rewardItem));

            // Counted as soon as show is requested, before any callback reports the outcome.
            AppPreferences.countAdShown();
        } else if (CrossPromoManager.get().isRewardedLoaded()) {
            GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.PromoRewardedAdsShowed);
            GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.PromoTotalAdsShowed);

            CrossPromoManager.get().showRewardedAd(activity, new RewardedAdShowCallback() {

                // Per-show flag set by onReward; a cancel leaves it false, so closing then posts
                // the close event.
                boolean rewarded = false;
                @Override
                public void onUserCanceled() {
                }

                @Override
                public void onAdOpened() {
                    SoundManager.stopMusic();
                    rewarded = false;
                }

                @Override
                public void onAdClosed() {
                    if (rewarded)   {
                        rewarded = false;
                        EventBus.getDefault().post(rewardEvent);
                    } else {
                        EventBus.getDefault().post(closeEvent);
                    }
                    SoundManager.playBackgroundMusic();
                    // The reload goes through loadRewardedAd2, so the AdMob units are tried again
                    // before cross-promo.
                    loadRewardedAd2();
                }

                @Override
                public void onReward() {
                    GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.PromoRewardedAdsWatched);
                    rewarded = true;
                }

                @Override
                public void onAdFailedToShow() {
                    EventBus.getDefault().post(failedEvent);
                }
            });
        }
    }
}
