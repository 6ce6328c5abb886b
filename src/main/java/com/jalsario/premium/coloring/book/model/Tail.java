package com.jalsario.premium.coloring.book.model;

import java.util.List;

/**
 * What one answer of a branch leads to: the slides, conversations and videos spliced in after the
 * branching slide once the tail is unlocked.
 */
public class Tail {
    private String id;
    private List<Slide> slides;
    private List<Conversation> dialogs;
    private List<Video> videos;

    public String getId() {
        return id;
    }

    public List<Slide> getSlides() {
        return slides;
    }

    public List<Conversation> getDialogs() {
        return dialogs;
    }

    public List<Video> getVideos() {
        return videos;
    }
}
