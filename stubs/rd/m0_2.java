// Stand-in for Checkout's Purchase (see Billing): sku, state and token.
package rd;

public class m0_2 {
    /** sku */
    public final String a;
    /** state */
    public final a_2 e;
    /** token */
    public final String g;

    public m0_2(String sku, a_2 state, String token) {
        this.a = sku;
        this.e = state;
        this.g = token;
    }

    /** Purchase.State */
    public enum a_2 {
        PURCHASED, CANCELLED, REFUNDED, EXPIRED
    }
}
