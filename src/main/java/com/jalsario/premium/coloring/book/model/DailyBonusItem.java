/*
 * Immutable set of five daily bonus counts, compared by value.
 */
package com.jalsario.premium.coloring.book.model;

import java.util.Objects;

public class DailyBonusItem {

    private final int gems;
    private final int energy;
    private final int hints;
    private final int buckets;
    private final int brushes;

    public DailyBonusItem(int gems, int energy, int hints, int buckets, int brushes) {
        this.gems = gems;
        this.energy = energy;
        this.hints = hints;
        this.buckets = buckets;
        this.brushes = brushes;
    }

    public int getBrushes() {
        return brushes;
    }

    public int getBuckets() {
        return buckets;
    }

    public int getEnergy() {
        return energy;
    }

    public int getGems() {
        return gems;
    }

    public int getHints() {
        return hints;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means an instance of a subclass never equals a DailyBonusItem.
        if (o == null || getClass() != o.getClass()) return false;
        DailyBonusItem item = (DailyBonusItem) o;
        return gems == item.gems && energy == item.energy && hints == item.hints && buckets == item.buckets && brushes == item.brushes;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal items get equal hash codes
        // and behave correctly as map keys or set members.
        return Objects.hash(gems, energy, hints, buckets, brushes);
    }
}
