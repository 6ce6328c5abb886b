package com.jalsario.premium.coloring.book.model;

/**
 * A video shown after a slide (1-based slideNumber; 0 inside a tail). Its id is the video's file
 * name under images/storyId/ and the key of its done flag.
 */
public class Video {
    private String id;
    private int slideNumber;

    public String getId() {
        return id;
    }

    public int getSlideNumber() {
        return slideNumber;
    }
}
