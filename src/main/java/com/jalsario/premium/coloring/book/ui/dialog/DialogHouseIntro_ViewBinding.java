/*
 * Binds the intro root view and wires the OK button to onOkClick, and unbind reverses this once,
 * throwing on a second call. Lookups fail at bind time when an id is missing or the view type
 * differs.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogHouseIntro_ViewBinding implements Unbinder {
    private DialogHouseIntro target;

    private View okBtnView;

    public DialogHouseIntro_ViewBinding(DialogHouseIntro target, View source) {
        this.target = target;

        View view;
        target.houseIntroRoot = Utils.findRequiredViewAsType(source, R.id.houseIntroRoot, "field 'houseIntroRoot'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.okBtn, "method 'onOkClick'");
        okBtnView = view;
        // Debounced, so a quick burst of taps reaches onOkClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOkClick();
            }
        });
    }

    @Override
    public void unbind() {
        DialogHouseIntro target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.houseIntroRoot = null;

        // Removing the listener stops the button from calling back into a dialog whose field was
        // just cleared.
        okBtnView.setOnClickListener(null);
        okBtnView = null;
    }
}
