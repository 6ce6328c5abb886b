// Stand-in for the Checkout in-app billing library (org.solovyev.android.checkout, served here under the
// obfuscated package rd): its Billing object, which App.getBilling() hands to StoreActivity.
// There is no store behind it: it always answers unpaid (no purchases, a purchase ends in an error).
// Only test code may hand it another Store (setStore) that answers paid.
package rd;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class Billing {
    /** BILLING_UNAVAILABLE, the response code reported when the store refuses a request. */
    public static final int BILLING_UNAVAILABLE = 3;

    /** What the play store would answer. */
    public interface Store {
        boolean isSupported(String productType);

        List<m0_2> getPurchases(String productType);

        /** The store's details (price) of these skus. */
        List<billing.SkuDetailsItem> getSkus(String productType, List<String> skus);

        /** Returns the new purchase, or throws when the purchase fails. */
        m0_2 purchase(String productType, String sku, String payload) throws Exception;

        /** Consumes the purchase with this token, or throws when that fails. */
        void consume(String token) throws Exception;
    }

    /** The store of this build: billing is unavailable, nothing is ever bought. */
    public static final Store UNPAID = new Store() {
        @Override
        public boolean isSupported(String productType) {
            return false;
        }

        @Override
        public List<m0_2> getPurchases(String productType) {
            return Collections.emptyList();
        }

        @Override
        public List<billing.SkuDetailsItem> getSkus(String productType, List<String> skus) {
            return Collections.emptyList();
        }

        @Override
        public m0_2 purchase(String productType, String sku, String payload) throws Exception {
            throw new Exception("Billing unavailable");
        }

        @Override
        public void consume(String token) throws Exception {
            throw new Exception("Billing unavailable");
        }
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Store store = UNPAID;

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    /** Billing answers arrive later on the main thread, as the library's do. */
    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
