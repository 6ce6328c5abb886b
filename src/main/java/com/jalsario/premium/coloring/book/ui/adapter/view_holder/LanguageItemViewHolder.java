/*
 * Binds one language entry to a carousel page. The constructor fills the two annotated views from
 * the row layout, and bind() then sets them from the item's resource ids.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.LanguageItem;

/**
 * One page of the language carousel (LanguageAdapter): the language's name and its flag.
 */
public class LanguageItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.langTitle)
    TextView title;

    @BindView(R.id.langIcon)
    ImageView langIcon;

    public LanguageItemViewHolder(View itemView) {
        super(itemView);
        // Must run before bind(), since title and langIcon stay null until ButterKnife fills them.
        ButterKnife.bind(this, itemView);
    }

    public void bind(LanguageItem item) {
        // setText with an int loads a string resource, so getNameResId must be a real string id,
        // not a number to show.
        title.setText(item.getNameResId());
        langIcon.setImageResource(item.getFlagResId());
    }
}
