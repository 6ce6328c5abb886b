package com.jalsario.premium.coloring.book.model;

/**
 * A text (with an optional image) about a character or proof; slideIds names the slides that
 * unlock it.
 */
public class Description {
    private String text;
    private String image;
    private String slideIds;

    public String getText() {
        return text;
    }

    public String getImageName() {
        return image;
    }

    public String getSlideIds() {
        return slideIds;
    }
}
