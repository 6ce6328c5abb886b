/*
 * Wraps one Chapter set at construction; getChapter returns that same reference.
 */
package app.ui.events;

import com.jalsario.premium.coloring.book.model.Chapter;

public class ChapterHolder {

    private Chapter chapter;

    public ChapterHolder(Chapter chapter) {
        this.chapter = chapter;
    }

    public Chapter getChapter() {
        return chapter;
    }
}
