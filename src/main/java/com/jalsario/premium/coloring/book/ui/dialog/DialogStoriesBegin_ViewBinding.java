package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogStoriesBegin_ViewBinding implements Unbinder {
    /**
     * This constructor never returns normally, so no caller ever receives an instance.
     */
    public DialogStoriesBegin_ViewBinding(DialogStoriesBegin target, View source) {
        View view = Utils.findRequiredView(source, R.id.beginStoryCloseBtn, "field 'closeBtn' and method 'onCloseClick'");
        ImageView closeBtn = Utils.castView(view, R.id.beginStoryCloseBtn, "field 'closeBtn'", ImageView.class);
        // Binding this dialog always ends with a NullPointerException
        throw null;
    }

    @Override
    public void unbind() {
        // This binding keeps no target and no views, so there is nothing to clear.
    }
}
