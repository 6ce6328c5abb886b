/*
 * Connects store screens to in-app billing and turns bought SKUs into game rewards. onCreate
 * prepares billingHelper and initBilling asks for the in-app and subscription SKU lists with this
 * activity as listener, so the inventory arrives in i. i stores product support and prices,
 * reconciles the saved premium subscription, re-grants consumables still listed as owned and then
 * calls the two subclass hooks. A PurchaseRequest from EventBus reaches launchPurchase, and a
 * completed purchase comes back through onSuccess, which records it, grants its reward and logs
 * analytics. Each grant helper adds rewards only inside the success callback of helper.b, and the
 * static helpers build the shop lists from prices saved in AppPreferences.
 */
package shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.facebook.appevents.AppEventsLogger;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.SyncDataAsyncTask;
import com.jalsario.premium.coloring.book.model.ShopItem;
import com.jalsario.premium.coloring.book.model.ShopPackItem;

import app.support.AppFiles;
import app.support.AppPreferences;
import app.support.EnergyManager;
import app.support.GameEventLogger;
import org.greenrobot.eventbus.EventBus;
import app.support.RemoteConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.ui.events.TextHolder;
import app.ui.events.PurchaseRequest;
import app.ui.events.PurchaseSuccessEvent;
import app.ui.events.ErrorHolder;
import app.ui.events.ConsumeAllHolder;
import app.ui.events.EnergyChangedHolder;
import app.ui.events.AllImagesUnlockedEvent;

import org.greenrobot.eventbus.Subscribe;

import rd.d0_2;
import rd.l0_2;
import rd.l_2;
import rd.m0_2;
import rd.q_2;
import rd.v0_2;

/**
 * Subclasses inherit every billing callback: onSuccess and h match the shape of the v0_2 callbacks
 * used in the grant helpers, and i receives the inventory, since this instance is passed to
 * billingHelper in onCreate and initBilling.
 */
public abstract class StoreActivity extends BaseActivity implements v0_2<m0_2>, d0_2.a_2 {

    /**
     * Built by double-brace initialization, so each list is a public, mutable anonymous ArrayList
     * subclass that any caller can change for the whole process.
     */
    public static final List<String> cheapSkus = new ArrayList<String>() {
        {
            add("gems2dollar");
            add("gems5dollar");
            add("energy1dollar");
            add("energy3dollar");
            add("energy5dollar");
            add("gems2dollar_x2");
            add("gems5dollar_x2");
            add("energy1dollar_x2");
            add("energy3dollar_x2");
            add("energy5dollar_x2");
            add("pack_great");
        }
    };

    /**
     * Every entry of midTierSkus and premiumSkus also appears here, so a SKU can belong to more
     * than one tier.
     */
    public static final List<String> expensiveSkus = new ArrayList<String>() {
        {
            add("gems10dollar");
            add("gems20dollar");
            add("gems50dollar");
            add("gems99dollar");
            add("energy10dollar");
            add("energy25dollar");
            add("energy50dollar");
            add("gems10dollar_x2");
            add("gems20dollar_x2");
            add("gems50dollar_x2");
            add("gems99dollar_x2");
            add("energy10dollar_x2");
            add("energy25dollar_x2");
            add("energy50dollar_x2");
            add("pack_mega");
        }
    };

    public static final List<String> midTierSkus = new ArrayList<String>() {
        {
            add("gems10dollar");
            add("gems20dollar");
            add("energy10dollar");
            add("energy25dollar");
            add("gems10dollar_x2");
            add("gems20dollar_x2");
            add("energy10dollar_x2");
            add("energy25dollar_x2");
            add("pack_mega");
        }
    };

    public static final List<String> premiumSkus = new ArrayList<String>() {
        {
            add("gems50dollar");
            add("gems99dollar");
            add("gems50dollar_x2");
            add("gems99dollar_x2");
            add("energy50dollar");
        }
    };

    /**
     * Read by i to find an active subscription and by onSuccess to start premium; the entries must
     * match the "subs" list requested in initBilling.
     */
    public static final Set<String> subscriptionSkus = new HashSet<String>() {
        {
            add("monthlypremium");
            add("weeklypremium");
        }
    };

