package com.jalsario.premium.coloring.book.api.body;

/**
 * Server answer: whether the call was stored.
 */
public class LogEnergyPurchasedResult {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
