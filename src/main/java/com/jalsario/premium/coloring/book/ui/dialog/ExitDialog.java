/*
 * AppCompatDialog subclass with one protected no-argument constructor and nothing else.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import androidx.appcompat.app.AppCompatDialog;

public class ExitDialog extends AppCompatDialog {

    protected ExitDialog() {
        super(null);
    }
}