    /**
     * Holds the same two SKUs as subscriptionSkus; only subscriptionSkus is read in this class.
     */
    public static final Set<String> premiumSubscriptionSkus = new HashSet<String>() {
        {
            add("monthlypremium");
            add("weeklypremium");
        }
    };

    /**
     * Created in the constructor, so it already exists when onCreate calls f and l on it; all
     * purchase, grant and lifecycle billing calls go through it.
     */
    private rd.a_2 billingHelper;
    /**
     * Holds the inventory passed to the latest call of i.
     */
    private d0_2.c_2 inventoryListener;

    public StoreActivity() {
        super();
        billingHelper = q_2.c(this, App.getInstance().getBilling());
    }

    /**
     * Error callback: errorCode is not used, and the exception is wrapped in an ErrorHolder, just
     * as i posts an ErrorHolder with null once the inventory has loaded, so subscribers get one
     * ErrorHolder either way.
     */
    @Override
    public void h(int errorCode, Exception e) {
        EventBus.getDefault().post(new AllImagesUnlockedEvent());
        EventBus.getDefault().post(new ErrorHolder(e));
    }

    @Override
    public void i(final d0_2.c_2 inventory) {
        inventoryListener = inventory;

        // Walks l0_2.a, the same collection the next loop uses as product types, and saves into
        // AppPreferences, for each entry, the result of b() and the getSkus() of
        // inventory.g(entry).
        for (String ownedSku : l0_2.a) {
            AppPreferences.setProductSupported(inventory.g(ownedSku).b());
            AppPreferences.saveSkuPrices(inventory.g(ownedSku).getSkus());
        }

        // Stays null when no purchased subscription is found; if several are found, the last one
        // seen wins.
        String currentPremiumSku = null;
        for (String productType : l0_2.a) {
            for (m0_2 purchase : inventory.g(productType).a()) {
                // Calling equals on the constant keeps a null purchase state from throwing.
                if (m0_2.a_2.PURCHASED.equals(purchase.e)) {
                    if (subscriptionSkus.contains(purchase.a)) {
                        currentPremiumSku = purchase.a;
                    }
                }
            }
        }
        // Objects.equals handles null on either side, so nothing changes when the stored and found
        // SKUs match, including when both are null.
        if (!Objects.equals(currentPremiumSku, AppPreferences.getPremiumSku())) {
            if (currentPremiumSku != null) {
                AppPreferences.startPremium(currentPremiumSku);
            } else {
                // check if we captured time before
                if (AppPreferences.getSubscriptionCheckTime() == 0) {
                    AppPreferences.setSubscriptionCheckTime(System.currentTimeMillis());
                }
                // check if the subscription check interval has passed since the captured time
                if (Math.abs(System.currentTimeMillis() - AppPreferences.getSubscriptionCheckTime()) > AppPreferences.getSubscriptionCheckInterval()) {
                    AppPreferences.startPremium(null);
                }
            }
            // Posted whenever the found and stored SKUs differ, even when the grace interval has
            // not yet passed and premium is still stored.
            EventBus.getDefault().post(new AllImagesUnlockedEvent());
        }
        // grant and consume in-app purchases that are still owned
        for (m0_2 purchase : inventory.g("inapp").a()) {
            switch (purchase.a) {
                case "energy1dollar":
                    grantEnergy(purchase, 100);
                    break;
                case "energy1dollar_x2":
                    grantEnergy(purchase, 200);
                    break;
                case "energy3dollar":
                    grantEnergy(purchase, 350);
                    break;
                case "energy3dollar_x2":
                    grantEnergy(purchase, 700);
                    break;
                case "energy5dollar":
                    grantEnergy(purchase, 600);
                    break;
                case "energy5dollar_x2":
                    grantEnergy(purchase, 1200);
                    break;
                case "energy10dollar":
                    grantEnergy(purchase, 1300);
                    break;
                case "energy10dollar_x2":
                    grantEnergy(purchase, 2600);
                    break;
                case "energy25dollar_x2":
                    grantEnergy(purchase, 7000);
                    break;
                case "gems2dollar":
                    grantGems(purchase, 175);
                    break;
                case "gems2dollar_x2":
                    grantGems(purchase, 350);
                    break;
                case "gems5dollar":
                    grantGems(purchase, 450);
                    break;
                case "gems5dollar_x2":
                    grantGems(purchase, 900);
                    break;
                case "energy25dollar":
                    grantEnergy(purchase, 3500);
                    break;
                case "energy50dollar":
                    grantEnergy(purchase, 8000);
                    break;
                case "energy50dollar_x2":
                    grantEnergy(purchase, 16000);
                    break;
                case "gems10dollar":
                    grantGems(purchase, 1000);
                    break;
                case "gems10dollar_x2":
                    grantGems(purchase, 2000);
                    break;
                case "gems20dollar":
                    grantGems(purchase, 2500);
                    break;
                case "gems20dollar_x2":
                    grantGems(purchase, 5000);
                    break;
                case "gems50dollar":
                    grantGems(purchase, 7000);
                    break;
                case "gems50dollar_x2":
                    grantGems(purchase, 14000);
                    break;
                case "gems99dollar":
                    grantGems(purchase, 16000);
                    break;
                case "gems99dollar_x2":
                    grantGems(purchase, 32000);
                    break;
                case "pack_starter":
                case "pack_great":
                case "pack_mega":
                    grantPack(purchase);
                    break;
            }
        }
        EventBus.getDefault().post(new ErrorHolder(null));
        // The premium state is now known: screens re-check their subscription offer and load
        // their interstitials.
        onCheckSubscription();
        loadInterstitialAds();
    }

