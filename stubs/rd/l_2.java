// Stand-in for Checkout's BillingRequests (see Billing): consume and purchase.
package rd;

/**
 * Runs consume and purchase on the main thread against the Store taken at call time; a throwing
 * Store reports BILLING_UNAVAILABLE, with no started check.
 */
public class l_2 {
    private final Billing billing;

    l_2(Billing billing) {
        this.billing = billing;
    }

    /** consume(token, listener) */
    public void b(final String token, final v0_2<Object> listener) {
        final Billing.Store store = billing.getStore();
        billing.post(new Runnable() {
            @Override
            public void run() {
                try {
                    store.consume(token);
                } catch (Exception e) {
                    listener.h(Billing.BILLING_UNAVAILABLE, e);
                    return;
                }
                listener.onSuccess(new Object());
            }
        });
    }

    /** purchase(product, sku, payload, purchaseFlow) */
    public void d(final String product, final String sku, final String payload, final v0_2<m0_2> purchaseFlow) {
        final Billing.Store store = billing.getStore();
        billing.post(new Runnable() {
            @Override
            public void run() {
                m0_2 purchase;
                try {
                    purchase = store.purchase(product, sku, payload);
                } catch (Exception e) {
                    purchaseFlow.h(Billing.BILLING_UNAVAILABLE, e);
                    return;
                }
                purchaseFlow.onSuccess(purchase);
            }
        });
    }
}
