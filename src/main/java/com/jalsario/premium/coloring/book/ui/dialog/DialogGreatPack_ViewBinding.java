/*
 * Binds the views of DialogGreatPack by id and routes its two buttons to onBuyClick and
 * onCloseClick, and unbind undoes this exactly once. Required lookups fail at bind time if an id
 * is missing or the view has the wrong type, so the dialog's fields are all non-null after
 * binding. Only the buy button is both a field and a click target; the close button exists here
 * only as a listener holder.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogGreatPack_ViewBinding implements Unbinder {
    private DialogGreatPack target;

    private View packBuyBtnView;
    private View closeBtnView;

    public DialogGreatPack_ViewBinding(DialogGreatPack target, View source) {
        this.target = target;

        View view;
        target.gemsCountText = Utils.findRequiredViewAsType(source, R.id.packGemsCount, "field 'gemsCountText'", TextView.class);
        target.energyCountText = Utils.findRequiredViewAsType(source, R.id.packEnergyCount, "field 'energyCountText'", TextView.class);
        target.coinsCountText = Utils.findRequiredViewAsType(source, R.id.packCoinsCount, "field 'coinsCountText'", TextView.class);
        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
        target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
        target.bucketRoot = Utils.findRequiredViewAsType(source, R.id.packBucketRoot, "field 'bucketRoot'", ViewGroup.class);
        target.hintRoot = Utils.findRequiredViewAsType(source, R.id.packHintRoot, "field 'hintRoot'", ViewGroup.class);
        target.brushRoot = Utils.findRequiredViewAsType(source, R.id.packBrushRoot, "field 'brushRoot'", ViewGroup.class);
        target.bucketCount = Utils.findRequiredViewAsType(source, R.id.packBucketCount, "field 'bucketCount'", TextView.class);
        target.hintCount = Utils.findRequiredViewAsType(source, R.id.packHintCount, "field 'hintCount'", TextView.class);
        target.brushCount = Utils.findRequiredViewAsType(source, R.id.packBrushCount, "field 'brushCount'", TextView.class);
        // The buy button is found once as a plain View for the listener, then cast to ViewGroup
        // for the field. The cast fails at bind time if the layout uses a view that is not a
        // ViewGroup.
        view = Utils.findRequiredView(source, R.id.packBuyBtn, "field 'packBuyBtn' and method 'onBuyClick'");
        target.packBuyBtn = Utils.castView(view, R.id.packBuyBtn, "field 'packBuyBtn'", ViewGroup.class);
        // Raw references to the clickable views are kept so that unbind can detach their
        // listeners.
        packBuyBtnView = view;
        // Debounced, so taps in quick succession are filtered, which limits duplicate purchase
        // requests from a single burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onCloseClick'");
        closeBtnView = view;
        // The close button gets the same debouncing before it reaches onCloseClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The first call nulls the target, so a second unbind throws instead of clearing the
        // fields again.
        DialogGreatPack target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.gemsCountText = null;
        target.energyCountText = null;
        target.coinsCountText = null;
        target.oldPrice = null;
        target.newPrice = null;
        target.bucketRoot = null;
        target.hintRoot = null;
        target.brushRoot = null;
        target.bucketCount = null;
        target.hintCount = null;
        target.brushCount = null;
        target.packBuyBtn = null;

        // Listeners are removed before the references are dropped. Otherwise the buttons would
        // keep anonymous listeners that still call into the dialog.
        packBuyBtnView.setOnClickListener(null);
        packBuyBtnView = null;
        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
    }
}
