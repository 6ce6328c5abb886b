package com.jalsario.premium.coloring.book.model;

/**
 * The content server's version of a story (storyN_version.json).
 */
public class StoryVersion {
    private long version;

    public long getVersion() {
        return version;
    }
}
