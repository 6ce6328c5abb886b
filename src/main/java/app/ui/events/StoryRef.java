/*
 * Wraps one BaseStory set at construction; getStory returns that same reference.
 */
package app.ui.events;

import com.jalsario.premium.coloring.book.model.BaseStory;

public class StoryRef {

    private BaseStory story;

    public StoryRef(BaseStory story) {
        this.story = story;
    }

    public BaseStory getStory() {
        return story;
    }
}
