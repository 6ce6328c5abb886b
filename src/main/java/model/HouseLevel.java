/*
 * Pairs a house level number with the lowest and highest experience of its band; the min and max
 * score fields are returned as those experience bounds.
 */
package model;

/** A house level and the experience band that it covers. */
public class HouseLevel {
    private final int level;
    private final int minScore;
    private final int maxScore;

    public HouseLevel(int level, int minScore, int maxScore) {
        this.level = level;
        this.minScore = minScore;
        this.maxScore = maxScore;
    }

    public int getLevel() {
        return level;
    }

    public int getMinExperience() {
        return minScore;
    }

    public int getMaxExperience() {
        return maxScore;
    }
}
