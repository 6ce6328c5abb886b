package com.jalsario.premium.coloring.book.ui.dialog;

import a2.b_2;
import a2.d_2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

/**
 * Binds the reward dialog's views and the root click handler; unbind releases them.
 */
public class DialogReward_ViewBinding implements Unbinder {
  private DialogReward target;

  private View rewardRootView;

  public DialogReward_ViewBinding(DialogReward target, View source) {
    this.target = target;

    View view;
    view = d_2.d(source, R.id.rewardRoot, "field 'rewardRoot' and method 'onDialogClick'");
    target.rewardRoot = d_2.b(view, R.id.rewardRoot, "field 'rewardRoot'", ViewGroup.class);
    // The root view is kept so unbind can detach its click listener after the target's fields are
    // nulled.
    rewardRootView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onDialogClick();
      }
    });
    target.sparclesIcon = d_2.d(source, R.id.rewardSparcle, "field 'sparclesIcon'");
    target.giftIcon = d_2.d(source, R.id.rewardGift, "field 'giftIcon'");
    target.continueBtn = d_2.e(source, R.id.rewardTap, "field 'continueBtn'", TextView.class);
    target.giftRoot = d_2.e(source, R.id.giftRoot, "field 'giftRoot'", ViewGroup.class);
    target.bucketCountText = d_2.e(source, R.id.bucketCount, "field 'bucketCountText'", TextView.class);
    target.hintCountText = d_2.e(source, R.id.hintCount, "field 'hintCountText'", TextView.class);
    target.gemsCountText = d_2.e(source, R.id.gemsCount, "field 'gemsCountText'", TextView.class);
    // The list order follows the id arguments: bucket, hint, gems.
    target.giftViews = d_2.g(d_2.e(source, R.id.rewardBucket, "field 'giftViews'", ViewGroup.class), d_2.e(source, R.id.rewardHint, "field 'giftViews'", ViewGroup.class), d_2.e(source, R.id.rewardGems, "field 'giftViews'", ViewGroup.class));
  }

  @Override
  public void unbind() {
    DialogReward target = this.target;
    // target is nulled on the first call, so a second unbind throws; unbind exactly once.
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

    rewardRootView.setOnClickListener(null);
    rewardRootView = null;
  }
}
