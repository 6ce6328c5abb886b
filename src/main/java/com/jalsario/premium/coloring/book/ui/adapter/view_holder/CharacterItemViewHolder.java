/*
 * Binds a story character row: its name and an avatar fetched by Picasso from a path built from
 * the story id and the first description with an image name. A locked character shows "???" and a
 * colour-filtered avatar. Each bind stores the character and the lock flag in fields. The click
 * listener, set once in the constructor, reads those fields and posts a CharacterHolder event on
 * the default EventBus only for unlocked rows.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.Character2;
import com.jalsario.premium.coloring.book.model.Description;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import jp.wasabeef.picasso.transformations.ColorFilterTransformation;

import app.ui.events.CharacterHolder;

import org.greenrobot.eventbus.EventBus;

public class CharacterItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.characterRootView)
    public ViewGroup characterRootView;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.avatar)
    ImageView avatar;

    /**
     * Holds the character from the latest bind. The click listener reads it, so a click always
     * refers to what the row currently shows.
     */
    private Character2 character;

    private boolean locked;

    // Picasso only keeps a weak reference to a Target, so the holder keeps the current one.
    private Target avatarTarget;

    public CharacterItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The listener is attached once per holder. Recycling only changes the fields it reads, so
        // it never needs registering again.
        itemView.setOnClickListener(v -> {
            if (!locked) {
                EventBus.getDefault().post(new CharacterHolder(character));
            }
        });
    }

    public void bind(String storyId, Character2 character, boolean locked) {
        this.character = character;
        this.locked = locked;

        name.setText(locked ? "???" : character.getName());

        // With null or empty descriptions, bind returns after setting the name and leaves the
        // avatar view unchanged.
        if (character.getDescriptions() == null || character.getDescriptions().isEmpty()) {
            return;
        }

        // Only the first description with a non-null image name is used. Both branches break after
        // starting their load, and entries without an image name are skipped.
        for (Description description : character.getDescriptions()) {
            if (description.getImageName() != null) {
                // A locked avatar is drawn through ColorFilterTransformation with one fixed colour instead of
                // its real colours.
                if (locked) {
                    // Locked branch: Picasso loads straight into the ImageView, with the colour
                    // filter applied as a transformation.
                    Picasso.get()
                            .load("https://media.example/characters/" + storyId + "/" + description.getImageName() + ".1.0.webp")
                            .transform(new ColorFilterTransformation(Color.parseColor("#c48747")))
                            .into(avatar);
                    break;
                } else {
                    // Unlocked branch: the bitmap arrives through a Target so it can be wrapped
                    // before display. Assigning avatarTarget inside the call keeps the strong
                    // reference described above.
                    Picasso.get()
                            .load("https://media.example/characters/" + storyId + "/" + description.getImageName() + ".1.0.webp")
                            .into(avatarTarget = new Target() {
                                // The failure and placeholder callbacks do nothing, so in those
                                // cases the avatar keeps its previous drawable.
                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                }

                                @Override
                                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                                    // Wraps the bitmap in a RippleDrawable with a white ripple and
                                    // no mask, which gives the avatar touch feedback. Passing the
                                    // app's resources gives the BitmapDrawable the display
                                    // density.
                                    RippleDrawable image = new RippleDrawable(
                                            ColorStateList.valueOf(Color.WHITE),
                                            new BitmapDrawable(App.getInstance().getResources(), bitmap),
                                            null
                                    );
                                    avatar.setImageDrawable(image);
                                }
                            });
                    break;
                }
            }
        }
    }

}
