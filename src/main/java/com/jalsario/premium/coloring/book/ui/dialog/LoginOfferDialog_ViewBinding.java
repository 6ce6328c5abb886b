/*
 * Butter Knife binding for LoginOfferDialog. The constructor finds the Facebook and Google buttons
 * and the close view in the given root. It stores the two buttons in the dialog's fields and
 * attaches click listeners that call the dialog's handlers. unbind clears those fields and
 * listeners, and only the first call succeeds.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.miastories.R;

public class LoginOfferDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private LoginOfferDialog target;
    private View facebookButtonView;
    private View googleButtonView;
    private View closeView;

    public LoginOfferDialog_ViewBinding(LoginOfferDialog loginOfferDialog, View view) {
        target = loginOfferDialog;
        facebookButtonView = Utils.findRequiredView(view, R.id.loginFacebookBtn, "field 'facebookButton' and method 'loginWithFacebook'");
        loginOfferDialog.facebookButton = facebookButtonView;
        // Butter Knife's DebouncingOnClickListener drops rapid repeated clicks, so one tap starts
        // at most one login.
        facebookButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                loginOfferDialog.loginWithFacebook();
            }
        });
        googleButtonView = Utils.findRequiredView(view, R.id.loginGoogleBtn, "field 'googleButton' and method 'loginWithGoogle'");
        loginOfferDialog.googleButton = googleButtonView;
        googleButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                loginOfferDialog.loginWithGoogle();
            }
        });
        // The close view has a click handler but no field in the dialog, so only its listener is
        // cleared on unbind.
        closeView = Utils.findRequiredView(view, R.id.close, "method 'onCloseCLick'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                loginOfferDialog.onCloseCLick();
            }
        });
    }

    @Override
    public void unbind() {
        LoginOfferDialog target = this.target;
        // A second unbind call throws here, before anything is touched.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.facebookButton = null;
        target.googleButton = null;
        // Removing each listener drops the listener's reference to the dialog along with the view
        // reference.
        facebookButtonView.setOnClickListener(null);
        facebookButtonView = null;
        googleButtonView.setOnClickListener(null);
        googleButtonView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
