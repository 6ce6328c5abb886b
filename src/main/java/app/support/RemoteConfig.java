package app.support;

import com.jalsario.miastories.R;

import p6.i_2;

/**
 * Singleton around the remote config object: settings and XML defaults are applied in the
 * constructor, and then the i() callback is attached.
 */
public class RemoteConfig {

    private static RemoteConfig instance;

    private final com.google.firebase.remoteconfig.a_2 config = com.google.firebase.remoteconfig.a_2.m();

    private RemoteConfig() {
        config.w(new w9.l_2.b_2()
                .e(3600L)
                .c());
        config.x(R.xml.remote_config_defaults);

        // Only when task.o() is true is the stored expanded-notifications preference overwritten.
        // Otherwise the value saved earlier stays in AppPreferences.
        config.i().c(task -> onFetchComplete(task));
    }

    private void onFetchComplete(i_2 task) {
        if (task.o()) {
            AppPreferences.setShowExpandedNotifications(isExpandedNotificationsEnabled());
        }
    }

    /**
     * Created lazily on the first call. Later calls return the same instance until resetInstance
     * replaces it.
     */
    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /**
     * Always builds a new instance, even if one exists. This reapplies settings and defaults and
     * registers another i() callback. Holders of the old reference keep using the old instance.
     */
    public static void resetInstance() {
        instance = new RemoteConfig();
    }

    /**
     * Keys are string literals, so a misspelt key reads a different key instead of failing to
     * compile.
     */
    public boolean isRewardedCascadeEnabled() {
        return config.k("rewarded_cascade_enabled");
    }

    public boolean isShowBuyStarterPackDialog() {
        return config.k("show_buy_starter_pack_dialog");
    }

    /**
     * Also read by onFetchComplete to copy the value into AppPreferences.
     */
    public boolean isExpandedNotificationsEnabled() {
        return config.k("expanded_notifications_enabled");
    }

    public boolean isShowPacksInShop() {
        return config.k("show_packs_in_shop");
    }

    public boolean isShowTopStoryAtStart() {
        return config.k("show_top_story_at_start");
    }

    public boolean isSlideForVideoEnabled() {
        return config.k("slide_for_video_enabled");
    }

    public boolean isSubscriptionEnabled() {
        return config.k("subscription_enabled");
    }

    public boolean isUseAlternativeRateUs() {
        return config.k("use_alternative_rate_us");
    }

    public boolean isUseGoogleRateUs() {
        return config.k("use_google_rate_us");
    }

    /**
     * The (int) cast narrows whatever o() returns, so a remote number outside int range does not
     * come back unchanged.
     */
    public int getBoosterType() {
        return (int) config.o("booster_type");
    }

    public int getBucketFinishedColors() {
        return (int) config.o("bucket_finished_colors");
    }

    public int getBucketPrice() {
        return (int) config.o("bucket_price");
    }

    public int getDialogEnergyPrice() {
        return (int) config.o("dialog_energy_price");
    }

    public int getFinishLevelGemsReward() {
        return (int) config.o("finish_level_gems_reward");
    }

    public int getFirstPurchaseItemsCount() {
        return (int) config.o("first_purchase_items_count");
    }

    public int getInGameAdsPerLevel() {
        return (int) config.o("in_game_ads_per_level");
    }

    public int getInterstitialInterval() {
        return (int) config.o("interstitial_interval");
    }

    public int getRateUsDialogInterval() {
        return (int) config.o("rate_us_dialog_interval");
    }

    public int getSlideCostStep() {
        return  (int) config.o("slide_cost_step");
    }

    public int getSlideEnergyCostIncrease() {
        return  (int) config.o("slide_energy_cost_increase");
    }

    public int getSlideMaxPrice() {
        return (int) config.o("slide_max_price");
    }

    public int getSlideStartPrice() {
        return (int) config.o("slide_start_price");
    }

    public int getStartKeys() {
        return (int) config.o("start_keys");
    }

    public int getWinDialogDoubleRewardInterval() {
        return  (int) config.o("win_dialog_double_reward_interval");
    }

    public boolean isAllowWatchVideoForDialog() {
        return config.k("allow_watch_video_for_dialog");
    }

    public boolean isBannerCascadeEnabled() {
        return config.k("banner_cascade_enabled");
    }

    public boolean isDailyBonusEnabled() {
        return config.k("daily_bonus_enabled");
    }

    public boolean isGameBannerEnabled() {
        return config.k("game_banner_enabled");
    }

    public boolean isHideFinishedColors() {
        return config.k("hide_finished_colors");
    }

    public boolean isInterstitialCascadeEnabled() {
        return config.k("interstitial_cascade_enabled");
    }

    public boolean isLogPurchasedGems() {
        return config.k("log_purchased_gems");
    }

    public boolean isRewardEnabled() {
        return config.k("reward_enabled");
    }
}
