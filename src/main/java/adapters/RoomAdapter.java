/*
 * Shows one page per part of the given room. Both the count and the binding read room.getParts()
 * each time they are called, so the parts list must not change without notifying this adapter.
 * Each page holder registers while attached and unregisters on detach.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.homes.adapter.view_holder.RoomPartViewHolder;

import model.Room;

/**
 * The pages of the room editor, one per room part. A page receives the editor's events while it is
 * attached.
 */
public class RoomAdapter extends RecyclerView.Adapter<RoomPartViewHolder> {
    /**
     * The room is shared, not copied. Its parts list is the live data source for every page.
     */
    private final Room room;

    public RoomAdapter(Room room) {
        this.room = room;
    }

    @NonNull
    @Override
    public RoomPartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoomPartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_part, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RoomPartViewHolder holder, int position) {
        // The position indexes straight into the parts list, so page order follows list order.
        holder.bind(room.getParts().get(position));
    }

    @Override
    public int getItemCount() {
        return room.getParts().size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RoomPartViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Registers only after the superclass has handled the attach.
        holder.register();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RoomPartViewHolder holder) {
        // Unregisters before the superclass handles the detach, so a page that has left the window
        // no longer receives events.
        holder.unregister();
        super.onViewDetachedFromWindow(holder);
    }
}
