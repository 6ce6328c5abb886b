package com.jalsario.premium.coloring.book.model;

/**
 * A speaker of a conversation; image names the portrait under dialogs/storyId/.
 */
public class Personage {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
