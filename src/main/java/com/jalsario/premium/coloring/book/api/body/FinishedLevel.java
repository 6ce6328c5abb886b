package com.jalsario.premium.coloring.book.api.body;

import java.util.Objects;

/**
 * A finished level queued for upload: its key and when it was finished. Equal over both fields, so
 * that a sent set can be removed from the queue.
 */
public class FinishedLevel {
    private String levelId;
    private long time;

    public FinishedLevel(String levelId, long time) {
        this.levelId = levelId;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FinishedLevel)) {
            return false;
        }
        FinishedLevel that = (FinishedLevel) o;
        return time == that.time && Objects.equals(levelId, that.levelId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(levelId, time);
    }
}
