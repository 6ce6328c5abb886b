// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served), under the obfuscated names the app uses.
// OnUserEarnedRewardListener.onUserEarnedReward(rewardItem).
package m4;

public interface q_2 {
    void a(d5.a_2 rewardItem);
}
