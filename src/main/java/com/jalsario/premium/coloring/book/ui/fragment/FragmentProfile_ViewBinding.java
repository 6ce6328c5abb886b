/*
 * Connects a FragmentProfile to the views in its inflated layout and undoes that connection later.
 * The constructor finds each required view by id, checks its type, assigns it to the fragment's
 * field and, for the three tabs, attaches a click listener that calls the matching handler. The
 * tab views are also kept here so unbind can remove their listeners after the fragment's fields
 * are cleared. unbind may run only once per instance.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

public class FragmentProfile_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which treats null as already unbound.
     */
    private FragmentProfile target;

    /**
     * Kept separately because unbind nulls the fragment's fields before it clears the listeners.
     */
    private View profileTabView;
    private View achievementsTabView;
    private View favoritesTabView;

    public FragmentProfile_ViewBinding(FragmentProfile target, View source) {
        this.target = target;

        // If a view is missing or has the wrong type, this fails with the given description
        // instead of leaving the field null.
        target.fragmentRoot = Utils.findRequiredViewAsType(source, R.id.fragmentRoot, "field 'fragmentRoot'", ViewGroup.class);
        View view = Utils.findRequiredView(source, R.id.profileBtn, "field 'profileTab' and method 'onProfileClick'");
        target.profileTab = Utils.castView(view, R.id.profileBtn, "field 'profileTab'", StrokedTextView.class);
        profileTabView = view;
        // The debouncing listener ignores a click arriving before the previous one has been
        // re-enabled on the main thread, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfileClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.profileAchievementsBtn, "field 'achievementsTab' and method 'onAchievementsClick'");
        target.achievementsTab = Utils.castView(view, R.id.profileAchievementsBtn, "field 'achievementsTab'", StrokedTextView.class);
        achievementsTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAchievementsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.profileFavoritesBtn, "field 'favoritesTab' and method 'onFavoritesClick'");
        target.favoritesTab = Utils.castView(view, R.id.profileFavoritesBtn, "field 'favoritesTab'", StrokedTextView.class);
        favoritesTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFavoritesClick();
            }
        });
        target.toolbarAchievementBadgeText = Utils.findRequiredViewAsType(source, R.id.achievementsDot, "field 'toolbarAchievementBadgeText'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentProfile target = this.target;
        // A second call throws because the target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentRoot = null;
        target.profileTab = null;
        target.achievementsTab = null;
        target.favoritesTab = null;
        target.toolbarAchievementBadgeText = null;

        // Removing the listeners stops the views from keeping the fragment reachable through the
        // anonymous listener classes.
        profileTabView.setOnClickListener(null);
        profileTabView = null;
        achievementsTabView.setOnClickListener(null);
        achievementsTabView = null;
        favoritesTabView.setOnClickListener(null);
        favoritesTabView = null;
    }
}
