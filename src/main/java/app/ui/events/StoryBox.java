/*
 * Stores one BaseStory given to the constructor, with no getter declared.
 */
package app.ui.events;

import com.jalsario.premium.coloring.book.model.BaseStory;

public class StoryBox {

    private BaseStory story;

    public StoryBox(BaseStory story) {
        this.story = story;
    }
}
