package com.jalsario.premium.coloring.book.model;

/**
 * A chapter of a story: number orders the chapters, slideNumber is its first slide (1-based) and
 * lastSlideNumber its last one.
 */
public class Chapter {
    private String id;
    private int number;
    private int slideNumber;
    private int lastSlideNumber;
    private String title;
    private String image;

    public String getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public int getSlideNumber() {
        return slideNumber;
    }

    public int getLastSlideNumber() {
        return lastSlideNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
