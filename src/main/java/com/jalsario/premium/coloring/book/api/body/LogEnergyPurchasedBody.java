package com.jalsario.premium.coloring.book.api.body;

/**
 * Body of the energy purchase log call: a count of purchased energy.
 */
public class LogEnergyPurchasedBody {
    private int count;

    public LogEnergyPurchasedBody(int count) {
        this.count = count;
    }
}
