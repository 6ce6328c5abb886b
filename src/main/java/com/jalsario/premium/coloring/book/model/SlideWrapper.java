package com.jalsario.premium.coloring.book.model;

/**
 * A slide as the slide list shows it: the enabled conversation and the video attached to it, and
 * whether it was played (finished) and can be reached (unlocked).
 */
public class SlideWrapper {
    private final Slide slide;
    private Conversation dialog;
    private Video video;
    private boolean finished;
    private boolean unlocked;

    public SlideWrapper(Slide slide) {
        this.slide = slide;
    }

    public Slide getSlide() {
        return slide;
    }

    public Conversation getDialog() {
        return dialog;
    }

    public void setDialog(Conversation dialog) {
        this.dialog = dialog;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }
}
