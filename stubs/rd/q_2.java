// Stand-in for Checkout's Checkout class (see Billing): forActivity and its Listener.
package rd;

import android.app.Activity;

public class q_2 {
    /** Checkout.forActivity(activity, billing). */
    public static a_2 c(Activity activity, Billing billing) {
        return new a_2(activity, billing);
    }

    /** Checkout.Listener: onReady(requests). */
    public interface c_2 {
        void a(l_2 requests);
    }
}
