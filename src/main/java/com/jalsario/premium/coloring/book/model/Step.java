package com.jalsario.premium.coloring.book.model;

/**
 * One fill of the colouring game at a picture point, kept for undo and replay.
 */
public class Step {
    private int x;
    private int y;

    public Step(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
