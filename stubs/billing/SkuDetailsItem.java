// Stand-in for the Checkout billing library's Sku (see rd.Billing): a product's id, its display price
// and its price in micros, as the store lists them.
package billing;

public class SkuDetailsItem {
    public final Id type;
    public final String price;
    public final Price priceAmount;

    public SkuDetailsItem(String productType, String sku, String price, long micros, String currency) {
        this.type = new Id(productType, sku);
        this.price = price;
        this.priceAmount = new Price(micros, currency);
    }

    /** Sku.Id: product type and sku code. */
    public static class Id {
        public final String product;
        public final String sku;

        Id(String product, String sku) {
            this.product = product;
            this.sku = sku;
        }
    }

    /** Sku.Price: amount in micros and currency. */
    public static class Price {
        public final long micros;
        public final String currency;

        Price(long micros, String currency) {
            this.micros = micros;
            this.currency = currency;
        }
    }
}
