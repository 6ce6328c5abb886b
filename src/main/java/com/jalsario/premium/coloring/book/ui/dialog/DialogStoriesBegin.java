/*
 * Declares a dialog type with only a protected, argument-free constructor.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import androidx.appcompat.app.AppCompatDialog;

public class DialogStoriesBegin extends AppCompatDialog {

    protected DialogStoriesBegin() {
        super(null);
    }
}
