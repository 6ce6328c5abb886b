/*
 * Describes a choice point with three tails. Fields are grouped by the suffix 1, 2 or 3: a premium
 * flag, a price, an image, answers in eight languages, a Tail holding content, and a type string.
 * Each getLocalizedTailNAnswer method picks the answer matching the device language and falls back
 * to English when that translation is missing.
 */
package com.jalsario.premium.coloring.book.model;

import android.text.TextUtils;

import java.util.Locale;

public class Branch2 {

    private String id;
    /**
     * The localized answer methods read only the answer fields that carry their own suffix.
     */
    private boolean premium1;
    /**
     * Prices are plain ints returned as stored; nothing in this class checks them against the
     * premium flags.
     */
    private int price1;
    private String tail1Image;
    private String tail1AnswerEn;
    private String tail1AnswerRu;
    private String tail1AnswerUk;
    private String tail1AnswerDe;
    private String tail1AnswerFr;
    private String tail1AnswerIt;
    private String tail1AnswerPt;
    private String tail1AnswerEs;
    /**
     * Starts as an empty Tail rather than null, so getTail1 returns an object even if nothing else
     * sets this field.
     */
    private Tail tail1 = new Tail();
    private boolean premium2;
    private int price2;
    private String tail2Image;
    private String tail2AnswerEn;
    private String tail2AnswerRu;
    private String tail2AnswerUk;
    private String tail2AnswerDe;
    private String tail2AnswerFr;
    private String tail2AnswerIt;
    private String tail2AnswerPt;
    private String tail2AnswerEs;
    private Tail tail2 = new Tail();
    private boolean premium3;
    private int price3;
    private String tail3Image;
    private String tail3AnswerEn;
    private String tail3AnswerRu;
    private String tail3AnswerUk;
    private String tail3AnswerDe;
    private String tail3AnswerFr;
    private String tail3AnswerIt;
    private String tail3AnswerPt;
    private String tail3AnswerEs;
    private Tail tail3 = new Tail();
    /**
     * Type strings are only stored and returned; no logic in this class reads them.
     */
    private String type1;
    private String type2;
    private String type3;

    public Branch2() {
    }

    public String getTail2Image() {
        return tail2Image;
    }

    public Tail getTail3() {
        return tail3;
    }

    public String getTail3AnswerDe() {
        return tail3AnswerDe;
    }

    public String getTail3AnswerEn() {
        return tail3AnswerEn;
    }

    public String getTail3AnswerEs() {
        return tail3AnswerEs;
    }

    public String getTail3AnswerFr() {
        return tail3AnswerFr;
    }

    public String getTail3AnswerIt() {
        return tail3AnswerIt;
    }

    public String getTail3AnswerPt() {
        return tail3AnswerPt;
    }

    public String getTail3AnswerRu() {
        return tail3AnswerRu;
    }

    public String getTail3AnswerUk() {
        return tail3AnswerUk;
    }

    public String getTail3Image() {
        return tail3Image;
    }

    public String getType1() {
        return type1;
    }

    public String getType2() {
        return type2;
    }

    public String getType3() {
        return type3;
    }

    public boolean isPremium1() {
        return premium1;
    }

    public boolean isPremium2() {
        return premium2;
    }

    public boolean isPremium3() {
        return premium3;
    }

    /**
     * Chooses among the tail1 answers by the two-letter language of the default locale. The
     * language is read on every call, so a locale change takes effect at once. For example, with a
     * German locale and an empty tail1AnswerDe, the switch picks the empty value and the final
     * check returns tail1AnswerEn instead.
     */
    public String getLocalizedTail1Answer() {
        String locale = Locale.getDefault().getLanguage();
        String answer;
        switch (locale) {
            case "ru":
                answer = getTail1AnswerRu();
                break;
            case "uk":
                answer = getTail1AnswerUk();
                break;
            case "de":
                answer = getTail1AnswerDe();
                break;
            case "fr":
                answer = getTail1AnswerFr();
                break;
            case "it":
                answer = getTail1AnswerIt();
                break;
            case "pt":
                answer = getTail1AnswerPt();
                break;
            case "es":
                answer = getTail1AnswerEs();
                break;
            // English and any language not listed, such as ja, both use the English answer.
            case "en":
            default:
                answer = getTail1AnswerEn();
                break;
        }
        // isEmpty covers both null and the empty string. If the English answer is also missing,
        // that missing value is returned as is.
        return TextUtils.isEmpty(answer) ? getTail1AnswerEn() : answer;
    }

