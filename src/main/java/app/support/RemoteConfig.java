/*
 * Wraps one remote config client in a lazily built shared instance whose getters read named keys
 * as booleans or narrowed ints. Building the instance sets a one-hour minimum fetch interval,
 * registers defaults from an XML resource and starts a fetch-and-activate. When that fetch
 * succeeds, the expanded-notifications flag is copied into AppPreferences. Getters read whatever
 * values are active when they are called, so results can change once a fetch activates.
 */
package app.support;

import com.jalsario.miastories.R;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

/**
 * Singleton around the remote config object: settings and XML defaults are applied in the
 * constructor, and then the fetch callback is attached.
 */
public class RemoteConfig {

    /**
     * Null until the first getInstance() call. resetInstance() replaces it unconditionally.
     */
    private static RemoteConfig instance;

    /**
     * Field initialisers run before the constructor body, so the client exists before settings and
     * defaults are applied to it.
     */
    private final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

    private RemoteConfig() {
        // 3600 seconds means a fetch is not sent to the server more than once an hour. Within that
        // window, cached values are activated instead.
        config.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build());
        // These defaults answer any key the server has not supplied, which matters most on a first
        // run, before any fetch has activated.
        config.setDefaultsAsync(R.xml.remote_config_defaults);

        // Only when task.isSuccessful() is true is the stored expanded-notifications preference overwritten.
        // Otherwise the value saved earlier stays in AppPreferences.
        config.fetchAndActivate().addOnCompleteListener(task -> onFetchComplete(task));
    }

    /**
     * Success means the fetch-and-activate completed, even if no new values were activated. The
     * flag is then read after activation, so it reflects the newest active value.
     */
    private void onFetchComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            AppPreferences.setShowExpandedNotifications(isExpandedNotificationsEnabled());
        }
    }

    /**
     * Not synchronized: the first call builds the instance and starts its fetch. Later calls
     * return that same object until resetInstance() runs.
     */
    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /**
     * Always builds a new instance, even if one exists. This reapplies settings and defaults and
     * registers another fetch callback. Holders of the old reference keep using the old instance.
     */
    public static void resetInstance() {
        instance = new RemoteConfig();
    }

    public boolean isRewardedCascadeEnabled() {
        // A key present in neither the remote values nor the XML defaults reads as false.
        return config.getBoolean("rewarded_cascade_enabled");
    }

    public boolean isShowBuyStarterPackDialog() {
        return config.getBoolean("show_buy_starter_pack_dialog");
    }

    public boolean isExpandedNotificationsEnabled() {
        return config.getBoolean("expanded_notifications_enabled");
    }

    public boolean isShowPacksInShop() {
        return config.getBoolean("show_packs_in_shop");
    }

    public boolean isShowTopStoryAtStart() {
        return config.getBoolean("show_top_story_at_start");
    }

    public boolean isSlideForVideoEnabled() {
        return config.getBoolean("slide_for_video_enabled");
    }

    public boolean isSubscriptionEnabled() {
        return config.getBoolean("subscription_enabled");
    }

    public boolean isUseAlternativeRateUs() {
        return config.getBoolean("use_alternative_rate_us");
    }

    public boolean isUseGoogleRateUs() {
        return config.getBoolean("use_google_rate_us");
    }

    /**
     * The (int) cast narrows whatever getLong() returns, so a remote number outside int range does not
     * come back unchanged.
     */
    public int getBoosterType() {
        return (int) config.getLong("booster_type");
    }

    public int getBucketFinishedColors() {
        // The narrowing keeps the low 32 bits: a remote value of 4294967297 (2^32 + 1) comes back
        // as 1.
        return (int) config.getLong("bucket_finished_colors");
    }

    public int getBucketPrice() {
        return (int) config.getLong("bucket_price");
    }

    public int getDialogEnergyPrice() {
        return (int) config.getLong("dialog_energy_price");
    }

    public int getFinishLevelGemsReward() {
        return (int) config.getLong("finish_level_gems_reward");
    }

    public int getFirstPurchaseItemsCount() {
        return (int) config.getLong("first_purchase_items_count");
    }

    public int getInGameAdsPerLevel() {
        return (int) config.getLong("in_game_ads_per_level");
    }

    public int getInterstitialInterval() {
        return (int) config.getLong("interstitial_interval");
    }

    public int getRateUsDialogInterval() {
        return (int) config.getLong("rate_us_dialog_interval");
    }

    public int getSlideCostStep() {
        // A missing key reads as 0 through getLong(), so this returns 0 as well.
        return  (int) config.getLong("slide_cost_step");
    }

    public int getSlideEnergyCostIncrease() {
        return  (int) config.getLong("slide_energy_cost_increase");
    }

    public int getSlideMaxPrice() {
        return (int) config.getLong("slide_max_price");
    }

    public int getSlideStartPrice() {
        return (int) config.getLong("slide_start_price");
    }

    public int getStartKeys() {
        return (int) config.getLong("start_keys");
    }

    public int getWinDialogDoubleRewardInterval() {
        return  (int) config.getLong("win_dialog_double_reward_interval");
    }

    /**
     * Like the other boolean getters, this reads the currently active value each call, with no
     * caching in this class.
     */
    public boolean isAllowWatchVideoForDialog() {
        return config.getBoolean("allow_watch_video_for_dialog");
    }

    public boolean isBannerCascadeEnabled() {
        return config.getBoolean("banner_cascade_enabled");
    }

    public boolean isDailyBonusEnabled() {
        return config.getBoolean("daily_bonus_enabled");
    }

    public boolean isGameBannerEnabled() {
        return config.getBoolean("game_banner_enabled");
    }

    public boolean isHideFinishedColors() {
        return config.getBoolean("hide_finished_colors");
    }

    public boolean isInterstitialCascadeEnabled() {
        return config.getBoolean("interstitial_cascade_enabled");
    }

    public boolean isLogPurchasedGems() {
        return config.getBoolean("log_purchased_gems");
    }

    /**
     * Reads the value live, so callers may see it change after a later fetch activates.
     */
    public boolean isRewardEnabled() {
        return config.getBoolean("reward_enabled");
    }
}
