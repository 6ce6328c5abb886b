package com.jalsario.premium.coloring.book.ui.fragment;

import a2.d_2;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

/**
 * Fills the pager field from R.id.viewPager; FragmentMap has no click bindings.
 */
public class FragmentMap_ViewBinding implements Unbinder {
    private FragmentMap target;

    public FragmentMap_ViewBinding(FragmentMap target, View source) {
        this.target = target;

        target.viewPager = d_2.e(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    }
}
