/*
 * AppCompatDialog subclass whose single protected no-argument constructor passes null to the
 * superclass.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import androidx.appcompat.app.AppCompatDialog;

public class NeedMoreDiamondsDialog extends AppCompatDialog {
    protected NeedMoreDiamondsDialog() {
        super(null);
    }
}
