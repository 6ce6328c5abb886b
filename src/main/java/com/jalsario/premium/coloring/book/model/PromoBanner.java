/*
 * Plain holder for a promo banner's id, image and package name.
 */
package com.jalsario.premium.coloring.book.model;

public class PromoBanner {

    private int id;
    private int image;
    private String packageName;
}
