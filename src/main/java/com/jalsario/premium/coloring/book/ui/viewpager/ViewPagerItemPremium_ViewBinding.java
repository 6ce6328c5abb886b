/*
 * Binds a premium view-pager item to its layout by looking up the required TextView with id text;
 * unbind has nothing to release.
 */
package com.jalsario.premium.coloring.book.ui.viewpager;

import binding.ViewFinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.crosspromo.R;

public class ViewPagerItemPremium_ViewBinding implements Unbinder {
    public ViewPagerItemPremium_ViewBinding(ViewPagerItemPremium viewPagerItemPremium, View view) {
        TextView text = ViewFinder.findRequiredViewAsType(view, R.id.text, "field 'text'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
