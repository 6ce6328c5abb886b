/*
 * Connects the layout's views to DescriptionsProofActivity. The constructor finds each view by id
 * in the given root, stores it in the activity's matching field and attaches click listeners that
 * call the activity's handlers. The coin and key boxes only get listeners and are kept here, not
 * on the activity. unbind undoes all of this once, and a second call throws.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DescriptionsProofActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private DescriptionsProofActivity target;

    /**
     * These four fields keep the views that got click listeners, so unbind can detach them.
     */
    private View mainTooltipView;

    private View backButtonView;

    private View coinsBoxView;

    private View keysBoxView;

    public DescriptionsProofActivity_ViewBinding(DescriptionsProofActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with a message naming the field if the id is missing or the view has
        // another type. Binding then stops before the remaining fields are set.
        target.totalDiamonds = Utils.findRequiredViewAsType(source, R.id.totalDiamonds, "field 'totalDiamonds'", TextView.class);
        target.totalKeys = Utils.findRequiredViewAsType(source, R.id.totalKeys, "field 'totalKeys'", TextView.class);
        target.totalCoins = Utils.findRequiredViewAsType(source, R.id.totalCoins, "field 'totalCoins'", TextView.class);
        view = Utils.findRequiredView(source, R.id.backButton, "field 'backBtn' and method 'onBackClick'");
        target.backBtn = view;
        backButtonView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickVolume) {
                target.onBackClick();
            }
        });
        target.toolbarAchievementsRoot = Utils.findRequiredViewAsType(source, R.id.toolbarAchievementsRoot, "field 'toolbarAchievementsRoot'", ViewGroup.class);
        target.settingsBtn = Utils.findRequiredView(source, R.id.settings, "field 'settingsBtn'");
        target.energyBox = Utils.findRequiredViewAsType(source, R.id.energyBox, "field 'energyBox'", ViewGroup.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.mainTooltip, "field 'mainTooltip' and method 'onTooltipClick'");
        // The view is fetched untyped first so the same reference can take the listener, and is
        // then cast for the field.
        target.mainTooltip = Utils.castView(view, R.id.mainTooltip, "field 'mainTooltip'", TextView.class);
        mainTooltipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickVolume) {
                target.onTooltipClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.coinsBox, "method 'onCoinsClick'");
        coinsBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickVolume) {
                // The tapped view is passed on so the activity can place the tooltip next to it.
                target.onCoinsClick(clickVolume);
            }
        });
        view = Utils.findRequiredView(source, R.id.keysBox, "method 'onKeysClick'");
        keysBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickVolume) {
                target.onKeysClick(clickVolume);
            }
        });
    }

    /**
     * Removing the listeners drops the views' references to the activity, since each listener
     * calls back into it.
     */
    public void unbind() {
        DescriptionsProofActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.totalDiamonds = null;
        target.totalKeys = null;
        target.totalCoins = null;
        target.backBtn = null;
        target.toolbarAchievementsRoot = null;
        target.settingsBtn = null;
        target.energyBox = null;
        target.recyclerView = null;
        target.mainTooltip = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
        mainTooltipView.setOnClickListener(null);
        mainTooltipView = null;
        coinsBoxView.setOnClickListener(null);
        coinsBoxView = null;
        keysBoxView.setOnClickListener(null);
        keysBoxView = null;
    }
}
