/*
 * Lists the upgrade options for one item and tracks two markers: current, the option in place, and
 * selected, the last one tapped. The list starts empty until showUpgrades fills it and resets both
 * markers to current. A tap moves selected, redraws every cell, then calls the listener.
 * clearSelection moves selected back to current without calling the listener.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.homes.adapter.view_holder.UpgradeViewHolder;

import java.util.ArrayList;
import java.util.List;

import model.RoomItemUpgrade;

/**
 * The upgrades panel of the room editor: the options for one wall, floor or object. The selection
 * starts on the option in place; a tap selects a cell and tells the listener.
 */
public class UpgradesAdapter extends RecyclerView.Adapter<UpgradeViewHolder> {

    public interface OnUpgradeSelected {
        void onSelected(RoomItemUpgrade upgrade);
    }

    private final List<RoomItemUpgrade> upgrades = new ArrayList<>();
    /**
     * The option in place. It only changes when showUpgrades is called.
     */
    private RoomItemUpgrade current;
    /**
     * Equal to current until a cell is tapped. getSelectedUpgrade returns it.
     */
    private RoomItemUpgrade selected;
    private OnUpgradeSelected listener;

    public void showUpgrades(RoomItemUpgrade current, List<RoomItemUpgrade> upgrades, OnUpgradeSelected listener) {
        this.current = current;
        this.selected = current;
        this.listener = listener;
        this.upgrades.clear();
        // The options are copied into this adapter's own list, so later changes to the caller's
        // list do not affect it.
        this.upgrades.addAll(upgrades);
        notifyDataSetChanged();
    }

    public RoomItemUpgrade getSelectedUpgrade() {
        return selected;
    }

    public void clearSelection() {
        selected = current;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UpgradeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UpgradeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upgrade, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UpgradeViewHolder holder, int position) {
        RoomItemUpgrade item = upgrades.get(position);
        // The holder gets both markers, so it can tell apart the option in place and the selected
        // one.
        holder.bind(item, current, selected);
        // The click listener is set again on every bind and captures this position's item. A
        // recycled holder therefore always reports the item it is showing now.
        holder.itemView.setOnClickListener(v -> {
            // selected is set before the listener runs, so getSelectedUpgrade called inside the
            // callback returns the tapped item.
            selected = item;
            notifyDataSetChanged();
            // The listener is null if showUpgrades was passed null, or if showUpgrades was never
            // called.
            if (listener != null) {
                listener.onSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return upgrades.size();
    }
}
