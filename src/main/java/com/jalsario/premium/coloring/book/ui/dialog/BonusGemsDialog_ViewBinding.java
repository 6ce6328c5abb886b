/*
 * Fills BonusGemsDialog's bound fields from its content view: the counter text, root as a plain
 * View, and the four gem images gathered into one list in id order. All six lookups are required,
 * so no list entry is null and animatedImages holds exactly four views. That count sets the
 * dialog's index cycle and its flight duration.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class BonusGemsDialog_ViewBinding implements Unbinder {
    private BonusGemsDialog target;

    public BonusGemsDialog_ViewBinding(BonusGemsDialog target, View source) {
        this.target = target;

        target.gemsTextView = Utils.findRequiredViewAsType(source, R.id.gemsTextView, "field 'gemsTextView'", TextView.class);
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        target.animatedImages = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.animatedImage1, "field 'animatedImages'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.animatedImage2, "field 'animatedImages'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.animatedImage3, "field 'animatedImages'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.animatedImage4, "field 'animatedImages'", ImageView.class)
        );
    }

    @Override
    public void unbind() {
    }
}
