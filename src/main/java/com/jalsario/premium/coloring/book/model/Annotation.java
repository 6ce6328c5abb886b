package com.jalsario.premium.coloring.book.model;

/**
 * A speech bubble drawn over a slide preview, placed on a 1600 x 1600 grid. type "gems" grants
 * amount diamonds once.
 */
public class Annotation {
    private String text;
    private String emotion;
    private String position;
    private float x;
    private float y;
    private String type;
    private int amount;

    public String getText() {
        return text;
    }

    public String getEmotion() {
        return emotion;
    }

    public String getPosition() {
        return position;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
