package com.jalsario.premium.coloring.book.model;

/**
 * A shop offer of energy or gems (StoreActivity.getEnergyShopItems/getGemShopItems): its sku, the
 * "_x2" sku sold instead while the item is featured (a first purchase grants double), the texts and
 * resource ids shown, and the amount granted.
 */
public class ShopItem {
    private final String sku;
    private final String firstPurchaseSku;
    private final String title;
    private final String buttonText;
    private final int amount;
    private final int iconResId;
    private final int buttonBackgroundResId;
    private boolean featured;

    public ShopItem(String sku, String firstPurchaseSku, String title, String buttonText, int amount, int iconResId, int buttonBackgroundResId, boolean featured) {
        this.sku = sku;
        this.firstPurchaseSku = firstPurchaseSku;
        this.title = title;
        this.buttonText = buttonText;
        this.amount = amount;
        this.iconResId = iconResId;
        this.buttonBackgroundResId = buttonBackgroundResId;
        this.featured = featured;
    }

    public String getSku() {
        return sku;
    }

    public String getFirstPurchaseSku() {
        return firstPurchaseSku;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getAmount() {
        return amount;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getButtonBackgroundResId() {
        return buttonBackgroundResId;
    }

    /** A featured item sells its first-purchase sku, which grants double. */
    public boolean isFirstPurchase() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }
}
