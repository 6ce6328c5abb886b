/*
 * Connects the dialog's fields and click handlers to the views of its layout, and undoes that in
 * unbind. The constructor looks up each view by id, stores the fields the dialog reads, and
 * attaches a debouncing listener that forwards taps to the matching dialog method. Each clickable
 * view is also kept here so that unbind can later remove its listener. unbind clears the dialog's
 * fields and all these listeners; since it nulls target, a second call throws.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class ViewImageDialog_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a repeated call is detected.
     */
    private ViewImageDialog target;

    /**
     * These references exist only so unbind can detach the listeners; the back, Facebook,
     * Instagram, download, scroll and share views have no field on the dialog.
     */
    private View messengerButtonView;
    private View whatsappButtonView;
    private View backButtonView;
    private View facebookButtonView;
    private View instagramButtonView;
    private View downloadButtonView;
    private View socialLeftView;
    private View socialRightView;
    private View shareButtonView;

    public ViewImageDialog_ViewBinding(ViewImageDialog target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at bind time if the id is missing from the layout. All ids
        // come from the app's own resources.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        view = Utils.findRequiredView(source, com.jalsario.miastories.R.id.messengerButton, "field 'messengerBtn' and method 'onMessengerClick'");
        target.messengerBtn = view;
        messengerButtonView = view;
        // DebouncingOnClickListener ignores a second click that comes before the first has been
        // processed, so a fast double tap does not open two share screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMessengerClick();
            }
        });
        view = Utils.findRequiredView(source, com.jalsario.miastories.R.id.whatsappButton, "field 'whatsappBtn' and method 'onWhatsAppClick'");
        target.whatsappBtn = view;
        whatsappButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWhatsAppClick();
            }
        });
        target.socialScrollView = Utils.findRequiredViewAsType(source, com.jalsario.miastories.R.id.socialScrollView, "field 'socialScrollView'", HorizontalScrollView.class);
        target.root = Utils.findRequiredViewAsType(source, com.jalsario.miastories.R.id.dialogRoot, "field 'root'", ViewGroup.class);
        target.socialBtnsRoot = Utils.findRequiredViewAsType(source, com.jalsario.miastories.R.id.linearLayout2, "field 'socialBtnsRoot'", ViewGroup.class);
        // The backButton id drives onImageClick, which dismisses the dialog.
        view = Utils.findRequiredView(source, com.jalsario.miastories.R.id.backButton, "method 'onImageClick'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImageClick();
            }
        });
        view = Utils.findRequiredView(source, com.jalsario.miastories.R.id.facebookButton, "method 'onFacebookButton'");
        facebookButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFacebookButton();
            }
        });
        view = Utils.findRequiredView(source, com.jalsario.miastories.R.id.instagramButton, "method 'onInstagramButton'");
        instagramButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInstagramButton();
            }
        });
        view = Utils.findRequiredView(source, com.jalsario.miastories.R.id.shareButton, "method 'onShareButton'");
        shareButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareButton();
            }
        });
        view = Utils.findRequiredView(source, com.jalsario.miastories.R.id.downloadButton, "method 'onDownloadButton'");
        downloadButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDownloadButton();
            }
        });
        // The two arrow views scroll the share row by 100 pixels in either direction through the
        // dialog's handlers.
        view = Utils.findRequiredView(source, com.jalsario.miastories.R.id.socialLeft, "method 'onSocialLeftClick'");
        socialLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSocialLeftClick();
            }
        });
        view = Utils.findRequiredView(source, com.jalsario.miastories.R.id.socialRight, "method 'onSocialRightClick'");
        socialRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSocialRightClick();
            }
        });
    }

    @Override
    public void unbind() {
        ViewImageDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the dialog's bound fields so it no longer holds the layout's views after
        // unbinding.
        target.image = null;
        target.messengerBtn = null;
        target.whatsappBtn = null;
        target.socialScrollView = null;
        target.root = null;
        target.socialBtnsRoot = null;

        // Removing each listener drops its reference to the dialog, so the views no longer keep it
        // reachable.
        messengerButtonView.setOnClickListener(null);
        messengerButtonView = null;
        whatsappButtonView.setOnClickListener(null);
        whatsappButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        facebookButtonView.setOnClickListener(null);
        facebookButtonView = null;
        instagramButtonView.setOnClickListener(null);
        instagramButtonView = null;
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
        downloadButtonView.setOnClickListener(null);
        downloadButtonView = null;
        socialLeftView.setOnClickListener(null);
        socialLeftView = null;
        socialRightView.setOnClickListener(null);
        socialRightView = null;
    }
}
