/*
 * Binds DescriptionProofDialog's fields from the layout its constructor chose and makes the OK
 * view call onOkCLick through a debouncing listener. The lookups for name and avatar are optional
 * and yield null when the view is missing. All others are required, so a proof layout lacking any
 * of those ids fails during binding with an IllegalStateException naming the field.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DescriptionProofDialog_ViewBinding implements Unbinder {
    private DescriptionProofDialog target;
    private View okButtonView;

    /**
     * ButterKnife.bind in the dialog's constructor creates this binding, so every field is
     * assigned before the constructor first touches backBtn.
     */
    public DescriptionProofDialog_ViewBinding(DescriptionProofDialog target, View source) {
        this.target = target;

        target.totalDiamonds = Utils.findRequiredViewAsType(source, R.id.totalDiamonds, "field 'totalDiamonds'", TextView.class);
        target.totalKeys = Utils.findRequiredViewAsType(source, R.id.totalKeys, "field 'totalKeys'", TextView.class);
        target.totalCoins = Utils.findRequiredViewAsType(source, R.id.totalCoins, "field 'totalCoins'", TextView.class);
        target.backBtn = Utils.findRequiredView(source, R.id.backButton, "field 'backBtn'");
        target.toolbarAchievementsRoot = Utils.findRequiredViewAsType(source, R.id.toolbarAchievementsRoot, "field 'toolbarAchievementsRoot'", ViewGroup.class);
        target.settingsBtn = Utils.findRequiredView(source, R.id.settings, "field 'settingsBtn'");
        target.energyBox = Utils.findRequiredViewAsType(source, R.id.energyBox, "field 'energyBox'", ViewGroup.class);
        target.name = Utils.findOptionalViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
        target.avatar = Utils.findOptionalViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
        target.topFrame = Utils.findRequiredView(source, R.id.topFrame, "field 'topFrame'");
        okButtonView = Utils.findRequiredView(source, R.id.okButton, "field 'okButton' and method 'onOkCLick'");
        target.okButton = okButtonView;

        // The debouncing listener drops clicks until the main thread runs its posted re-enable, so
        // a fast double tap reaches onOkCLick once and posts dismiss once.
        okButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOkCLick();
            }
        });
        target.infoRoot = Utils.findRequiredViewAsType(source, R.id.infoRoot, "field 'infoRoot'", ViewGroup.class);
    }

    /**
     * No fields are cleared here; the listener and the dialog's view references stay in place.
     */
    @Override
    public void unbind() {
    }

}
