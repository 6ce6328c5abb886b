package com.jalsario.premium.coloring.book.model;

/**
 * A preference flag that a slide sets once its picture is finished (restored at login).
 */
public class Flag {
    private String key;

    public String getKey() {
        return key;
    }
}
