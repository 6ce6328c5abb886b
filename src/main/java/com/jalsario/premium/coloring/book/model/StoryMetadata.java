/*
 * Holds a story's id, image and counts, plus titles, chapter names and descriptions in eight
 * languages, and picks a title or description for the device's language. getTitle and
 * getDescription switch on Locale.getDefault().getLanguage() over fr, de, it, es, pt, uk and ru,
 * and send any other code to English. Both fall back to the English text when the chosen value is
 * null or empty. The per-language getters return raw field values with no fallback.
 */
package com.jalsario.premium.coloring.book.model;

import android.text.TextUtils;

import java.util.Locale;

public class StoryMetadata {

    private String id;
    private String image;

    private String titleEn;
    private String titleFr;
    private String titleIt;
    private String titleDe;
    private String titleEs;
    private String titlePt;
    private String titleUk;
    private String titleRu;

    private String chapterNameEn;
    private String chapterNameFr;
    private String chapterNameIt;
    private String chapterNameDe;
    private String chapterNameEs;
    private String chapterNamePt;
    private String chapterNameUk;
    private String chapterNameRu;

    private int chapters;

    private String descriptionEn;
    private String descriptionFr;
    private String descriptionIt;
    private String descriptionDe;
    private String descriptionEs;
    private String descriptionPt;
    private String descriptionUk;
    private String descriptionRu;

    private int mainVideos;
    private int mainSlides;
    private int mainDialogs;

    private int minSlides;
    private int maxSlides;
    private int totalSlides;

    public int getChapters() {
        return chapters;
    }

    /**
     * Example: with the device language de and descriptionDe empty, the switch picks the empty
     * German text and the final check returns descriptionEn instead; for ja the default branch
     * returns English directly. The English value may itself be null, and it is then returned as
     * is.
     */
    public String getDescription() {
        String description;
        // getLanguage returns a lowercase ISO code, so Ukrainian matches uk.
        switch (Locale.getDefault().getLanguage()) {
            case "fr":
                description = getDescriptionFr();
                break;
            case "de":
                description = getDescriptionDe();
                break;
            case "it":
                description = getDescriptionIt();
                break;
            case "es":
                description = getDescriptionEs();
                break;
            case "pt":
                description = getDescriptionPt();
                break;
            case "uk":
                description = getDescriptionUk();
                break;
            case "ru":
                description = getDescriptionRu();
                break;
            default:
                description = getDescriptionEn();
                break;
        }

        // TextUtils.isEmpty treats null and the empty string alike, so a missing translation and a
        // blank one both fall back.
        return TextUtils.isEmpty(description) ? getDescriptionEn() : description;
    }

    public String getDescriptionDe() {
        return descriptionDe;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public String getDescriptionEs() {
        return descriptionEs;
    }

    public String getDescriptionFr() {
        return descriptionFr;
    }

    public String getDescriptionIt() {
        return descriptionIt;
    }

    public String getDescriptionPt() {
        return descriptionPt;
    }

    public String getDescriptionRu() {
        return descriptionRu;
    }

    public String getDescriptionUk() {
        return descriptionUk;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getMaxSlides() {
        return maxSlides;
    }

    /**
     * Same selection and fallback as getDescription, applied to the title fields; the two switches
     * must be kept in step when a language is added.
     */
    public String getTitle() {
        String title;
        switch (Locale.getDefault().getLanguage()) {
            case "fr":
                title = getTitleFr();
                break;
            case "de":
                title = getTitleDe();
                break;
            case "it":
                title = getTitleIt();
                break;
            case "es":
                title = getTitleEs();
                break;
            case "pt":
                title = getTitlePt();
                break;
            case "uk":
                title = getTitleUk();
                break;
            case "ru":
                title = getTitleRu();
                break;
            default:
                title = getTitleEn();
                break;
        }

        return TextUtils.isEmpty(title) ? getTitleEn() : title;
    }

    public String getTitleDe() {
        return titleDe;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getTitleEs() {
        return titleEs;
    }

    public String getTitleFr() {
        return titleFr;
    }

    public String getTitleIt() {
        return titleIt;
    }

    public String getTitlePt() {
        return titlePt;
    }

    public String getTitleRu() {
        return titleRu;
    }

    public String getTitleUk() {
        return titleUk;
    }
}
