/*
 * Butter Knife binding for LogoutDialog. The constructor finds the close, no and yes views in the
 * given root and attaches debouncing click listeners that call onExitClick, onNoClick and
 * onYesClick. No fields are set in the dialog, so unbind only removes the three listeners and
 * drops the view references. A second unbind call throws IllegalStateException.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.miastories.R;

public class LogoutDialog_ViewBinding implements Unbinder {
    /**
     * Kept only as the cleared marker checked by unbind; null after the first unbind.
     */
    private LogoutDialog target;
    private View closeButtonView;
    private View noButtonView;
    private View yesButtonView;

    public LogoutDialog_ViewBinding(LogoutDialog logoutDialog, View view) {
        target = logoutDialog;
        // findRequiredView throws IllegalStateException with this description when the layout has
        // no view with the id.
        closeButtonView = Utils.findRequiredView(view, R.id.closeButton, "method 'onExitClick'");
        closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                logoutDialog.onExitClick();
            }
        });
        noButtonView = Utils.findRequiredView(view, R.id.noButton, "method 'onNoClick'");
        noButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                logoutDialog.onNoClick();
            }
        });
        yesButtonView = Utils.findRequiredView(view, R.id.yesButton, "method 'onYesClick'");
        // Debouncing keeps a quick double tap on yes from running the listener's onConfirm twice.
        yesButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                logoutDialog.onYesClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a later call fails the null check above even if the rest of
        // this method is not reached.
        target = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        noButtonView.setOnClickListener(null);
        noButtonView = null;
        yesButtonView.setOnClickListener(null);
        yesButtonView = null;
    }
}
