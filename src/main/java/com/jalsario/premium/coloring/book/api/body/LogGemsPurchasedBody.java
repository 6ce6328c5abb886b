package com.jalsario.premium.coloring.book.api.body;

/**
 * Body of the gems purchase log call: a count of purchased gems.
 */
public class LogGemsPurchasedBody {
    private int count;

    public LogGemsPurchasedBody(int count) {
        this.count = count;
    }
}
