package app.ui.events;

import com.jalsario.premium.coloring.book.model.Chapter;

/**
 * Sticky: asks the chapter list to select the chapter after the given (completed) one.
 */
public class SelectNextChapterEvent {

    private final Chapter chapter;

    public SelectNextChapterEvent(Chapter chapter) {
        this.chapter = chapter;
    }

    public Chapter getChapter() {
        return chapter;
    }
}
