/*
 * Loads a banner by walking a cascade of ad unit ids. load picks the list once from remote config,
 * resets the shared index and calls loadNext, which builds an AdView for the current unit. Each
 * load failure destroys that view, advances the index and tries the next unit, and running past
 * the last unit reports onFailedToLoad. Index and list are static, so overlapping load calls share
 * one cursor.
 */
package app.ads;

import android.content.Context;

import app.support.GameEventLogger;
import app.support.RemoteConfig;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAds {

    private static String[] adUnitIds;
    private static int adIndex;

    private static void loadNext(Context context, AdSize adSize, BannerListener listener) {
        // With two units, two failures leave adIndex at 2 and end the cascade here; with one unit
        // a single failure does.
        if (adIndex >= adUnitIds.length) {
            listener.onFailedToLoad();
            return;
        }

        final AdView banner = new AdView(context);
        banner.setAdUnitId(adUnitIds[adIndex % adUnitIds.length]);
        banner.setAdListener(new AdListener() {
            // Only the first onAdLoaded for this view reaches the listener; later ones for the
            // same view are ignored.
            boolean first = true;
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (first) {
                    listener.onBannerLoaded(banner);
                }
                first = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                banner.destroy();
                // fall through to the next ad unit in the cascade
                adIndex++;
                loadNext(context, adSize, listener);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.GameBannerClicked);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        banner.setAdSize(adSize);
        banner.loadAd(adRequest);
    }

    public static void load(Context context, AdSize adSize, BannerListener listener) {
        // The list is built on the first call only, so a later change to the cascade flag has no
        // effect here.
        if (adUnitIds == null) {
            if (RemoteConfig.getInstance().isBannerCascadeEnabled()) {
                adUnitIds = new String[]{
                        "<banner-ad-unit-id-1>",
                        "<banner-ad-unit-id-2>"
                };
            } else {
                adUnitIds = new String[]{
                        "<banner-ad-unit-id-2>",
                };
            }
        }
        adIndex = 0;
        loadNext(context, adSize, listener);
    }

    public interface BannerListener {
        void onBannerLoaded(AdView banner);

        void onFailedToLoad();
    }
}
