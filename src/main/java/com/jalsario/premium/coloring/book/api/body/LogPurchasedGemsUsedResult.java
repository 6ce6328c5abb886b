package com.jalsario.premium.coloring.book.api.body;

/**
 * Server answer: whether the call was stored.
 */
public class LogPurchasedGemsUsedResult {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
