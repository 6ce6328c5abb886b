// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served), under the obfuscated names the app uses.
// RewardItem: the app reads nothing from it, so type and amount are not kept.
package d5;

public class a_2 {
    public a_2(String type, int amount) {
    }
}
