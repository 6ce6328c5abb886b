package com.jalsario.premium.coloring.book.model;

/**
 * A timed bubble over a slide video, placed on a 1080 x 1080 grid, shown from start to end (ms).
 */
public class Subtitle {
    private String text;
    private String type;
    private String position;
    private float x;
    private float y;
    private long start;
    private long end;

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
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

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
