/*
 * Wraps one SlideWrapper in a final field, set once at construction and returned by getSlide.
 */
package app.ui.events;

import com.jalsario.premium.coloring.book.model.SlideWrapper;

public class SlideCarrier {

    private final SlideWrapper slide;

    public SlideCarrier(SlideWrapper slide) {
        this.slide = slide;
    }

    public SlideWrapper getSlide() {
        return slide;
    }
}
