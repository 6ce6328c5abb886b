package com.jalsario.premium.coloring.book.ui.dialog;

import androidx.appcompat.app.h_2;

public class DialogStoriesBegin extends h_2 {

    /**
     * Protected, so only subclasses or this package can create it.
     */
    protected DialogStoriesBegin() {
        super(null);
    }
}
