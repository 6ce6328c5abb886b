/*
 * Shows one item_lang row per language item and hands each item to its view holder. getLanguages
 * returns the same list the adapter reads from, so a caller that changes that list must notify the
 * adapter itself.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.LanguageItem;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.LanguageItemViewHolder;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageItemViewHolder> {

    private final List<LanguageItem> languages;

    public LanguageAdapter(List<LanguageItem> languages) {
        this.languages = languages;
    }

    /**
     * Returns the live list, not a copy. Changes to it reach the screen only after the adapter is
     * notified.
     */
    public List<LanguageItem> getLanguages() {
        return languages;
    }

    @Override
    public LanguageItemViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new LanguageItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lang, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(LanguageItemViewHolder holder, int position) {
        holder.bind(languages.get(position));
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }
}
