/*
 * Stores one BaseStory given to the constructor, with no getter declared.
 */
package app.ui.events;

import com.jalsario.premium.coloring.book.model.BaseStory;

public class StoryHolder {


    private BaseStory story;

    public StoryHolder(BaseStory story) {
        this.story = story;
    }
}
