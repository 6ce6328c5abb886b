package com.jalsario.premium.coloring.book.model;

/**
 * A story as read by Gson from its JSON file (storyN.json / storyN.json.gz). AmazonApi copies the
 * content onto the built-in story entry with the same id, after cutting the slides at lastSlideId.
 */
public class Story extends BaseStory {
    private String lastSlideId;

    public String getLastSlideId() {
        return lastSlideId;
    }
}
