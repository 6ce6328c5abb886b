/*
 * Holds one level: its number, an inclusive diamond range from start to end, and int title and
 * icon values, all fixed by the constructor.
 */
package com.jalsario.premium.coloring.book.model;

public class UserLevel {
    private int levelNumber;
    private int title;
    private int icon;
    private int start;
    private int end;

    /**
     * The parameter order is number, start, end, title, icon, which differs from the order of the
     * fields.
     */
    public UserLevel(int levelNumber, int start, int end, int title, int icon) {
        this.levelNumber = levelNumber;
        this.start = start;
        this.end = end;
        this.title = title;
        this.icon = icon;
    }

    public int getEnd() {
        return end;
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    /**
     * The range is inclusive at both ends: with start 100 and end 199, both 100 and 199 match and
     * 200 does not.
     */
    public boolean isInRange(int diamonds) {
        return diamonds >= start && diamonds <= end;
    }
}
