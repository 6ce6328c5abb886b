/*
 * Binds the stories list fragment's two tab views and its list to fields. It routes taps on the
 * tabs to onNewTabClick and onTopTabClick through debounced listeners, and removes those listeners
 * on unbind.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class FragmentStoriesList_ViewBinding implements Unbinder {

    private FragmentStoriesList target;
    private View newTabView;
    private View topTabView;

    public FragmentStoriesList_ViewBinding(final FragmentStoriesList target, View source) {
        this.target = target;

        View view;
        // The tab view is found once and used both for the ViewGroup field and for the listener. A
        // layout whose newTab is not a ViewGroup throws here.
        view = Utils.findRequiredView(source, R.id.newTab, "field 'newTab' and method 'onNewTabClick'");
        target.newTab = Utils.castView(view, R.id.newTab, "field 'newTab'", ViewGroup.class);
        newTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNewTabClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.topTab, "field 'topTab' and method 'onTopTabClick'");
        target.topTab = Utils.castView(view, R.id.topTab, "field 'topTab'", ViewGroup.class);
        topTabView = view;
        // Quick repeated taps across both tabs are filtered by the shared debouncing listener
        // before reaching the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTopTabClick();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FragmentStoriesList target = this.target;
        // Throws on a second call because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newTab = null;
        target.topTab = null;
        target.recyclerView = null;

        // Removing the listeners drops their references to the fragment. Without this step the tab
        // views would keep calling a fragment whose fields are null.
        newTabView.setOnClickListener(null);
        newTabView = null;
        topTabView.setOnClickListener(null);
        topTabView = null;
    }
}
