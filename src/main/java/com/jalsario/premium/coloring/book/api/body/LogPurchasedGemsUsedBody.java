package com.jalsario.premium.coloring.book.api.body;

/**
 * Body of the purchased-gems use log call: how many purchased gems were used in a story.
 */
public class LogPurchasedGemsUsedBody {
    private String storyId;
    private int count;

    public LogPurchasedGemsUsedBody(String storyId, int count) {
        this.storyId = storyId;
        this.count = count;
    }
}
