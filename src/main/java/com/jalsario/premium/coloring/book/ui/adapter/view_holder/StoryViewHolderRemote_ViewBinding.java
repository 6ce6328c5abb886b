/*
 * Wires a StoryViewHolderRemote to the views of its item layout. The constructor looks up eight
 * views by id straight into the holder's fields. It then attaches debouncing click listeners to
 * two more views, and both listeners call the holder's onStoryStartClick. Every lookup is
 * required, so a layout that lacks any of these ids, or holds a view of the wrong type, makes
 * construction throw an IllegalStateException naming the field or method.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

public class StoryViewHolderRemote_ViewBinding implements Unbinder {
    private StoryViewHolderRemote target;

    private View storyStartBtnView;
    private View storyStartBackgroundView;

    /**
     * target is final because both anonymous listeners capture it, and the holder's fields are
     * assigned directly, so they cannot be private.
     */
    public StoryViewHolderRemote_ViewBinding(final StoryViewHolderRemote target, View source) {
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.itemRoot, "field 'root'", FrameLayout.class);
        target.startText = Utils.findRequiredViewAsType(source, R.id.startText, "field 'startText'", TextView.class);
        target.storyProgress = Utils.findRequiredViewAsType(source, R.id.storyProgress, "field 'storyProgress'", StrokedTextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.storyBg = Utils.findRequiredViewAsType(source, R.id.storyBg, "field 'storyBg'", ImageView.class);
        target.nameImage1 = Utils.findRequiredViewAsType(source, R.id.nameImage1, "field 'nameImage1'", ImageView.class);
        target.nameImage2 = Utils.findRequiredViewAsType(source, R.id.nameImage2, "field 'nameImage2'", ImageView.class);
        target.storyText = Utils.findRequiredViewAsType(source, R.id.storyText, "field 'storyText'", TextView.class);
        storyStartBtnView = Utils.findRequiredView(source, R.id.storyStartBtn, "method 'onStoryStartClick'");
        // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
        // re-enable step, so a quick double tap on the button or the background reaches
        // onStoryStartClick once.
        storyStartBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStoryStartClick();
            }
        });
        storyStartBackgroundView = Utils.findRequiredView(source, R.id.storyStartBackground, "method 'onStoryStartClick'");
        storyStartBackgroundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStoryStartClick();
            }
        });
    }

    @Override
    public void unbind() {
    }

}
