package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.model.Description;
import com.squareup.picasso.Picasso;

/**
 * One row of DescriptionsActivity: a character's description text, with the character's name and
 * the description picture when the row layout has them (the compact layout has neither).
 */
public class DescriptionItemViewHolder extends RecyclerView.ViewHolder {

    TextView name;

    TextView descriptionTextView;

    ImageView avatar;

    // the pictures' folder on the media host: characters, or proofs for DescriptionProofItemViewHolder
    private final String folder;

    public DescriptionItemViewHolder(View itemView) {
        this(itemView, "characters");
    }

    protected DescriptionItemViewHolder(View itemView, String folder) {
        super(itemView);
        this.folder = folder;
        ButterKnife.bind(this, itemView);
    }

    /**
     * storyId is the adapter's title (DescriptionsActivity passes the story id), characterName its
     * subtitle. The picture is the character picture of the same name, as on the characters grid.
     */
    public void bind(String storyId, String characterName, Description description) {
        descriptionTextView.setText(description.getText());
        if (name != null) {
            name.setText(characterName);
        }
        if (avatar != null && description.getImageName() != null) {
            Picasso.get()
                    .load("https://media.example/" + folder + "/" + storyId + "/" + description.getImageName() + ".1.0.webp")
                    .into(avatar);
        }
    }
}
