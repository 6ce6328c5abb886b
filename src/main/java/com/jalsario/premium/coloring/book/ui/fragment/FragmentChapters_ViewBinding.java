package com.jalsario.premium.coloring.book.ui.fragment;

import a2.b_2;
import a2.d_2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

/**
 * Fills the fragment's view fields from source by id. The continue button is both a field and the
 * trigger for onContinueClick.
 */
public class FragmentChapters_ViewBinding implements Unbinder {
    private FragmentChapters target;

    private View continueView;

    public FragmentChapters_ViewBinding(final FragmentChapters target, View source) {
        this.target = target;

        target.viewPager = d_2.e(source, R.id.chapterViewPager, "field 'viewPager'", ViewPager2.class);
        target.storyTitle = d_2.e(source, R.id.storyTitle, "field 'storyTitle'", TextView.class);
        target.chapterPart = d_2.e(source, R.id.chapterNumber, "field 'chapterPart'", TextView.class);
        target.chapterTitle = d_2.e(source, R.id.chapterTitle, "field 'chapterTitle'", TextView.class);
        target.arrowLeft = d_2.d(source, R.id.arrowLeft, "field 'arrowLeft'");
        target.arrowRight = d_2.d(source, R.id.arrowRight, "field 'arrowRight'");
        // One lookup serves both the field and the click listener; the view is kept in
        // continueView.
        View view = d_2.d(source, R.id.continueBtn, "field 'continueBtn' and method 'onContinueClick'");
        target.continueBtn = d_2.b(view, R.id.continueBtn, "field 'continueBtn'", ViewGroup.class);
        continueView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                target.onContinueClick();
            }
        });
        target.continueText = d_2.e(source, R.id.continueText, "field 'continueText'", StrokedTextView.class);
        target.continueKeys = d_2.e(source, R.id.continueKeys, "field 'continueKeys'", TextView.class);
    }
}
