/*
 * Supplies the rows of a mixed list of shop entries. Each entry's runtime type picks one of three
 * view types, and that type picks the holder and its binding. ShopItem rows get start() when
 * attached to the window and stop() when detached, so whatever they run happens only while the row
 * is attached. The list is kept by reference, and refresh changes its ShopItem entries in place
 * before redrawing every row.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.model.ShopItem;
import com.jalsario.premium.coloring.book.model.ShopPackItem;

import app.binding.ShopItemBinding;
import app.binding.ShopPackItemBinding;
import app.shop.holder.PlaceholderViewHolder;
import app.shop.holder.ShopItemViewHolder;
import app.shop.holder.ShopPackViewHolder;

import java.util.List;

/**
 * The shop's rows (StoreActivity.getGemShopItems/getEnergyShopItems): a ShopItem row, a
 * ShopPackItem row, or an empty placeholder for anything else.
 */
public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These ids only need to differ from each other, because getItemViewType produces them and
     * onCreateViewHolder switches on them.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_PACK = 1;
    private static final int TYPE_OTHER = 2;

    /**
     * Kept as the caller passed it. Later changes to this list show up on the next layout, but
     * only refresh notifies the view of them.
     */
    private final List<Object> items;

    public ShopAdapter(List<Object> items) {
        this.items = items;
    }

    /**
     * Called after a purchase success: the first purchase is made, so no row offers its
     * first-purchase double any more (StoreActivity lists none once that purchase has left its
     * marker file).
     */
    public void refresh() {
        // Only ShopItem entries carry the featured flag, so packs and other entries are left as
        // they are.
        for (Object item : items) {
            if (item instanceof ShopItem) {
                ((ShopItem) item).setFeatured(false);
            }
        }
        // Redraws every row, because any number of rows may have changed and no per-row changes
        // are tracked.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // ShopItem is checked first. Any entry that is neither a ShopItem nor a ShopPackItem, such
        // as a String, gets TYPE_OTHER.
        Object item = items.get(position);
        if (item instanceof ShopItem) {
            return TYPE_ITEM;
        }
        return item instanceof ShopPackItem ? TYPE_PACK : TYPE_OTHER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ITEM) {
            return new ShopItemViewHolder(ShopItemBinding.inflate(inflater, parent, false));
        }
        if (viewType == TYPE_PACK) {
            return new ShopPackViewHolder(ShopPackItemBinding.inflate(inflater, parent, false));
        }
        // Other entries get an empty View, so the list still keeps one row per entry. Nothing is
        // ever bound to it.
        return new PlaceholderViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class. The cast matches the entry because the holder was
        // created for this position's view type.
        if (holder instanceof ShopItemViewHolder) {
            ((ShopItemViewHolder) holder).bind((ShopItem) items.get(position));
        } else if (holder instanceof ShopPackViewHolder) {
            ((ShopPackViewHolder) holder).bind((ShopPackItem) items.get(position));
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Paired with stop() in onViewDetachedFromWindow, so each start is matched when the row
        // leaves the window.
        if (holder instanceof ShopItemViewHolder) {
            ((ShopItemViewHolder) holder).start();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Stops before the superclass handles the detach, the reverse of the order used on attach.
        if (holder instanceof ShopItemViewHolder) {
            ((ShopItemViewHolder) holder).stop();
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
