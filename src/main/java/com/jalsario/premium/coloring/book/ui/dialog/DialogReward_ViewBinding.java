/*
 * Connects the views of an inflated reward layout to the fields of a DialogReward and later
 * detaches them. The constructor looks up each view by id, casts it to the field's type and stores
 * it on the target, and gives the root a debounced click listener that forwards to onDialogClick.
 * unbind clears every one of those fields and removes the listener, and may be called only once
 * per binding.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogReward_ViewBinding implements Unbinder {
  private DialogReward target;

  private View rewardRootView;

  public DialogReward_ViewBinding(DialogReward target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception instead of returning null, so a layout without
    // this id breaks construction at once.
    view = Utils.findRequiredView(source, R.id.rewardRoot, "field 'rewardRoot' and method 'onDialogClick'");
    target.rewardRoot = Utils.castView(view, R.id.rewardRoot, "field 'rewardRoot'", ViewGroup.class);
    // The root is kept here as well because unbind has to clear its listener after the target's
    // own field has already been nulled.
    rewardRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialogClick();
      }
    });
    target.sparclesIcon = Utils.findRequiredView(source, R.id.rewardSparcle, "field 'sparclesIcon'");
    target.giftIcon = Utils.findRequiredView(source, R.id.rewardGift, "field 'giftIcon'");
    target.continueBtn = Utils.findRequiredViewAsType(source, R.id.rewardTap, "field 'continueBtn'", TextView.class);
    target.giftRoot = Utils.findRequiredViewAsType(source, R.id.giftRoot, "field 'giftRoot'", ViewGroup.class);
    target.bucketCountText = Utils.findRequiredViewAsType(source, R.id.bucketCount, "field 'bucketCountText'", TextView.class);
    target.hintCountText = Utils.findRequiredViewAsType(source, R.id.hintCount, "field 'hintCountText'", TextView.class);
    target.gemsCountText = Utils.findRequiredViewAsType(source, R.id.gemsCount, "field 'gemsCountText'", TextView.class);
    // The list holds the bucket, hint and gems containers in that order; filtering nulls has
    // nothing to drop, because each required lookup fails rather than returning null.
    target.giftViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.rewardBucket, "field 'giftViews'", ViewGroup.class), Utils.findRequiredViewAsType(source, R.id.rewardHint, "field 'giftViews'", ViewGroup.class), Utils.findRequiredViewAsType(source, R.id.rewardGems, "field 'giftViews'", ViewGroup.class));
  }

  @Override
  public void unbind() {
    DialogReward target = this.target;
    // The first call clears target, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardRoot = null;
    target.sparclesIcon = null;
    target.giftIcon = null;
    target.continueBtn = null;
    target.giftRoot = null;
    target.bucketCountText = null;
    target.hintCountText = null;
    target.gemsCountText = null;
    target.giftViews = null;

    // Without this, the root view would keep a listener that calls onDialogClick on a target whose
    // fields are already null.
    rewardRootView.setOnClickListener(null);
    rewardRootView = null;
  }
}
