/*
 * Wraps one SlideWrapper set at construction; getSlide returns that same reference.
 */
package app.ui.events;

import com.jalsario.premium.coloring.book.model.SlideWrapper;

public class SlideDeck {

    private SlideWrapper slide;

    public SlideDeck(SlideWrapper slide) {
        this.slide = slide;
    }

    public SlideWrapper getSlide() {
        return slide;
    }
}
