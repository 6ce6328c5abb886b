/*
 * AppCompatDialog subclass whose only constructor, protected and without arguments, passes null
 * upward.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import androidx.appcompat.app.AppCompatDialog;

public class UnlockPackSmallDialog extends AppCompatDialog {
    protected UnlockPackSmallDialog() {
        super(null);
    }
}
