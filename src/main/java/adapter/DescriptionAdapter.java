/*
 * Shows a list of descriptions, with every row bound to the same title and subtitle. A description
 * with no image name gets the compact layout (view type 1), and any other gets the full layout
 * (view type 0). getItemViewType picks the type, and onCreateViewHolder turns it back into a
 * layout.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.Description;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.DescriptionItemViewHolder;

import java.util.List;

public class DescriptionAdapter extends RecyclerView.Adapter<DescriptionItemViewHolder> {

    private String title;
    private String subtitle;
    private final List<Description> descriptions;

    public DescriptionAdapter(String title, String subtitle, List<Description> descriptions) {
        this.title = title;
        this.subtitle = subtitle;
        this.descriptions = descriptions;
    }

    @Override
    public DescriptionItemViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Type 1 comes only from a null image name; any other type falls through to the full
        // layout.
        int layoutResId = type == 1 ? R.layout.item_description_compact : R.layout.item_description;
        return new DescriptionItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(DescriptionItemViewHolder holder, int position) {
        Description description = descriptions.get(position);
        // The title and subtitle are the same for every row; only the description changes.
        holder.bind(title, subtitle, description);
    }

    @Override
    public int getItemCount() {
        return descriptions.size();
    }

    @Override
    public int getItemViewType(int position) {
        return descriptions.get(position).getImageName() == null ? 1 : 0;
    }
}
