/*
 * Shows one item_character row per character of a story. Each row is bound with the story id and
 * with a flag for whether that character is in the selected list. The selected list is held by
 * reference and checked on every bind.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.Character2;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.CharacterItemViewHolder;

import java.util.List;

public class CharacterAdapter extends RecyclerView.Adapter<CharacterItemViewHolder> {

    private final String storyId;
    private List<Character2> selected;
    private final List<Character2> characters;

    public CharacterAdapter(String storyId, List<Character2> characters, List<Character2> selected) {
        this.storyId = storyId;
        this.characters = characters;
        this.selected = selected;
    }

    @Override
    public CharacterItemViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new CharacterItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_character, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(CharacterItemViewHolder holder, int position) {
        // contains relies on Character2 equality, and it is checked again on each bind. A change
        // to the selected list therefore shows up only after the row is bound again.
        holder.bind(storyId, characters.get(position), selected.contains(characters.get(position)));
    }

    @Override
    public int getItemCount() {
        return characters.size();
    }

}
