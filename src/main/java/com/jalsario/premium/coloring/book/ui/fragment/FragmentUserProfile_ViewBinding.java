package com.jalsario.premium.coloring.book.ui.fragment;

import a2.b_2;
import a2.d_2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

/**
 * Fills the fragment's view fields from the inflated layout and wires three click targets. unbind
 * undoes both.
 */
public class FragmentUserProfile_ViewBinding implements Unbinder {
  private FragmentUserProfile target;

  /**
   * These three views are kept so unbind can remove their listeners. Each listener's anonymous
   * class holds the fragment as target.
   */
  private View facebookLoginView;

  private View googleLoginView;

  private View premiumRootView;

  public FragmentUserProfile_ViewBinding(final FragmentUserProfile target, View source) {
    this.target = target;

    target.userNameText = d_2.e(source, R.id.profileUserName, "field 'userNameText'", TextView.class);
    View view;
    // Views that also get a click handler are looked up first and then cast, so one lookup serves
    // both the field and the listener.
    view = d_2.d(source, R.id.loginFacebookBtn, "field 'facebookLoginBtn' and method 'loginWithFacebook'");
    target.facebookLoginBtn = d_2.b(view, R.id.loginFacebookBtn, "field 'facebookLoginBtn'", TextView.class);
    facebookLoginView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View view) {
        target.loginWithFacebook();
      }
    });
    view = d_2.d(source, R.id.loginGoogleBtn, "field 'googleLoginBtn' and method 'loginWithGoogle'");
    target.googleLoginBtn = d_2.b(view, R.id.loginGoogleBtn, "field 'googleLoginBtn'", TextView.class);
    googleLoginView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View view) {
        target.loginWithGoogle();
      }
    });
    target.userAvatar = d_2.e(source, R.id.userAvatar, "field 'userAvatar'", ImageView.class);
    target.socialText = d_2.e(source, R.id.socialText, "field 'socialText'", TextView.class);
    target.story1Badge = d_2.e(source, R.id.profileStory1Badge, "field 'story1Badge'", ImageView.class);
    target.story2Badge = d_2.e(source, R.id.profileStory2Badge, "field 'story2Badge'", ImageView.class);
    target.story3Badge = d_2.e(source, R.id.profileStory3Badge, "field 'story3Badge'", ImageView.class);
    target.story4Badge = d_2.e(source, R.id.profileStory4Badge, "field 'story4Badge'", ImageView.class);
    target.story5Badge = d_2.e(source, R.id.profileStory5Badge, "field 'story5Badge'", ImageView.class);
    target.story6Badge = d_2.e(source, R.id.profileStory6Badge, "field 'story6Badge'", ImageView.class);
    target.story7Badge = d_2.e(source, R.id.profileStory7Badge, "field 'story7Badge'", ImageView.class);
    target.story8Badge = d_2.e(source, R.id.profileStory8Badge, "field 'story8Badge'", ImageView.class);
    target.story9Badge = d_2.e(source, R.id.profileStory9Badge, "field 'story9Badge'", ImageView.class);
    target.story11Badge = d_2.e(source, R.id.profileStory11Badge, "field 'story11Badge'", ImageView.class);
    target.story12Badge = d_2.e(source, R.id.profileStory12Badge, "field 'story12Badge'", ImageView.class);
    target.story13Badge = d_2.e(source, R.id.profileStory13Badge, "field 'story13Badge'", ImageView.class);
    target.story10Badge = d_2.e(source, R.id.profileStory10Badge, "field 'story10Badge'", ImageView.class);
    target.story14Badge = d_2.e(source, R.id.profileStory14Badge, "field 'story14Badge'", ImageView.class);
    target.story15Badge = d_2.e(source, R.id.profileStory15Badge, "field 'story15Badge'", ImageView.class);
    target.story16Badge = d_2.e(source, R.id.profileStory16Badge, "field 'story16Badge'", ImageView.class);
    view = d_2.d(source, R.id.profilePremiumRoot, "field 'profilePremiumRoot' and method 'onPremiumClick'");
    target.profilePremiumRoot = d_2.b(view, R.id.profilePremiumRoot, "field 'profilePremiumRoot'", ViewGroup.class);
    premiumRootView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View view) {
        target.onPremiumClick();
      }
    });
    target.profileSocialRoot = d_2.e(source, R.id.profileSocialRoot, "field 'profileSocialRoot'", ViewGroup.class);
    target.userLevelText = d_2.e(source, R.id.userLevelText, "field 'userLevelText'", TextView.class);
    target.badgesRoot = d_2.e(source, R.id.badgesRoot, "field 'badgesRoot'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    FragmentUserProfile target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why updateUserLevel checks
    // userLevelText.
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

    // Clearing the listeners drops the last references these views hold to the fragment.
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
    googleLoginView.setOnClickListener(null);
    googleLoginView = null;
    premiumRootView.setOnClickListener(null);
    premiumRootView = null;
  }
}
