/*
 * Sends analytics events and queues background reports of purchased currency. Direct events go to
 * App.getAnalytics(), with a Bundle where parameters apply. The three enum overloads route through
 * logEventInternal, which uses the constant's name as the event name. Purchase and usage reports
 * are WorkManager one-time requests that wait for a network connection and retry with linear
 * backoff. Each of them is queued only while RemoteConfig.isLogPurchasedGems() is true, and that
 * includes the energy reports.
 */
package app.support;

import android.os.Bundle;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.worker.LogEnergyPurchasedWorker;
import com.jalsario.premium.coloring.book.worker.LogGemsPurchasedWorker;
import com.jalsario.premium.coloring.book.worker.LogPurchasedEnergyUsedWorker;
import com.jalsario.premium.coloring.book.worker.LogPurchasedGemsUsedWorker;

import java.util.concurrent.TimeUnit;

import androidx.work.NetworkType;

public class GameEventLogger {

    /**
     * Enqueueing returns at once. The work runs later, whenever the network constraint is met, and
     * WorkManager keeps the request even if the app process ends.
     */
    public static void schedulePurchasedEnergyLog(int energy) {
        if (!RemoteConfig.getInstance().isLogPurchasedGems()) {
            return;
        }

        Data dataBuilder = new Data.Builder()
                .putInt("purchased_energy", energy)
                .build();

        // If the worker asks for a retry, the attempts are spaced with linear backoff from the
        // given base delay.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(LogEnergyPurchasedWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(dataBuilder)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 8L, TimeUnit.HOURS)
                .build();
        WorkManager.getInstance(App.getInstance()).enqueue(workRequest);
    }

    public static void logEvent(GameEventLogger.AnalyticsEvent event) {
        // -1 and null are markers meaning "leave out", so a real quantity of -1 can't be logged.
        logEventInternal(event, null, -1);
    }

    public static void logEventWithQuantity(GameEventLogger.AnalyticsEvent event, int quantity) {
        logEventInternal(event, null, quantity);
    }

    public static void logEventWithItem(GameEventLogger.AnalyticsEvent event, String itemName) {
        logEventInternal(event, itemName, -1);
    }

    private static void logEventInternal(GameEventLogger.AnalyticsEvent event, String itemName, int quantity) {
        Bundle bundle = new Bundle();
        // Only the fields that were supplied are added. An event with neither field is logged with
        // an empty Bundle, not with null.
        if (itemName != null) {
            bundle.putString("item_name", itemName);
        }
        if (quantity != -1) {
            bundle.putInt("quantity", quantity);
        }
        // The event name is the constant's name, so AnalyticsEvent.ShopOpened logs "ShopOpened".
        // Renaming a constant changes the reported name.
        App.getAnalytics().logEvent(event.name(), bundle);
    }

    public static void logSimpleEvent(String Event) {
        App.getAnalytics().logEvent(Event, null);
    }

    public static void logLevelEvent(String event, String levelName) {
        Bundle bundle = new Bundle();
        // The parameter key is "levelName", unlike the "item_name" key that logEventWithItem uses.
        bundle.putString("levelName", levelName);
        App.getAnalytics().logEvent(event, bundle);
    }

    /**
     * Works like schedulePurchasedEnergyLog, but uses LogGemsPurchasedWorker and the key
     * "purchased_gems".
     */
    public static void schedulePurchasedGemsLog(int gems) {
        if (!RemoteConfig.getInstance().isLogPurchasedGems()) {
            return;
        }

        Data dataBuilder = new Data.Builder()
                .putInt("purchased_gems", gems)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(LogGemsPurchasedWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(dataBuilder)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 8L, TimeUnit.HOURS)
                .build();
        WorkManager.getInstance(App.getInstance()).enqueue(workRequest);
    }

    public static void logEnergyUsedStory(String storyId, int quantity) {
        Bundle bundle = new Bundle();
        bundle.putInt("usedEnergy", quantity);
        // The direct event is logged whatever the remote flag says. Its name drops "story" from
        // the id, so "story12" gives "PurchasedEnergyUsedStory12". replace removes every
        // occurrence of "story", not only a prefix.
        App.getAnalytics().logEvent("PurchasedEnergyUsedStory" + storyId.replace("story", ""), bundle);
        // Only the queued report depends on the remote flag.
        if (!RemoteConfig.getInstance().isLogPurchasedGems()) {
            return;
        }

        Data dataBuilder = new Data.Builder()
                .putString("story_id", storyId)
                .putInt("used_energy", quantity)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(LogPurchasedEnergyUsedWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(dataBuilder)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 8L, TimeUnit.HOURS)
                .build();
        WorkManager.getInstance(App.getInstance()).enqueue(workRequest);
    }

