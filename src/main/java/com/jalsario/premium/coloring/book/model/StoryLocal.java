/*
 * Story built from local resource ids. It fills the base story's id, title, audio and finish badge
 * through inherited setters and starts with empty slide and dialog lists. It keeps three resource
 * ids of its own for background, item background and layout.
 */
package com.jalsario.premium.coloring.book.model;

import java.util.ArrayList;

public class StoryLocal extends BaseStory {

    private final int backgroundResId;
    private final int itemBackgroundResId;
    private final int layoutResId;

    public StoryLocal(String id, String title, int backgroundResId, int itemBackgroundResId, String audio, int layoutResId, int finishedImageResId) {
        setId(id);
        setStoryTitle(title);
        this.backgroundResId = backgroundResId;
        this.itemBackgroundResId = itemBackgroundResId;
        setSlides(new ArrayList<>());
        setDialogs(new ArrayList<>());
        setAudio(audio);
        this.layoutResId = layoutResId;
        setFinishBadge(finishedImageResId);
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getItemBackgroundResId() {
        return itemBackgroundResId;
    }

    public int getLayoutResId() {
        return layoutResId;
    }
}
