/*
 * Fills one bundle row with its counts of gems, energy, coins, buckets, hints and brushes, its
 * artwork and its prices. A tap on its buy button posts a name holder, then an in-app purchase
 * request, for the pack SKU.
 */
package app.shop.holder;

import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.model.ShopPackItem;

import app.binding.ShopPackItemBinding;
import app.support.AppPreferences;
import app.ui.events.NameHolder;
import app.ui.events.PurchaseRequest;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ShopPackViewHolder extends RecyclerView.ViewHolder {
    private ShopPackItemBinding views;

    public ShopPackViewHolder(ShopPackItemBinding views) {
        super(views.getRoot());
        this.views = views;
        views.oldPrice.setPaintFlags(views.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private static void postPurchase(ShopPackItem item, View view) {
        EventBus.getDefault().post(new NameHolder(item.getSku()));
        EventBus.getDefault().post(new PurchaseRequest("inapp", item.getSku()));
    }

    public void bind(ShopPackItem item) {
        // The plate background and the discount badge both come from resource ids on the pack.
        views.packPriceBg.setBackgroundResource(item.getPlateResId());

        views.packGemsCount.setText(String.valueOf(item.getGems()));
        views.packEnergyCount.setText(String.valueOf(item.getEnergy()));
        views.packCoinsCount.setText(String.valueOf(item.getCoins()));
        views.packBucketCount.setText(String.valueOf(item.getBuckets()));
        views.packHintCount.setText(String.valueOf(item.getHints()));
        views.packBrushCount.setText(String.valueOf(item.getBrushes()));

        views.discountImage.setImageResource(item.getDiscountImageResId());

        views.packPlus.setTextColor(item.getPlusColor());
        views.packPlus2.setTextColor(item.getPlusColor());

        // The crossed-out price is shown as twice the current price.
        float oldPrice = AppPreferences.getSkuPriceMicros(item.getSku()) * 2.0F;
        views.oldPrice.setPaintFlags(views.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Micros are divided by a million: a price of 4,990,000 micros becomes 9,980,000 after
        // doubling and prints as 9.98, using the decimal separator of the default locale.
        views.oldPrice.setText(String.format(Locale.getDefault(),
                "%.02f",
                oldPrice / 1000000));
        // The current price comes from the item itself, not from the stored micros used for the
        // old price.
        views.newPrice.setText(item.getPrice());

        views.packBuyBtn.setOnClickListener(view -> postPurchase(item, view));
    }
}
