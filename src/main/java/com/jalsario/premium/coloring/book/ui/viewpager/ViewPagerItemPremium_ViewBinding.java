package com.jalsario.premium.coloring.book.ui.viewpager;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.crosspromo.R;

/**
 * Looks up the view with id text inside the given view as a TextView; the string names the field
 * it belongs to.
 */
public class ViewPagerItemPremium_ViewBinding implements Unbinder {
    public ViewPagerItemPremium_ViewBinding(ViewPagerItemPremium viewPagerItemPremium, View view) {
        TextView text = Utils.findRequiredViewAsType(view, R.id.text, "field 'text'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        // This binding keeps no target and no views, so there is nothing to clear.
    }
}
