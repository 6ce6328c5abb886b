/*
 * Assigns the level text and key count views of DialogLevelUp by id and routes the OK button to
 * onOkClick, and unbind reverses this. A missing id or a mismatched view type fails during
 * binding, so both fields are set once the constructor returns.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogLevelUp_ViewBinding implements Unbinder {
    private DialogLevelUp target;

    private View okBtnView;

    public DialogLevelUp_ViewBinding(DialogLevelUp target, View source) {
        this.target = target;

        View view;
        target.levelUpText = Utils.findRequiredViewAsType(source, R.id.levelUpText, "field 'levelUpText'", TextView.class);
        target.keysCount = Utils.findRequiredViewAsType(source, R.id.keysCount, "field 'keysCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.okBtn, "method 'onOkClick'");
        okBtnView = view;
        // Debounced listener: taps in quick succession produce a single call to onOkClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOkClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Single-use: the first call nulls the target, so any later call throws
        // IllegalStateException.
        DialogLevelUp target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.levelUpText = null;
        target.keysCount = null;

        okBtnView.setOnClickListener(null);
        okBtnView = null;
    }
}
