// Stand-in for Checkout's Inventory (see Billing): its Callback, Product, Products and Request.
package rd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds inventory answers that a_2.d builds: b_2 copies its purchase and sku lists into
 * unmodifiable lists, c_2 looks products up by type and throws IllegalArgumentException for a type
 * it lacks, and d_2 gathers requested skus per type, appending on repeat calls.
 */
public interface d0_2 {
    /** Inventory.Callback: onLoaded(products). */
    interface a_2 {
        void i(c_2 products);
    }

    /** Inventory.Product: whether billing supports the type, and its purchases. */
    class b_2 {
        private final boolean supported;
        private final List<m0_2> purchases;
        private final List<billing.SkuDetailsItem> skus;

        b_2(boolean supported, List<m0_2> purchases, List<billing.SkuDetailsItem> skus) {
            this.supported = supported;
            this.purchases = Collections.unmodifiableList(new ArrayList<>(purchases));
            this.skus = Collections.unmodifiableList(new ArrayList<>(skus));
        }

        /** getSkus(): the details of the skus the request asked for. */
        public List<billing.SkuDetailsItem> getSkus() {
            return skus;
        }

        /** getPurchases() */
        public List<m0_2> a() {
            return purchases;
        }

        /** supported */
        public boolean b() {
            return supported;
        }
    }

    /** Inventory.Products: get(productType). */
    class c_2 {
        private final Map<String, b_2> products;

        c_2(Map<String, b_2> products) {
            this.products = products;
        }

        public b_2 g(String productType) {
            b_2 product = products.get(productType);
            if (product == null) {
                throw new IllegalArgumentException("No product of type " + productType);
            }
            return product;
        }
    }

    /** Inventory.Request: create(), loadAllPurchases(), loadSkus(type, skus...). */
    class d_2 {
        boolean d;
        final java.util.Map<String, List<String>> skus = new java.util.HashMap<>();

        public static d_2 b() {
            return new d_2();
        }

        public d_2 d() {
            d = true;
            return this;
        }

        public d_2 g(String productType, String... skus) {
            List<String> list = this.skus.get(productType);
            if (list == null) {
                list = new ArrayList<>();
                this.skus.put(productType, list);
            }
            java.util.Collections.addAll(list, skus);
            return this;
        }
    }
}
