/*
 * Immutable description of one purchasable shop pack. It holds the SKU and display price strings,
 * resource ids for the plate and discount images, a plus color, and the amounts of gems, energy,
 * coins, buckets, hints and brushes it grants. All fields are final, set once in the constructor
 * and exposed only through getters.
 */
package com.jalsario.premium.coloring.book.model;

public class ShopPackItem {
    private final int gems;
    private final String sku;
    private final String price;
    private final int plateResId;
    private final int energy;
    private final int coins;
    private final int buckets;
    private final int hints;
    private final int brushes;
    private final int discountImageResId;
    private final int plusColor;

    /**
     * Argument order differs from field order, and nine int parameters sit side by side, so a
     * swapped pair still compiles; callers must match this exact order.
     */
    public ShopPackItem(String sku, String price, int plateResId, int gems, int energy, int coins, int buckets, int hints, int brushes, int discountImageResId, int plusColor) {
        this.sku = sku;
        this.price = price;
        this.plateResId = plateResId;
        this.gems = gems;
        this.energy = energy;
        this.coins = coins;
        this.buckets = buckets;
        this.hints = hints;
        this.brushes = brushes;
        this.discountImageResId = discountImageResId;
        this.plusColor = plusColor;
    }

    public int getBrushes() {
        return brushes;
    }

    public int getBuckets() {
        return buckets;
    }

    public int getCoins() {
        return coins;
    }

    public int getDiscountImageResId() {
        return discountImageResId;
    }

    public int getEnergy() {
        return energy;
    }

    public int getGems() {
        return gems;
    }

    public int getHints() {
        return hints;
    }

    public int getPlateResId() {
        return plateResId;
    }

    public int getPlusColor() {
        return plusColor;
    }

    public String getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }
}
