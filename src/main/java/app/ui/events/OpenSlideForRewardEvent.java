package app.ui.events;

import com.jalsario.premium.coloring.book.model.SlideWrapper;

/**
 * Asks for the given slide to be opened after its rewarded video; nothing reads the slide yet.
 */
public class OpenSlideForRewardEvent {

    private final SlideWrapper slide;

    public OpenSlideForRewardEvent(SlideWrapper slide) {
        this.slide = slide;
    }
}
