/*
 * AppCompatDialog subclass with one protected no-argument constructor and nothing else.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import androidx.appcompat.app.AppCompatDialog;

public class LevelUnlockedDialog extends AppCompatDialog {

    protected LevelUnlockedDialog() {
        super(null);
    }
}
