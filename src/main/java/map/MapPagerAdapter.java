/*
 * Keeps its own copy of the house list and gives each house a page built from that house's own
 * layout. Binding hands every page the same callback, and attaching or detaching a page turns its
 * holder's updates on or off.
 */
package map;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.homes.adapter.view_holder.HouseViewHolder;

import java.util.ArrayList;
import java.util.List;

import model.House;

/**
 * Pages of the map tab (FragmentMap's ViewPager2): one HouseViewHolder per house. A room tap goes
 * to the callback; a page refreshes its resources only while attached.
 */
public class MapPagerAdapter extends RecyclerView.Adapter<HouseViewHolder> {

    public interface Callback {
        void onSelect(int houseId, int roomId);
    }

    private final Callback callback;
    private final List<House> houses = new ArrayList<>();

    public MapPagerAdapter(Callback callback) {
        this.callback = callback;
    }

    public void setHouses(List<House> houses) {
        // Copies into the owned list, so later changes to the caller's list don't reach the pages;
        // null leaves no pages.
        this.houses.clear();
        if (houses != null) {
            this.houses.addAll(houses);
        }
        // A full refresh, since both the page count and the page layouts may change.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HouseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a layout resource id here (see getItemViewType), so it is inflated directly.
        return new HouseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false));
    }

    /** Each house has its own page layout. */
    @Override
    public int getItemViewType(int position) {
        // Houses that share a layout share a view type, so a holder may be recycled from one to
        // the other.
        return houses.get(position).getLayoutRes();
    }

    @Override
    public void onBindViewHolder(@NonNull HouseViewHolder holder, int position) {
        holder.bind(houses.get(position), callback);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull HouseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Paired with stopUpdates below, so a page updates only while it is attached to the
        // window.
        holder.startUpdates();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull HouseViewHolder holder) {
        holder.stopUpdates();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return houses.size();
    }
}
