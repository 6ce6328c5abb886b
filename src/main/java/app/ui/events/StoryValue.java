/*
 * Wraps one BaseStory set at construction; getStory returns that same reference.
 */
package app.ui.events;

import com.jalsario.premium.coloring.book.model.BaseStory;

public class StoryValue {

    private BaseStory story;

    public StoryValue(BaseStory story) {
        this.story = story;
    }

    public BaseStory getStory() {
        return story;
    }
}
