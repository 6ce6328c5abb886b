/*
 * Wires StoryViewHolderLocal to its row. Required views are looked up and cast into the holder.
 * The badge and finished icon may be absent. Two views, the start button and the background, both
 * call onStoryStartClick. Those two views are kept in fields so unbind can detach their listeners.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

public class StoryViewHolderLocal_ViewBinding implements Unbinder {

    private StoryViewHolderLocal target;

    /**
     * Kept only so unbind can remove the background's click listener.
     */
    private View backgroundView;

    private View startButtonView;

    public StoryViewHolderLocal_ViewBinding(final StoryViewHolderLocal target, View source) {
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.itemRoot, "field 'root'", ViewGroup.class);
        // One lookup serves both the startBtn field and the click handler, so the error message
        // names both. castView then checks that the view is a ViewGroup.
        View startButtonView = Utils.findRequiredView(source, R.id.storyStartBtn, "field 'startBtn' and method 'onStoryStartClick'");
        target.startBtn = Utils.castView(startButtonView, R.id.storyStartBtn, "field 'startBtn'", ViewGroup.class);
        this.startButtonView = startButtonView;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // on the main thread, so a quick double tap does not post twice.
        startButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStoryStartClick();
            }
        });
        target.startText = Utils.findRequiredViewAsType(source, R.id.startText, "field 'startText'", StrokedTextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.storyBg = Utils.findRequiredViewAsType(source, R.id.storyBg, "field 'storyBg'", ImageView.class);
        // Optional: null when the layout lacks the badge, which is why the holder null-checks
        // newIcon.
        target.newIcon = Utils.findOptionalViewAsType(source, R.id.newIcon, "field 'newIcon'", ImageView.class);
        // A plain findViewById gives null rather than an exception when the view is missing.
        target.finishedIcon = source.findViewById(R.id.storyFinishedIcon);

        // The background has no field of its own; it only serves as a second click target for the
        // same handler.
        backgroundView = Utils.findRequiredView(source, R.id.storyStartBackground, "method 'onStoryStartClick'");
        backgroundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStoryStartClick();
            }
        });
    }

    @Override
    public void unbind() {
        StoryViewHolderLocal target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.startBtn = null;
        target.startText = null;
        target.progressBar = null;
        target.storyBg = null;

        // Removes the listeners so these views stop calling into the holder after unbinding.
        startButtonView.setOnClickListener(null);
        startButtonView = null;

        backgroundView.setOnClickListener(null);
        backgroundView = null;
    }
}