    /**
     * Same selection and English fallback as getLocalizedTail1Answer, over the tail2 answers.
     */
    public String getLocalizedTail2Answer() {
        String locale = Locale.getDefault().getLanguage();
        String answer;
        switch (locale) {
            case "ru":
                answer = getTail2AnswerRu();
                break;
            case "uk":
                answer = getTail2AnswerUk();
                break;
            case "de":
                answer = getTail2AnswerDe();
                break;
            case "fr":
                answer = getTail2AnswerFr();
                break;
            case "it":
                answer = getTail2AnswerIt();
                break;
            case "pt":
                answer = getTail2AnswerPt();
                break;
            case "es":
                answer = getTail2AnswerEs();
                break;
            case "en":
            default:
                answer = getTail2AnswerEn();
                break;
        }
        return TextUtils.isEmpty(answer) ? getTail2AnswerEn() : answer;
    }

    /**
     * Same selection and English fallback as getLocalizedTail1Answer, over the tail3 answers.
     */
    public String getLocalizedTail3Answer() {
        String locale = Locale.getDefault().getLanguage();
        String answer;
        switch (locale) {
            case "ru":
                answer = getTail3AnswerRu();
                break;
            case "uk":
                answer = getTail3AnswerUk();
                break;
            case "de":
                answer = getTail3AnswerDe();
                break;
            case "fr":
                answer = getTail3AnswerFr();
                break;
            case "it":
                answer = getTail3AnswerIt();
                break;
            case "pt":
                answer = getTail3AnswerPt();
                break;
            case "es":
                answer = getTail3AnswerEs();
                break;
            case "en":
            default:
                answer = getTail3AnswerEn();
                break;
        }
        return TextUtils.isEmpty(answer) ? getTail3AnswerEn() : answer;
    }

    public String getId() {
        return id;
    }

    public int getPrice1() {
        return price1;
    }

    public int getPrice2() {
        return price2;
    }

    public int getPrice3() {
        return price3;
    }

    public Tail getTail1() {
        return tail1;
    }

    public String getTail1AnswerDe() {
        return tail1AnswerDe;
    }

    public String getTail1AnswerEn() {
        return tail1AnswerEn;
    }

    public String getTail1AnswerEs() {
        return tail1AnswerEs;
    }

    public String getTail1AnswerFr() {
        return tail1AnswerFr;
    }

    public String getTail1AnswerIt() {
        return tail1AnswerIt;
    }

    public String getTail1AnswerPt() {
        return tail1AnswerPt;
    }

    public String getTail1AnswerRu() {
        return tail1AnswerRu;
    }

    public String getTail1AnswerUk() {
        return tail1AnswerUk;
    }

    public String getTail1Image() {
        return tail1Image;
    }

    public Tail getTail2() {
        return tail2;
    }

    public String getTail2AnswerDe() {
        return tail2AnswerDe;
    }

    public String getTail2AnswerEn() {
        return tail2AnswerEn;
    }

    public String getTail2AnswerEs() {
        return tail2AnswerEs;
    }

    public String getTail2AnswerFr() {
        return tail2AnswerFr;
    }

    public String getTail2AnswerIt() {
        return tail2AnswerIt;
    }

    public String getTail2AnswerPt() {
        return tail2AnswerPt;
    }

    public String getTail2AnswerRu() {
        return tail2AnswerRu;
    }

    public String getTail2AnswerUk() {
        return tail2AnswerUk;
    }
}
