package app.ads;

import android.content.Context;

import app.support.GameEventLogger;
import app.support.RemoteConfig;

import m4.i_2;
import m4.m_2;

public class BannerAds {

    /**
     * Unit ids are chosen on the first load and kept for the process; the remote config flag is
     * read only then.
     */
    private static String[] adUnitIds;
    private static int adIndex;

    private static void loadNext(Context context, m4.g_2 adSize, BannerListener listener) {
        // The cascade ends once every unit has failed, and the listener is told once.
        if (adIndex >= adUnitIds.length) {
            listener.onFailedToLoad();
            return;
        }

        final i_2 banner = new i_2(context);
        // adIndex is below the length here, so the modulo leaves it unchanged.
        banner.setAdUnitId(adUnitIds[adIndex % adUnitIds.length]);
        banner.setAdListener(new m4.c_2() {
            boolean first = true;
            @Override
            public void l() {
                super.l();
                // Only the first load event is forwarded; later events from the same view are
                // ignored.
                if (first) {
                    listener.onBannerLoaded(banner);
                }
                first = false;
            }

            @Override
            public void g(m_2 error) {
                super.g(error);
                banner.a();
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

        m4.f_2 adRequest = new m4.f_2.a_2().c();
        banner.setAdSize(adSize);
        banner.b(adRequest);
    }

    public static void load(Context context, m4.g_2 adSize, BannerListener listener) {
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
        // Every load call restarts the cascade from the first unit; adIndex is static, so
        // overlapping loads share it.
        adIndex = 0;
        loadNext(context, adSize, listener);
    }

    public interface BannerListener {
        void onBannerLoaded(i_2 banner);

        void onFailedToLoad();
    }
}
