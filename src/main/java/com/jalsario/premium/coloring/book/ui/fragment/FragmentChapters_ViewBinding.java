/*
 * Connects FragmentChapters to its inflated layout. The constructor finds each required view by
 * id, casts it, and wires the continue button to onContinueClick. unbind clears all of this
 * exactly once: it nulls every view field, removes the continue listener and throws on a repeated
 * call.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

public class FragmentChapters_ViewBinding implements Unbinder {
    private FragmentChapters target;

    /**
     * Kept only so unbind can detach the continue listener.
     */
    private View continueView;

    public FragmentChapters_ViewBinding(final FragmentChapters target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.chapterViewPager, "field 'viewPager'", ViewPager2.class);
        target.storyTitle = Utils.findRequiredViewAsType(source, R.id.storyTitle, "field 'storyTitle'", TextView.class);
        target.chapterPart = Utils.findRequiredViewAsType(source, R.id.chapterNumber, "field 'chapterPart'", TextView.class);
        target.chapterTitle = Utils.findRequiredViewAsType(source, R.id.chapterTitle, "field 'chapterTitle'", TextView.class);
        target.arrowLeft = Utils.findRequiredView(source, R.id.arrowLeft, "field 'arrowLeft'");
        target.arrowRight = Utils.findRequiredView(source, R.id.arrowRight, "field 'arrowRight'");
        // One lookup serves both the continueBtn field and the click target; castView then fails
        // if that view isn't a ViewGroup.
        View view = Utils.findRequiredView(source, R.id.continueBtn, "field 'continueBtn' and method 'onContinueClick'");
        target.continueBtn = Utils.castView(view, R.id.continueBtn, "field 'continueBtn'", ViewGroup.class);
        continueView = view;
        // Debounced, so a quick double tap calls onContinueClick only once; canContinue in the
        // fragment guards the longer key-animation window.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClick();
            }
        });
        target.continueText = Utils.findRequiredViewAsType(source, R.id.continueText, "field 'continueText'", StrokedTextView.class);
        target.continueKeys = Utils.findRequiredViewAsType(source, R.id.continueKeys, "field 'continueKeys'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentChapters target = this.target;
        // A second unbind throws instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.storyTitle = null;
        target.chapterPart = null;
        target.chapterTitle = null;
        target.arrowLeft = null;
        target.arrowRight = null;
        target.continueBtn = null;
        target.continueText = null;
        target.continueKeys = null;

        // Without this the button would keep a listener that refers to the unbound fragment.
        continueView.setOnClickListener(null);
        continueView = null;
    }
}