    public static void logGemsUsedStory(String storyId, int quantity) {
        Bundle bundle = new Bundle();
        bundle.putInt("usedGems", quantity);
        // Gems version of the same step: "story3" gives the event "PurchasedGemsUsedStory3" with
        // the usedGems parameter.
        App.getAnalytics().logEvent("PurchasedGemsUsedStory" + storyId.replace("story", ""), bundle);
        if (!RemoteConfig.getInstance().isLogPurchasedGems()) {
            return;
        }

        Data dataBuilder = new Data.Builder()
                .putString("story_id", storyId)
                .putInt("used_gems", quantity)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(LogPurchasedGemsUsedWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(dataBuilder)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 8L, TimeUnit.HOURS)
                .build();
        WorkManager.getInstance(App.getInstance()).enqueue(workRequest);
    }

    /**
     * Constants reach analytics only through logEvent, logEventWithQuantity and logEventWithItem.
     * Only name() is used, so their order has no effect.
     */
    public enum AnalyticsEvent {
        NoBrushes,
        NotEnoughEnergy,
        NotEnoughGems,
        BrushUsed,
        PromoBannerClick,
        PromoBannerShown,
        PromoBannerClosed,
        RatingGiven,
        PurchasesSuccess,
        PurchasesInit,
        PurchasesFailEmptySignature,
        PurchasesFailWrongSignature,
        PurchasesFailWrongToken,
        PurchasesFailOther,
        PurchasesFailBlocked,
        AppLaunched,
        LevelStarted,
        LevelFinished,
        MyArtworksOpened,
        ShopOpened,
        PackUnlocked,
        SettingsOpened,
        NewOpened,
        PopularOpened,
        ExclusiveOpened,
        PacksOpened,
        LevelUnlockedByDiamonds,
        BecomeLowRes,
        AdsShowed,
        AdsClosed,
        AdsNotAvailable,
        RewardedAdsShowed,
        RewardedAdsWatched,
        RewardedAdsNotAvailable,
        TotalAdsShowed,
        UseHint,
        UseDrawHint,
        UseBoost,
        PremiumUserColoringImageFinished,
        NoHints,
        CrossPromoSmartClick,
        CrossPromoSmartWordsClick,
        UseBucket,
        PremiumLifetimePurchaseDay,
        MonthsSubscriptionPurchaseDays,
        AnnualSubscriptionPurchaseDays,
        OnShareClick,
        ImagesDownloadStarted,
        UserRestored,
        UserUpdated,
        NotificationClicked,
        MusicShopOpened,
        BuyPremiumClickFromDialog,
        TasksOpened,
        DownloadJsonBunny,
        DownloadJsonAmazon,
        LoginDialogShownPurchase,
        LoginDialogShownGamesCount,
        FacebookLoginSettings,
        FacebookLoginDialogPurchase,
        FacebookLoginDialogGamesCount,

        GoogleLoginSettings,
        GoogleLoginDialogPurchase,
        GoogleLoginDialogGamesCount,

        ReserveInterstitialAdsNotAvailable,
        ReserveInterstitialAdsWatched,

        PatternOpened,
        PatternSelected,
        PatternUsed,
        PatternGemsSpent,
        BuyPatternDialogStarted,
        BuyPatternPurchaseStarted,
        BuyPatternPurchaseSuccess,
        BuyPatternByGemsDialogStarted,
        BuyPatternByGemsSuccess,

        PremiumPatternDialogStarted,
        PremiumPatternPurchaseStarted,
        PremiumPatternPurchaseSuccess,

        PremiumScreenOpened,
        PremiumScreenPurchaseStarted,
        PremiumScreenPurchaseSuccess,

        GemsShopOpened,
        GemsShopPurchaseStarted,
        GemsShopPurchaseSuccess,

        ColoringFinished,

        PremiumProposeOpen,
        PremiumProposeStartMonthly,
        PremiumProposeStartYearly,
        PremiumProposeSuccessMonthly,
        PremiumProposeSuccessYearly,

        ShopTabOpened,
        BuyPatternFromShopPurchaseStarted,

        StoriesOpened,
        StoryStarted,
        StoryFinished,
        SlideStarted,
        SlideFinished,

        RateUs5StarsGiven,
        AdmobTransactionTooLargeException,

        ColoringEventUnlocked,
        ColoringEventFinished,
        ColoringEventOpened,

        StoryDialogFinished,
        StoryBranchNoClick,
        StoryBranchYesClick,
        WatchAdsForEnergyClick,

        ProfileOpened,
        PromoRewardedAdsShowed,
        PromoTotalAdsShowed,
        PromoRewardedAdsWatched,

        PromoInterstitialFailedToShow,
        PromoInterstitialShown,
        PromoInterstitialClosed,

        GameBannerClicked,
    }
}
