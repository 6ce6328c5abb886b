package com.jalsario.premium.coloring.book.api;

/**
 * Answer of the synchronize call: whether the server stored the uploaded progress.
 */
public class SynchronizationResult {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