    /** Called once the inventory is loaded; a screen that offers the subscription overrides it. */
    public void onCheckSubscription() {
    }

    /** Called once the inventory is loaded; a screen that shows interstitials overrides it. */
    public void loadInterstitialAds() {
    }

    /**
     * The reward is added only inside the onSuccess of the callback given to helper.b with
     * purchase.g, which is reached through the l_2 helper handed over by billingHelper.i; if
     * helper.b reports through h, nothing is granted and nothing is posted.
     */
    private void grantEnergy(final m0_2 purchase, final int amount) {
        billingHelper.i(new q_2.c_2() {
            @Override
            public void a(l_2 helper) {
                helper.b(purchase.g, new v0_2<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // The marker file is checked by getEnergyShopItems and getGemShopItems, so
                        // after the first successful grant the shop no longer marks featured
                        // items.
                        AppFiles.createMarkerFile();
                        EnergyManager.getInstance().addEnergy(amount);
                        // The same amount goes to the energy balance and to the logging counter,
                        // and a data sync is started afterwards.
                        AppPreferences.addLoggingEnergy(amount);
                        SyncDataAsyncTask.startSync();
                    }

                    @Override
                    public void h(int errorCode, Exception e) {
                    }
                });
            }
        });
    }

    /**
     * Follows the same callback chain as grantEnergy, but logs GemsShopPurchaseSuccess and adds
     * diamonds with a true flag instead of starting a sync.
     */
    private void grantGems(final m0_2 purchase, final int amount) {
        billingHelper.i(new q_2.c_2() {
            @Override
            public void a(l_2 helper) {
                helper.b(purchase.g, new v0_2<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        AppFiles.createMarkerFile();
                        GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.GemsShopPurchaseSuccess);
                        AppPreferences.addDiamonds(amount, true);
                        AppPreferences.addLoggingGems(amount);
                    }

                    @Override
                    public void h(int errorCode, Exception e) {
                    }
                });
            }
        });
    }

    /**
     * Picks six reward counts by SKU inside the success callback; an unknown SKU leaves them all
     * zero, so every guarded grant below is skipped. The same six numbers for pack_great and
     * pack_mega appear in the ShopPackItem constructors of the shop lists, with the first two in
     * the other order there (1400 before 1800), so both places change together.
     */
    private void grantPack(final m0_2 purchase) {
        billingHelper.i(new q_2.c_2() {
            @Override
            public void a(l_2 helper) {
                helper.b(purchase.g, new v0_2<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        int energy = 0;
                        int gems = 0;
                        int coins = 0;
                        int bucket = 0;
                        int hints = 0;
                        int brush = 0;

                        switch (purchase.a) {
                            case "pack_starter":
                                energy = 200;
                                gems = 175;
                                coins = 250;
                                bucket = 3;
                                hints = 5;
                                brush = 2;
                                break;
                            case "pack_great":
                                energy = 1800;
                                gems = 1400;
                                coins = 500;
                                bucket = 10;
                                hints = 20;
                                brush = 10;
                                break;
                            case "pack_mega":
                                energy = 3500;
                                gems = 3500;
                                coins = 1000;
                                bucket = 30;
                                hints = 50;
                                brush = 30;
                                break;
                        }

                        if (energy > 0) {
                            EnergyManager.getInstance().addEnergy(energy);
                            AppPreferences.addLoggingEnergy(energy);
                        }

                        if (coins > 0) {
                            AppPreferences.addCoins(coins, true);
                        }

                        if (bucket > 0) {
                            AppPreferences.addBuckets(bucket);
                        }
                        if (hints > 0) {
                            AppPreferences.addHints(hints);
                        }
                        if (brush > 0) {
                            AppPreferences.addBrushes(brush);
                        }
                        if (gems > 0) {
                            AppPreferences.addDiamonds(gems, true);
                            AppPreferences.addLoggingGems(gems);
                        }
                    }

                    @Override
                    public void h(int errorCode, Exception e) {
                    }
                });
            }
        });
    }

    /**
     * Returns false when the connectivity service is missing or there is no active network, and
     * otherwise reports whether that network is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // billingHelper is used only after super.onCreate, and the SKU query in initBilling comes
        // after f and l.
        billingHelper.f();
        billingHelper.l(this);
        initBilling();
    }

    @Override
    protected void onDestroy() {
        // billingHelper.h runs before the activity finishes tearing down.
        billingHelper.h();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to billingHelper, whatever its request code.
        billingHelper.q(requestCode, resultCode, data);
    }

    /**
     * Runs on the EventBus thread of the poster. With no network it shows a toast and returns
     * before removing the request; below STARTED it neither launches nor removes it. In both
     * cases, if the request was posted sticky, it stays for a subscriber registered later.
     */
    @Subscribe
    public void purchase(PurchaseRequest pair) {
        if (!isNetworkAvailable()) {
            Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }

        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            EventBus.getDefault().removeStickyEvent(pair);
            launchPurchase(pair.getFirst(), pair.getSecond());
        }
    }

    @Subscribe
    public void onConsumeAllEvent(ConsumeAllHolder holder) {
    }

    /**
     * Completion callback for launched purchases; any state other than PURCHASED returns before
     * anything is recorded or granted.
     */
    @Override
    public void onSuccess(m0_2 purchase) {
        if (m0_2.a_2.PURCHASED != purchase.e) {
            return;
        }
        AppPreferences.recordPurchase(purchase.a);
        AppPreferences.setNeverPurchased(false);
        String type = "unknown";
        int amount = 0;
        // purchases priced at ten dollars or more
        boolean over9Usd = false;

        // Day of year runs 1 to 366 and is saved next to the premium SKU; subscription SKUs match
        // no case in the switch below, so their type stays "unknown".
        if (subscriptionSkus.contains(purchase.a)) {
            AppPreferences.startPremium(purchase.a);
            AppPreferences.setPremiumPurchaseDay(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
            EventBus.getDefault().post(new AllImagesUnlockedEvent());
        }
        // Runs for every purchased SKU, subscriptions included, before any reward is requested.
        AppPreferences.registerPurchase();

        // Energy cases post EnergyChangedHolder as soon as grantEnergy returns, not from inside
        // its success callback; gem cases post nothing extra. Example: gems10dollar sets type
        // "gems", amount 1000 and over9Usd true, so PurchaseOver9usd is logged below.
        switch (purchase.a) {
            case "energy1dollar":
                type = "energy";
                grantEnergy(purchase, 100);
                EventBus.getDefault().post(new EnergyChangedHolder());
                break;
            case "energy1dollar_x2":
                type = "energy";
                grantEnergy(purchase, 200);
                EventBus.getDefault().post(new EnergyChangedHolder());
                break;
            case "energy3dollar":
                type = "energy";
                grantEnergy(purchase, 350);
                EventBus.getDefault().post(new EnergyChangedHolder());
                break;
            case "energy3dollar_x2":
                type = "energy";
                grantEnergy(purchase, 700);
                EventBus.getDefault().post(new EnergyChangedHolder());
                break;
            case "energy5dollar":
                type = "energy";
                grantEnergy(purchase, 600);
                EventBus.getDefault().post(new EnergyChangedHolder());
                break;
            case "energy5dollar_x2":
                type = "energy";
                grantEnergy(purchase, 1200);
                EventBus.getDefault().post(new EnergyChangedHolder());
                break;
            case "energy10dollar":
                type = "energy";
                over9Usd = true;
                grantEnergy(purchase, 1300);
                EventBus.getDefault().post(new EnergyChangedHolder());
                break;
            case "energy10dollar_x2":
                grantEnergy(purchase, 2600);
                type = "energy";
                over9Usd = true;
                EventBus.getDefault().post(new EnergyChangedHolder());
                break;
            case "energy25dollar_x2":
                grantEnergy(purchase, 7000);
                type = "energy";
                over9Usd = true;
                EventBus.getDefault().post(new EnergyChangedHolder());
                break;
            case "energy25dollar":
                grantEnergy(purchase, 3500);
                type = "energy";
                over9Usd = true;
                EventBus.getDefault().post(new EnergyChangedHolder());
                break;
            case "energy50dollar":
                grantEnergy(purchase, 8000);
                type = "energy";
                over9Usd = true;
                EventBus.getDefault().post(new EnergyChangedHolder());
                break;
            case "energy50dollar_x2":
                grantEnergy(purchase, 16000);
                type = "energy";
                over9Usd = true;
                EventBus.getDefault().post(new EnergyChangedHolder());
                break;
            case "gems2dollar":
                type = "gems";
                amount = 175;
                grantGems(purchase, amount);
                break;
            case "gems5dollar":
                type = "gems";
                amount = 450;
                grantGems(purchase, amount);
                break;
            case "gems5dollar_x2":
                type = "gems";
                amount = 900;
                grantGems(purchase, amount);
                break;
            case "gems10dollar":
                type = "gems";
                over9Usd = true;
                amount = 1000;
                grantGems(purchase, amount);
                break;
            case "gems10dollar_x2":
                type = "gems";
                over9Usd = true;
                amount = 2000;
                grantGems(purchase, amount);
                break;
            case "gems20dollar":
                type = "gems";
                over9Usd = true;
                amount = 2500;
                grantGems(purchase, amount);
                break;
            case "gems20dollar_x2":
                type = "gems";
                over9Usd = true;
                amount = 5000;
                grantGems(purchase, amount);
                break;
            case "gems50dollar":
                type = "gems";
                over9Usd = true;
                amount = 7000;
                grantGems(purchase, amount);
                break;
            case "gems50dollar_x2":
                type = "gems";
                over9Usd = true;
                grantGems(purchase, 14000);
                break;
            case "gems99dollar":
                type = "gems";
                over9Usd = true;
                grantGems(purchase, 16000);
                break;
            case "gems99dollar_x2":
                type = "gems";
                over9Usd = true;
                grantGems(purchase, 32000);
                break;
            case "gems2dollar_x2":
                type = "gems";
                amount = 350;
                grantGems(purchase, amount);
                break;
            case "pack_starter":
            case "pack_great":
            case "pack_mega":
                // Every pack, including pack_starter, counts as over9Usd, and its SKU is posted in
                // a TextHolder.
                type = "pack";
                over9Usd = true;
                grantPack(purchase);
                EventBus.getDefault().post(new EnergyChangedHolder());
                EventBus.getDefault().post(new TextHolder(purchase.a));
                break;
        }
        // Posted and logged for every purchased SKU, including subscriptions and SKUs with no
        // case.
        EventBus.getDefault().post(new PurchaseSuccessEvent());
        GameEventLogger.logEventWithItem(GameEventLogger.AnalyticsEvent.PurchasesSuccess, purchase.a);
        Bundle params = new Bundle();
        params.putString("sku", purchase.a);
        params.putString("productType", type);
        // A new AppEventsLogger is made for each call, and it logs only when over9Usd was set.
        AppEventsLogger logger = AppEventsLogger.newLogger(this);

        if (over9Usd) {
            logger.logEvent("PurchaseOver9usd");
        }
    }

    /**
     * Public, so a subclass calling it directly skips the network and lifecycle checks in
     * purchase. The analytics event carries the payload rather than the SKU, and helper.d gets the
     * SKU, the payload, null and billingHelper.n().
     */
    public void launchPurchase(final String sku, final String payload) {
        System.err.println("purchase " + payload + " - " + this);
        billingHelper.i(new q_2.c_2() {
            @Override
            public void a(l_2 helper) {
                GameEventLogger.logEventWithItem(GameEventLogger.AnalyticsEvent.PurchasesInit, payload);
                helper.d(sku, payload, null, billingHelper.n());
            }
        });
    }

    /**
     * Prices come from what i saved with saveSkuPrices; each ShopItem pairs a base SKU with its
     * _x2 twin and shows the base SKU amount granted in onSuccess. The result puts the ShopItem
     * entries first and then the ShopPackItem entries, so callers must check each element type.
     * pack_starter is never listed, and the packs appear only when RemoteConfig allows them.
     */
    public static List<Object> getEnergyShopItems() {
        List<ShopItem> shopItems = new ArrayList<>();

        shopItems.add(new ShopItem("energy1dollar", "energy1dollar_x2", App.getInstance().getString(R.string.energypack), AppPreferences.getSkuPrice("energy1dollar"), 100, R.drawable.ic_energy_100, R.drawable.shop_buy_pink_btn, false));
        shopItems.add(new ShopItem("energy3dollar", "energy3dollar_x2", App.getInstance().getString(R.string.energypack), AppPreferences.getSkuPrice("energy3dollar"), 350, R.drawable.ic_energy_350, R.drawable.shop_buy_blue_btn, false));
        shopItems.add(new ShopItem("energy5dollar", "energy5dollar_x2", App.getInstance().getString(R.string.megapack), AppPreferences.getSkuPrice("energy5dollar"), 600, R.drawable.ic_energy_600, R.drawable.shop_buy_green_btn, false));
        shopItems.add(new ShopItem("energy10dollar", "energy10dollar_x2", App.getInstance().getString(R.string.superpack), AppPreferences.getSkuPrice("energy10dollar"), 1300, R.drawable.ic_energy_1300, R.drawable.shop_buy_green_btn, false));
        shopItems.add(new ShopItem("energy25dollar", "energy25dollar_x2", App.getInstance().getString(R.string.giantpack), AppPreferences.getSkuPrice("energy25dollar"), 3500, R.drawable.ic_energy_3500, R.drawable.shop_buy_green_btn, false));
        shopItems.add(new ShopItem("energy50dollar", "energy50dollar_x2", App.getInstance().getString(R.string.superpack), AppPreferences.getSkuPrice("energy50dollar"), 8000, R.drawable.ic_energy_8000, R.drawable.shop_buy_green_btn, false));

        if (!AppFiles.hasMarkerFile()) {
            markFeaturedItems(shopItems);
        }

        List<ShopPackItem> packItems = new ArrayList<>();

        if (RemoteConfig.getInstance().isShowPacksInShop()) {
            packItems.add(new ShopPackItem("pack_great", AppPreferences.getSkuPrice("pack_great"), R.drawable.ic_dailypack, 1400, 1800, 500, 10, 20, 10, R.drawable.ic_shop_item_bg_2, Color.parseColor("#D65310")));
            packItems.add(new ShopPackItem("pack_mega", AppPreferences.getSkuPrice("pack_mega"), R.drawable.ic_weeklypack, 3500, 3500, 1000, 30, 50, 30, R.drawable.ic_shop_item_bg_1, Color.parseColor("#c100a6")));
        }

        List<Object> result = new ArrayList<>();
        result.addAll(shopItems);
        result.addAll(packItems);
        return result;
    }

    /**
     * Built the same way as getEnergyShopItems, with the six gem SKUs and their amounts, and the
     * same two optional packs at the end.
     */
    public static List<Object> getGemShopItems() {
        List<ShopItem> shopItems = new ArrayList<>();

        shopItems.add(new ShopItem("gems2dollar", "gems2dollar_x2", App.getInstance().getString(R.string.gempack), AppPreferences.getSkuPrice("gems2dollar"), 175, R.drawable.ic_gem_175, R.drawable.shop_buy_pink_btn, false));
        shopItems.add(new ShopItem("gems5dollar", "gems5dollar_x2", App.getInstance().getString(R.string.gempack), AppPreferences.getSkuPrice("gems5dollar"), 450, R.drawable.ic_gem_450, R.drawable.shop_buy_blue_btn, false));
        shopItems.add(new ShopItem("gems10dollar", "gems10dollar_x2", App.getInstance().getString(R.string.megapack), AppPreferences.getSkuPrice("gems10dollar"), 1000, R.drawable.ic_gem_1000, R.drawable.shop_buy_green_btn, false));
        shopItems.add(new ShopItem("gems20dollar", "gems20dollar_x2", App.getInstance().getString(R.string.superpack), AppPreferences.getSkuPrice("gems20dollar"), 2500, R.drawable.ic_gem_2500, R.drawable.shop_buy_green_btn, false));
        shopItems.add(new ShopItem("gems50dollar", "gems50dollar_x2", App.getInstance().getString(R.string.giantpack), AppPreferences.getSkuPrice("gems50dollar"), 7000, R.drawable.ic_gem_7000, R.drawable.shop_buy_green_btn, false));
        shopItems.add(new ShopItem("gems99dollar", "gems99dollar_x2", App.getInstance().getString(R.string.superpack), AppPreferences.getSkuPrice("gems99dollar"), 16000, R.drawable.ic_gem_16000, R.drawable.shop_buy_green_btn, false));

        if (!AppFiles.hasMarkerFile()) {
            markFeaturedItems(shopItems);
        }

        List<ShopPackItem> packItems = new ArrayList<>();

        if (RemoteConfig.getInstance().isShowPacksInShop()) {
            packItems.add(new ShopPackItem("pack_great", AppPreferences.getSkuPrice("pack_great"), R.drawable.ic_dailypack, 1400, 1800, 500, 10, 20, 10, R.drawable.ic_shop_item_bg_2, Color.parseColor("#D65310")));
            packItems.add(new ShopPackItem("pack_mega", AppPreferences.getSkuPrice("pack_mega"), R.drawable.ic_weeklypack, 3500, 3500, 1000, 30, 50, 30, R.drawable.ic_shop_item_bg_1, Color.parseColor("#c100a6")));
        }

        List<Object> result = new ArrayList<>();
        result.addAll(shopItems);
        result.addAll(packItems);
        return result;
    }

    /**
     * Reversing, marking the first N and reversing back marks the last N items in their original
     * order and leaves the list order unchanged. Example: six items and a count of 2 mark the
     * fifth and sixth; a count of 0 or less marks none, and a count above the size marks all. The
     * list is changed in place, so it must support set.
     */
    public static void markFeaturedItems(List<ShopItem> shopItems) {
        // mark the configured number of items, counting from the end of the list
        Collections.reverse(shopItems);
        int featureCount = RemoteConfig.getInstance().getFirstPurchaseItemsCount();
        for (ShopItem shopItem : shopItems) {
            if (featureCount <= 0) {
                break;
            } else {
                shopItem.setFeatured(true);
                featureCount--;
            }
        }
        Collections.reverse(shopItems);
    }

    /**
     * The "inapp" list holds all 27 SKUs handled by the grant switches in i and onSuccess, and the
     * "subs" list holds the two entries of subscriptionSkus; this activity is passed as the
     * listener that receives the result in i or h.
     */
    public void initBilling() {
        d0_2.d_2 builder = d0_2.d_2.b();
        builder.d();
        builder.g(
                "inapp",
                "gems2dollar",
                "gems5dollar",
                "gems10dollar",
                "gems20dollar",
                "gems50dollar",
                "gems99dollar",
                "energy1dollar",
                "energy3dollar",
                "energy5dollar",
                "energy10dollar",
                "energy25dollar",
                "energy50dollar",
                "gems2dollar_x2",
                "gems5dollar_x2",
                "gems10dollar_x2",
                "gems20dollar_x2",
                "gems50dollar_x2",
                "gems99dollar_x2",
                "energy1dollar_x2",
                "energy3dollar_x2",
                "energy5dollar_x2",
                "energy10dollar_x2",
                "energy25dollar_x2",
                "energy50dollar_x2",
                "pack_starter",
                "pack_great",
                "pack_mega");
        builder.g("subs", "monthlypremium", "weeklypremium");
        billingHelper.d(builder, this);
    }
}
