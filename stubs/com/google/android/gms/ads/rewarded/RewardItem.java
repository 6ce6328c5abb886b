// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served).
// RewardItem: the app reads nothing from it, so type and amount are not kept.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    public RewardItem(String type, int amount) {
    }
}
