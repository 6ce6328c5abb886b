package com.jalsario.premium.coloring.book.api.body;

/**
 * Body of the story review call: the user's token, the story and its three ratings with a comment.
 */
public class StoryReviewBody {
    private String token;
    private String storyId;
    private int plot;
    private int images;
    private int length;
    private String comment;

    public StoryReviewBody(String token, String storyId, int plot, int images, int length, String comment) {
        this.token = token;
        this.storyId = storyId;
        this.plot = plot;
        this.images = images;
        this.length = length;
        this.comment = comment;
    }
}
