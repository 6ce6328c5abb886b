// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads: not served), under the obfuscated names the app uses.
// AdView: a plain view (a labelled box) that "loads" when there is a network. b(request) = loadAd,
// a() = destroy. The unit id and size set on it are not kept: nothing reads them.
package m4;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class i_2 extends FrameLayout {
    private c_2 adListener;
    private boolean destroyed;

    public i_2(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(g_2 adSize) {
    }

    public void setAdListener(c_2 adListener) {
        this.adListener = adListener;
    }

    /** loadAd(request) */
    public void b(f_2 request) {
        final boolean online = Ads.isOnline(getContext());
        Ads.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || adListener == null) {
                    return;
                }
                if (online) {
                    adListener.l();
                } else {
                    adListener.g(Ads.networkError());
                }
            }
        });
    }

    /** destroy() */
    public void a() {
        destroyed = true;
        adListener = null;
    }
}
