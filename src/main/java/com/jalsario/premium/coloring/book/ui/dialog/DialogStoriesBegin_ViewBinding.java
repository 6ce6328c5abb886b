package com.jalsario.premium.coloring.book.ui.dialog;

import a2.d_2;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogStoriesBegin_ViewBinding implements Unbinder {
    /**
     * This constructor never returns normally, so no caller ever receives an instance.
     */
    public DialogStoriesBegin_ViewBinding(DialogStoriesBegin target, View source) {
        View view = d_2.d(source, R.id.beginStoryCloseBtn, "field 'closeBtn' and method 'onCloseClick'");
        ImageView closeBtn = d_2.b(view, R.id.beginStoryCloseBtn, "field 'closeBtn'", ImageView.class);
        // Binding this dialog always ends with a NullPointerException
        throw null;
    }
}
