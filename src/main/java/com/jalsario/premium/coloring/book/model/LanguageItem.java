package com.jalsario.premium.coloring.book.model;

/**
 * One language the app offers: its code (as LocaleManager saves it), its name and its flag.
 */
public class LanguageItem {
    private final String code;
    private final int nameResId;
    private final int flagResId;

    public LanguageItem(String code, int nameResId, int flagResId) {
        this.code = code;
        this.nameResId = nameResId;
        this.flagResId = flagResId;
    }

    public String getCode() {
        return code;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getFlagResId() {
        return flagResId;
    }
}
