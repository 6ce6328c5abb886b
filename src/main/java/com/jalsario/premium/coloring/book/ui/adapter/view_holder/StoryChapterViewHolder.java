/*
 * Shows one chapter's picture in a RecyclerView row. bind passes the image view, the story id and
 * the chapter's image name to StoryLoader, which does the loading.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.Chapter;

import app.support.StoryLoader;

public class StoryChapterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView image;

    public StoryChapterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(String storyId, Chapter chapter) {
        StoryLoader.getInstance().loadStoryImage(image, storyId, chapter.getImage());
    }
}
