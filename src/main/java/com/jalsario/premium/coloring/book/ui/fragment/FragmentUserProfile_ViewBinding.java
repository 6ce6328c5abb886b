/*
 * Connects FragmentUserProfile's @BindView fields and @OnClick methods to the inflated layout;
 * ButterKnife.bind in the fragment's onCreateView creates it with the fragment and its root view.
 * The constructor looks up each id under source, checks its type and writes it into the fragment's
 * fields, which therefore cannot be private. The three clickable views are also kept here, so
 * unbind can remove their listeners after clearing every field on the fragment.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class FragmentUserProfile_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private FragmentUserProfile target;

  /**
   * Kept only so unbind can detach the click listener; the same holds for the two views below.
   */
  private View facebookLoginView;

  private View googleLoginView;

  private View premiumRootView;

  public FragmentUserProfile_ViewBinding(final FragmentUserProfile target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming this field if the id is missing
    // from the layout or the view has another type.
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.profileUserName, "field 'userNameText'", TextView.class);
    View view;
    // A view that is both a field and a click target is looked up once and cast separately, so the
    // description string names both the field and the method.
    view = Utils.findRequiredView(source, R.id.loginFacebookBtn, "field 'facebookLoginBtn' and method 'loginWithFacebook'");
    target.facebookLoginBtn = Utils.castView(view, R.id.loginFacebookBtn, "field 'facebookLoginBtn'", TextView.class);
    facebookLoginView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap starts only one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.loginWithFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginGoogleBtn, "field 'googleLoginBtn' and method 'loginWithGoogle'");
    target.googleLoginBtn = Utils.castView(view, R.id.loginGoogleBtn, "field 'googleLoginBtn'", TextView.class);
    googleLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.loginWithGoogle();
      }
    });
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", ImageView.class);
    target.socialText = Utils.findRequiredViewAsType(source, R.id.socialText, "field 'socialText'", TextView.class);
    target.story1Badge = Utils.findRequiredViewAsType(source, R.id.profileStory1Badge, "field 'story1Badge'", ImageView.class);
    target.story2Badge = Utils.findRequiredViewAsType(source, R.id.profileStory2Badge, "field 'story2Badge'", ImageView.class);
    target.story3Badge = Utils.findRequiredViewAsType(source, R.id.profileStory3Badge, "field 'story3Badge'", ImageView.class);
    target.story4Badge = Utils.findRequiredViewAsType(source, R.id.profileStory4Badge, "field 'story4Badge'", ImageView.class);
    target.story5Badge = Utils.findRequiredViewAsType(source, R.id.profileStory5Badge, "field 'story5Badge'", ImageView.class);
    target.story6Badge = Utils.findRequiredViewAsType(source, R.id.profileStory6Badge, "field 'story6Badge'", ImageView.class);
    target.story7Badge = Utils.findRequiredViewAsType(source, R.id.profileStory7Badge, "field 'story7Badge'", ImageView.class);
    target.story8Badge = Utils.findRequiredViewAsType(source, R.id.profileStory8Badge, "field 'story8Badge'", ImageView.class);
    target.story9Badge = Utils.findRequiredViewAsType(source, R.id.profileStory9Badge, "field 'story9Badge'", ImageView.class);
    target.story11Badge = Utils.findRequiredViewAsType(source, R.id.profileStory11Badge, "field 'story11Badge'", ImageView.class);
    target.story12Badge = Utils.findRequiredViewAsType(source, R.id.profileStory12Badge, "field 'story12Badge'", ImageView.class);
    target.story13Badge = Utils.findRequiredViewAsType(source, R.id.profileStory13Badge, "field 'story13Badge'", ImageView.class);
    target.story10Badge = Utils.findRequiredViewAsType(source, R.id.profileStory10Badge, "field 'story10Badge'", ImageView.class);
    target.story14Badge = Utils.findRequiredViewAsType(source, R.id.profileStory14Badge, "field 'story14Badge'", ImageView.class);
    target.story15Badge = Utils.findRequiredViewAsType(source, R.id.profileStory15Badge, "field 'story15Badge'", ImageView.class);
    target.story16Badge = Utils.findRequiredViewAsType(source, R.id.profileStory16Badge, "field 'story16Badge'", ImageView.class);
    // Clicking the premium panel calls onPremiumClick, which opens the subscription dialog.
    view = Utils.findRequiredView(source, R.id.profilePremiumRoot, "field 'profilePremiumRoot' and method 'onPremiumClick'");
    target.profilePremiumRoot = Utils.castView(view, R.id.profilePremiumRoot, "field 'profilePremiumRoot'", ViewGroup.class);
    premiumRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPremiumClick();
      }
    });
    target.profileSocialRoot = Utils.findRequiredViewAsType(source, R.id.profileSocialRoot, "field 'profileSocialRoot'", ViewGroup.class);
    target.userLevelText = Utils.findRequiredViewAsType(source, R.id.userLevelText, "field 'userLevelText'", TextView.class);
    target.badgesRoot = Utils.findRequiredViewAsType(source, R.id.badgesRoot, "field 'badgesRoot'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    FragmentUserProfile target = this.target;
    // Guards against a second unbind, which would otherwise reach the already cleared listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the old views be garbage collected while the fragment
    // object lives on.
    target.userNameText = null;
    target.facebookLoginBtn = null;
    target.googleLoginBtn = null;
    target.userAvatar = null;
    target.socialText = null;
    target.story1Badge = null;
    target.story2Badge = null;
    target.story3Badge = null;
    target.story4Badge = null;
    target.story5Badge = null;
    target.story6Badge = null;
    target.story7Badge = null;
    target.story8Badge = null;
    target.story9Badge = null;
    target.story11Badge = null;
    target.story12Badge = null;
    target.story13Badge = null;
    target.story10Badge = null;
    target.story14Badge = null;
    target.story15Badge = null;
    target.story16Badge = null;
    target.profilePremiumRoot = null;
    target.profileSocialRoot = null;
    target.userLevelText = null;
    target.badgesRoot = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
    googleLoginView.setOnClickListener(null);
    googleLoginView = null;
    premiumRootView.setOnClickListener(null);
    premiumRootView = null;
  }
}
