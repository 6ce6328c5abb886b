// Stand-in for Checkout's ProductTypes (see Billing): ALL = in-app products and subscriptions.
package rd;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class l0_2 {
    public static final List<String> a = Collections.unmodifiableList(Arrays.asList("inapp", "subs"));

    private l0_2() {
    }
}
