/*
 * Opens a ShopDialog over StoreActivityTest.ShopScreen and taps a buy button, following the
 * purchase through the EventBus with StoreActivityTest.Recorder. Both the activity and the
 * recorder are registered with the default EventBus before the dialog is shown. With the default
 * unpaid billing, the tap must send the item's name and an inapp request, end with one error and
 * leave gems unchanged. With PaidStore set on the billing before the activity starts, a featured
 * first purchase pays its gems and its row drops the first-purchase label. tearDown restores
 * Billing.UNPAID, dismisses the dialog and unregisters both subscribers.
 */
package dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.ShopItem;

import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.jalsario.premium.coloring.book.App;

import app.support.AppPreferences;
import rd.Billing;
import shop.StoreActivity;
import shop.StoreActivityTest;

@RunWith(RobolectricTestRunner.class)
public class ShopDialogTest {
    /**
     * One recorder per test instance, keeping the last name, request and error it receives.
     */
    private final StoreActivityTest.Recorder recorder = new StoreActivityTest.Recorder();
    private StoreActivity activity;
    private ShopDialog dialog;

    @After
    public void tearDown() {
        // Puts the unpaid store back so a PaidStore set by one test does not change the purchases
        // of another.
        App.getInstance().getBilling().setStore(Billing.UNPAID);
        dialog.dismiss();
        EventBus.getDefault().unregister(recorder);
        EventBus.getDefault().unregister(activity);
    }

    @Test
    public void gemsTabListsTheGemItemsAndBuyingEndsUnpaid() {
        activity = Robolectric.buildActivity(StoreActivityTest.ShopScreen.class).setup().get();
        // the home screen registers the store for purchase requests
        EventBus.getDefault().register(activity);
        EventBus.getDefault().register(recorder);
        int gems = AppPreferences.getDiamonds();

        // With these arguments the list must hold exactly the items of
        // StoreActivity.getGemShopItems.
        dialog = new ShopDialog(activity, true, false);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        RecyclerView list = dialog.findViewById(R.id.shopRecyclerView);
        List<Object> items = StoreActivity.getGemShopItems();
        assertEquals(items.size(), list.getAdapter().getItemCount());
        ShopItem first = (ShopItem) items.get(0);
        // The first gem item is expected to be gems2dollar.
        assertEquals("gems2dollar", first.getSku());

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(first.getTitle(), ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.findViewById(R.id.buyBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // A first purchase asks for its own sku, so the expected name and request follow the
        // item's flag.
        String sku = first.isFirstPurchase() ? first.getFirstPurchaseSku() : first.getSku();
        assertEquals(sku, recorder.name.getName());
        // The request pairs the product type inapp with that sku.
        assertEquals("inapp", recorder.request.getFirst());
        assertEquals(sku, recorder.request.getSecond());
        // The unpaid billing has to end the purchase with exactly one non-null error, and no gems
        // paid.
        assertNotNull(recorder.error);
        assertEquals(1, recorder.errors);
        assertEquals(gems, AppPreferences.getDiamonds());
    }

    @Test
    public void aPaidFirstPurchaseGrantsDoubleAndTheOpenShopDropsItsDoubleOffers() {
        App.getInstance().getBilling().setStore(new StoreActivityTest.PaidStore());
        activity = Robolectric.buildActivity(StoreActivityTest.ShopScreen.class).setup().get();
        EventBus.getDefault().register(activity);
        EventBus.getDefault().register(recorder);
        int gems = AppPreferences.getDiamonds();
        dialog = new ShopDialog(activity, true, false);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.shopRecyclerView);
        // the last gem items are the featured first purchases (remote config: 2)
        list.scrollToPosition(4);
        // After scrolling, the idle lets the list bind position 4, whose holder would otherwise be
        // null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.firstPurchaseLabel).getVisibility());

        row.findViewById(R.id.buyBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The first purchase asks for the doubled sku gems50dollar_x2.
        assertEquals("gems50dollar_x2", recorder.request.getSecond());
        // The paid doubled offer adds 14000 gems.
        assertEquals(gems + 14000, AppPreferences.getDiamonds());
        // Fetched again because the list may have rebound the row after the purchase; the label
        // must now be gone.
        row = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.firstPurchaseLabel).getVisibility());
    }
}
