// Stand-in for Checkout's ActivityCheckout (see Billing): start/stop, the purchase flow, whenReady,
// loadInventory and onActivityResult. Answers come from the Billing's Store, posted to the main thread.
package rd;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private final Billing billing;
    private boolean started;
    private v0_2<m0_2> purchaseFlow;

    a_2(Activity activity, Billing billing) {
        this.billing = billing;
    }

    /** start() */
    public void f() {
        started = true;
    }

    /** stop(): answers still on their way are dropped. */
    public void h() {
        started = false;
        purchaseFlow = null;
    }

    /** createPurchaseFlow(listener) */
    public void l(final v0_2<m0_2> listener) {
        purchaseFlow = new v0_2<m0_2>() {
            @Override
            public void onSuccess(m0_2 purchase) {
                if (started) {
                    listener.onSuccess(purchase);
                }
            }

            @Override
            public void h(int errorCode, Exception e) {
                if (started) {
                    listener.h(errorCode, e);
                }
            }
        };
    }

    /** getPurchaseFlow() */
    public v0_2<m0_2> n() {
        if (purchaseFlow == null) {
            throw new IllegalStateException("Purchase flow doesn't exist");
        }
        return purchaseFlow;
    }

    /** whenReady(listener) */
    public void i(final q_2.c_2 listener) {
        final l_2 requests = new l_2(billing);
        billing.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    listener.a(requests);
                }
            }
        });
    }

    /** loadInventory(request, callback): every requested product type with the store's purchases. */
    public void d(d0_2.d_2 request, final d0_2.a_2 callback) {
        final Billing.Store store = billing.getStore();
        final Map<String, d0_2.b_2> products = new HashMap<>();
        for (String type : l0_2.a) {
            java.util.List<String> skus = request.skus.containsKey(type) ? request.skus.get(type) : java.util.Collections.<String>emptyList();
            products.put(type, new d0_2.b_2(store.isSupported(type),
                    request.d ? store.getPurchases(type) : java.util.Collections.<m0_2>emptyList(),
                    skus.isEmpty() ? java.util.Collections.<billing.SkuDetailsItem>emptyList() : store.getSkus(type, skus)));
        }
        billing.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    callback.i(new d0_2.c_2(products));
                }
            }
        });
    }

    /** onActivityResult: no purchase screen is ever opened, so no result is ours. */
    public boolean q(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
