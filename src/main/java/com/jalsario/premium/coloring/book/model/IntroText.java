package com.jalsario.premium.coloring.book.model;

/**
 * One text of the story 3 intro (asset intro_story_3_text.json).
 */
public class IntroText {
    private String text;

    public String getText() {
        return text;
    }
}
