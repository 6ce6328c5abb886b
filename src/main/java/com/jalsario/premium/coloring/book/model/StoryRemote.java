/*
 * Adds display strings to a BaseStory: item and title colours, gradient start and end, banner and
 * dialog images, and eight subtitle variants (En, Ru, De, Es, Fr, It, Pt, Uk). The class has no
 * constructor or setters, so its fields are filled only from outside its own code. Each getter
 * returns the field as stored, which is null if it was never set.
 */
package com.jalsario.premium.coloring.book.model;

public class StoryRemote extends BaseStory {
    private String itemBackground;
    private String titleBackground;
    private String titleForeground;
    private String banner;
    private String subtitleEn;

    private String subtitleRu;
    /**
     * A boolean field defaults to false when it is never assigned, and this class has no getter
     * for it.
     */
    private boolean isPublished;
    private String slidesListLogo;

    private String subtitleDe;
    private String subtitleEs;
    private String subtitleFr;
    private String subtitleIt;
    private String subtitlePt;
    private String subtitleUk;
    /**
     * The gradient colours are kept as plain strings, and this class neither parses nor checks
     * them.
     */
    private String backgroundGradientColorStart;
    private String backgroundGradientColorEnd;
    private String dialogBuyStoryPreview;
    private String dialogBuyStoryBackground;
    private String newStoryDialog;

    public String getBackgroundGradientColorEnd() {
        return backgroundGradientColorEnd;
    }

    public String getBackgroundGradientColorStart() {
        return backgroundGradientColorStart;
    }

    public String getItemBackground() {
        return itemBackground;
    }

    public String getSubtitleDe() {
        return subtitleDe;
    }

    public String getSubtitleEn() {
        return subtitleEn;
    }

    public String getSubtitleEs() {
        return subtitleEs;
    }

    public String getSubtitleFr() {
        return subtitleFr;
    }

    public String getSubtitleIt() {
        return subtitleIt;
    }

    public String getSubtitlePt() {
        return subtitlePt;
    }

    public String getSubtitleRu() {
        return subtitleRu;
    }

    public String getSubtitleUk() {
        return subtitleUk;
    }

    public String getTitleBackground() {
        return titleBackground;
    }

    public String getTitleForeground() {
        return titleForeground;
    }
}
