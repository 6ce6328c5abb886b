/*
 * Wraps one SlideWrapper set at construction; getSlide returns that same reference.
 */
package app.ui.events;

import com.jalsario.premium.coloring.book.model.SlideWrapper;

public class SlideRef {

    private SlideWrapper slide;

    public SlideRef(SlideWrapper slide) {
        this.slide = slide;
    }

    public SlideWrapper getSlide() {
        return slide;
    }
}
