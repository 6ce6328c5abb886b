package com.jalsario.premium.coloring.book.ui.fragment;

import butterknife.internal.Utils;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

/**
 * Connects FragmentMap's viewPager field to the layout's pager, failing if the id is missing or is
 * not a ViewPager2. unbind nulls that field once and throws on a repeated call.
 */
public class FragmentMap_ViewBinding implements Unbinder {
    private FragmentMap target;

    public FragmentMap_ViewBinding(FragmentMap target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        FragmentMap target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
