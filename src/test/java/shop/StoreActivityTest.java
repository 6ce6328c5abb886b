/*
 * Holds shop helpers that ShopDialogTest also uses (ShopScreen, Recorder and PaidStore) and one
 * test that buys a pack straight through StoreActivity. openShop registers this test for
 * ErrorHolder events before the screen is built, idles, then clears what start-up posted, so only
 * the purchase's errors count. PaidStore is set on the app's billing before the shop opens, and
 * tearDown puts Billing.UNPAID back.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalsario.premium.coloring.book.App;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.support.AppPreferences;
import app.support.EnergyManager;
import app.ui.events.ErrorHolder;
import app.ui.events.NameHolder;
import app.ui.events.PurchaseRequest;
import rd.Billing;
import rd.m0_2;

/** Buying in a shop screen: the billing of this build answers unpaid; a paid store is test code only. */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    /** A shop screen: StoreActivity adds the billing to whatever screen extends it. */
    public static class ShopScreen extends StoreActivity {
    }

    /** What a shop's buy button sends and what comes back: the item's name, the request, a failure. */
    public static class Recorder {
        public NameHolder name;
        public PurchaseRequest request;
        public ErrorHolder error;
        /**
         * Counts only errors that carry a non-null error, so holders sent without one do not raise
         * it.
         */
        public int errors;

        @Subscribe
        public void onName(NameHolder holder) {
            name = holder;
        }

        @Subscribe
        public void onRequest(PurchaseRequest request) {
            this.request = request;
        }

        @Subscribe
        public void onError(ErrorHolder holder) {
            // ErrorHolders with a null error are ignored here, unlike the test class's own list,
            // which keeps them all.
            if (holder.getError() != null) {
                error = holder;
                errors++;
            }
        }
    }

    /** Test-only store that takes every purchase as paid and lets it be consumed. */
    public static class PaidStore implements Billing.Store {
        @Override
        public boolean isSupported(String productType) {
            return true;
        }

        @Override
        public List<m0_2> getPurchases(String productType) {
            // Reports no owned purchases and no sku details, so nothing is restored or priced from
            // the store.
            return Collections.emptyList();
        }

        @Override
        public List<billing.SkuDetailsItem> getSkus(String productType, List<String> skus) {
            return Collections.emptyList();
        }

        @Override
        public m0_2 purchase(String productType, String sku, String payload) {
            // Every purchase succeeds at once with a token built from the sku; for example,
            // pack_great gets token-pack_great.
            return new m0_2(sku, m0_2.a_2.PURCHASED, "token-" + sku);
        }

        /**
         * Consuming does nothing, so a bought item can be bought again.
         */
        @Override
        public void consume(String token) {
        }
    }

    /**
     * Every ErrorHolder received, including those without an error; the test expects none after
     * the purchase.
     */
    private final List<ErrorHolder> errors = new ArrayList<>();

    @Subscribe
    public void onError(ErrorHolder holder) {
        errors.add(holder);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        App.getInstance().getBilling().setStore(Billing.UNPAID);
    }

    private ShopScreen openShop() {
        // Registered before the screen is built, so errors posted during start-up arrive here and
        // are cleared just below.
        EventBus.getDefault().register(this);
        ShopScreen shop = Robolectric.buildActivity(ShopScreen.class).setup().get();
        // Runs the start-up work the screen posted, so its events come before the clear.
        shadowOf(Looper.getMainLooper()).idle();
        errors.clear();
        return shop;
    }

    @Test
    public void paidPackGrantsItsContents() {
        // Set before openShop, since the screen is expected to use the billing's store from
        // start-up.
        App.getInstance().getBilling().setStore(new PaidStore());
        ShopScreen shop = openShop();
        int gems = AppPreferences.getDiamonds();
        int coins = AppPreferences.getCoins();
        int hints = AppPreferences.getHintsCount();
        int energy = EnergyManager.getInstance().getEnergyCount();

        // Calls purchase directly; ShopDialogTest reaches it through a buy button and the EventBus
        // instead.
        shop.purchase(new PurchaseRequest("inapp", "pack_great"));
        shadowOf(Looper.getMainLooper()).idle();

        // pack_great pays 1400 gems, 500 coins, 20 hints and 1800 energy, and reports no error.
        assertEquals(gems + 1400, AppPreferences.getDiamonds());
        assertEquals(coins + 500, AppPreferences.getCoins());
        assertEquals(hints + 20, AppPreferences.getHintsCount());
        assertEquals(energy + 1800, EnergyManager.getInstance().getEnergyCount());
        assertEquals(0, errors.size());
    }
}
