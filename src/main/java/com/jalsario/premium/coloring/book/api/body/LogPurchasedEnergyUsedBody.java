package com.jalsario.premium.coloring.book.api.body;

/**
 * Body of the purchased-energy use log call: how much purchased energy was used in a story.
 */
public class LogPurchasedEnergyUsedBody {
    private String storyId;
    private int count;

    public LogPurchasedEnergyUsedBody(String storyId, int count) {
        this.storyId = storyId;
        this.count = count;
    }
}
