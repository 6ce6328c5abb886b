/*
 * Shows the user's profile screen: a badge for each finished story, Facebook and Google login
 * buttons, the signed-in name and avatar, the current level, and a premium panel that opens a
 * subscription dialog. onViewCreated sets the badges from stored progress. It then either prepares
 * the two sign-in clients, when no login id is stored, or draws the stored profile, and finally
 * staggers the entry animations. Both logins end up storing the account through AppPreferences,
 * redrawing via updateProfileUi and posting an EmptyHolderR event. EventBus events, registered in
 * onAttach, refresh the level and turn a finished premium purchase into a success dialog followed
 * by a reward dialog.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.UserLevel;
import com.jalsario.premium.coloring.book.ui.dialog.DialogPremiumReward;
import com.jalsario.premium.coloring.book.ui.dialog.DialogPremiumSubscription;
import com.jalsario.premium.coloring.book.ui.dialog.DialogPurchaseSuccess;
import com.squareup.picasso.Picasso;

import app.support.AppPreferences;
import app.support.GameEventLogger;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import java.util.Collections;

import com.facebook.GraphRequest;
import com.facebook.CallbackManager;
import com.facebook.GraphResponse;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import app.ui.events.IndexHolder;
import app.ui.events.EmptyHolderR;
import app.ui.events.AllImagesUnlockedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentUserProfile extends Fragment {

    @BindView(R.id.profileUserName)
    TextView userNameText;

    @BindView(R.id.loginFacebookBtn)
    TextView facebookLoginBtn;

    @BindView(R.id.loginGoogleBtn)
    TextView googleLoginBtn;

    @BindView(R.id.userAvatar)
    ImageView userAvatar;

    @BindView(R.id.socialText)
    TextView socialText;

    @BindView(R.id.profileStory1Badge)
    ImageView story1Badge;
    @BindView(R.id.profileStory2Badge)
    ImageView story2Badge;
    @BindView(R.id.profileStory3Badge)
    ImageView story3Badge;
    @BindView(R.id.profileStory4Badge)
    ImageView story4Badge;
    @BindView(R.id.profileStory5Badge)
    ImageView story5Badge;
    @BindView(R.id.profileStory6Badge)
    ImageView story6Badge;
    @BindView(R.id.profileStory7Badge)
    ImageView story7Badge;
    @BindView(R.id.profileStory8Badge)
    ImageView story8Badge;
    @BindView(R.id.profileStory9Badge)
    ImageView story9Badge;
    @BindView(R.id.profileStory11Badge)
    ImageView story11Badge;
    @BindView(R.id.profileStory12Badge)
    ImageView story12Badge;
    @BindView(R.id.profileStory13Badge)
    ImageView story13Badge;
    @BindView(R.id.profileStory10Badge)
    ImageView story10Badge;
    @BindView(R.id.profileStory14Badge)
    ImageView story14Badge;
    @BindView(R.id.profileStory15Badge)
    ImageView story15Badge;
    @BindView(R.id.profileStory16Badge)
    ImageView story16Badge;

    @BindView(R.id.profilePremiumRoot)
    ViewGroup profilePremiumRoot;

    @BindView(R.id.profileSocialRoot)
    ViewGroup profileSocialRoot;

    @BindView(R.id.userLevelText)
    TextView userLevelText;

    @BindView(R.id.badgesRoot)
    ViewGroup badgesRoot;

    /**
     * Created only in initGoogleSignIn, so it stays null when a login id was already stored at
     * view creation; onActivityResult checks for that before forwarding.
     */
    private CallbackManager facebookCallbackManager;
    /**
     * Also set only in initGoogleSignIn; loginWithGoogle uses it to build the sign-in intent.
     */
    private GoogleSignInClient googleSignInClient;

    /**
     * Kept so showPremiumSubscription can avoid opening a second copy, onAllImagesUnlocked can
     * swap it for the success dialog, and onDetach can dismiss it.
     */
    private DialogPremiumSubscription premiumSubscriptionDialog;
    private DialogPurchaseSuccess purchaseSuccessDialog;
    private DialogPremiumReward premiumRewardDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View profileView = inflater.inflate(R.layout.fragment_user_profile, container, false);
        // Binding must happen here, before onViewCreated touches any @BindView field; ButterKnife
        // fills them through FragmentUserProfile_ViewBinding.
        ButterKnife.bind(this, profileView);
        return profileView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each badge's enabled state follows the finished flag of its matching story key; the
        // calls are independent, so their order does not matter.
        story1Badge.setEnabled(AppPreferences.isStoryFinished("story1"));
        story2Badge.setEnabled(AppPreferences.isStoryFinished("story2"));
        story3Badge.setEnabled(AppPreferences.isStoryFinished("story3"));
        story4Badge.setEnabled(AppPreferences.isStoryFinished("story4"));
        story5Badge.setEnabled(AppPreferences.isStoryFinished("story5"));
        story6Badge.setEnabled(AppPreferences.isStoryFinished("story6"));
        story7Badge.setEnabled(AppPreferences.isStoryFinished("story7"));
        story8Badge.setEnabled(AppPreferences.isStoryFinished("story8"));
        story9Badge.setEnabled(AppPreferences.isStoryFinished("story9"));
        story11Badge.setEnabled(AppPreferences.isStoryFinished("story11"));
        story12Badge.setEnabled(AppPreferences.isStoryFinished("story12"));
        story13Badge.setEnabled(AppPreferences.isStoryFinished("story13"));
        story10Badge.setEnabled(AppPreferences.isStoryFinished("story10"));
        story14Badge.setEnabled(AppPreferences.isStoryFinished("story14"));
        story15Badge.setEnabled(AppPreferences.isStoryFinished("story15"));
        story16Badge.setEnabled(AppPreferences.isStoryFinished("story16"));

        // With no stored login id, the sign-in clients are prepared so the buttons can work;
        // otherwise the saved name and avatar are drawn and both clients stay null.
        if (AppPreferences.getLoggedInFacebookId() == null) {
            initGoogleSignIn();
        } else {
            updateProfileUi();
        }

        // Owners of the premium SKU never see the premium panel; onAllImagesUnlocked applies the
        // same rule when a purchase completes later.
        if (AppPreferences.hasPremiumSku()) {
            profilePremiumRoot.setVisibility(View.GONE);
        }

        // Reads the level now; onLoadingProgressEvent repeats this once loading reports 100.
        updateUserLevel();

        // Badge i starts growing to full scale after 300 + 100*i ms, so the badges appear one
        // after another; with 16 badges the last starts at 1800 ms.
        long maxDelay = 300;
        for (int i = 0; i < badgesRoot.getChildCount(); i++) {
            View child = badgesRoot.getChildAt(i);
            ObjectAnimator animScaleX = ObjectAnimator.ofFloat(child, "scaleX", 1f);
            ObjectAnimator animScaleY = ObjectAnimator.ofFloat(child, "scaleY", 1f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setStartDelay(maxDelay);
            animatorSet.playTogether(animScaleX, animScaleY);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.setDuration(500);
            animatorSet.start();

            // After the last badge the delay has grown once more, so the premium panel slides to
            // translation 0 100 ms after the final badge starts, at 1900 ms in the 16-badge
            // example. If badgesRoot has no children, neither animation runs.
            maxDelay += 100;
            if (i == badgesRoot.getChildCount() - 1) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(profilePremiumRoot, "translationY", 0);
                animator.setStartDelay(maxDelay);
                animator.setDuration(400);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.start();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1373 is the request code loginWithGoogle passes to startActivityForResult; every other
        // code is treated as a Facebook login result.
        if (requestCode == 1373) { // google

            // A cancelled or failed Google activity result is dropped without any message.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // getResult throws ApiException when the sign-in task failed; the catch below
                    // logs it and nothing is saved.
                    GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(com.google.android.gms.common.api.ApiException.class);
                    String googleId = account.getId();
                    String googleEmail = account.getEmail();
                    String googleName = account.getDisplayName();
                    // The photo URL is optional; without it, any previously stored URL is not
                    // overwritten.
                    if (account.getPhotoUrl() != null) {
                        AppPreferences.setUserProfileGoogleUrl(account.getPhotoUrl().toString());
                    }
                    // Google accounts are stored through the same call as Facebook ones. The false
                    // flag is what later makes updateProfileUi read the stored Google photo URL
                    // instead of building a Graph picture link.
                    AppPreferences.saveFacebookLogin(googleId, googleEmail, googleName, false);
                    GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.GoogleLoginSettings);

                    updateProfileUi();
                    // Posted after a successful login on both paths; this class does not subscribe
                    // to it.
                    EventBus.getDefault().post(new EmptyHolderR());
                } catch (com.google.android.gms.common.api.ApiException e) {
                    Log.w("GOOGLE_LOGIN", "signInResult:failed code=" + e.getStatusCode());
                    e.printStackTrace();
                }
            }
        } else { // facebook
            // Null when a login was already stored at view creation, in which case the result is
            // ignored.
            if (facebookCallbackManager != null) {
                facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Besides the Google client, this creates the Facebook callback manager, so both login buttons
     * depend on it having run; it also hides the name label until a login succeeds.
     */
    private void initGoogleSignIn() {
        userNameText.setVisibility(View.GONE);
        facebookCallbackManager = CallbackManager.Factory.create();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build();

        googleSignInClient = GoogleSignIn.getClient(getContext(), gso);
    }

    /**
     * Switches the screen to its logged-in state. It hides the social area and shows the stored
     * name, then loads the avatar from a Graph picture URL built from the stored id for Facebook
     * logins, or from the saved photo URL for Google ones.
     */
    private void updateProfileUi() {
        profileSocialRoot.setVisibility(View.GONE);
        userNameText.setVisibility(View.VISIBLE);
        userNameText.setText(AppPreferences.getLoggedInName());

        int cornerRadius = App.getInstance().getResources().getDimensionPixelSize(R.dimen.user_avatar_corned_radius);
        String avatarLink;
        if (AppPreferences.isFacebookLogin()) {
            avatarLink = "https://graph.facebook.com/" + AppPreferences.getLoggedInFacebookId() + "/picture?type=large";
        } else {
            avatarLink = AppPreferences.getUserProfileGoogleUrl();
        }
        // A null or empty link skips loading, leaving whatever image the view already holds.
        if (!TextUtils.isEmpty(avatarLink)) {
            // Radius and margin come from one dimension by integer division: a 40 px dimension
            // gives radius 4 and margin 10, rounding only the top corners.
            Picasso.get().load(avatarLink).fit()
                    .transform(new RoundedCornersTransformation(cornerRadius / 10, cornerRadius / 4, RoundedCornersTransformation.CornerType.TOP))
                    .into(userAvatar);
        }
    }

    /**
     * Keeps the dialog in a field so onDetach can dismiss it if it is still open.
     */
    private void showPremiumReward(int book, int pict, int stars) {
        premiumRewardDialog = new DialogPremiumReward(getContext(), book, pict, stars);
        premiumRewardDialog.show();
    }

    @OnClick(R.id.profilePremiumRoot)
    void onPremiumClick() {
        showPremiumSubscription();
    }

    private void showPremiumSubscription() {
        // Opens a new dialog only when none exists or the previous one was closed, so repeated
        // clicks do not stack dialogs.
        if (premiumSubscriptionDialog == null || !premiumSubscriptionDialog.isShowing()) {
            premiumSubscriptionDialog = new DialogPremiumSubscription(getContext());
            premiumSubscriptionDialog.show();
        }
    }

    @OnClick(R.id.loginFacebookBtn)
    public void loginWithFacebook() {
        // Without a network, a toast is shown and no login is started.
        if (!App.getInstance().isNetworkAvailable()) {
            Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        LoginManager loginManager = LoginManager.getInstance();
        // The callback is registered on the shared LoginManager against this fragment's callback
        // manager, and runs once onActivityResult forwards the Facebook result to it.
        loginManager.registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Both buttons are hidden while the profile request runs and shown again only if
                // it returns no data.
                facebookLoginBtn.setVisibility(View.GONE);

                googleLoginBtn.setVisibility(View.GONE);

                // The Graph "me" request runs asynchronously; its callback captures loginResult to
                // read the user id from the access token.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (JSONObject object, GraphResponse response) -> {
                    if (object == null) {
                        facebookLoginBtn.setVisibility(View.VISIBLE);
                        googleLoginBtn.setVisibility(View.VISIBLE);
                        return;
                    }

                    String fbId = loginResult.getAccessToken().getUserId();
                    String userName = null;
                    String email = null;
                    // A missing email or name field leaves that value null instead of aborting;
                    // the id from the token is saved in every case where the response has data.
                    try {
                        email = object.getString("email");
                    } catch (JSONException ignored) {
                    }

                    try {
                        userName = object.getString("name");
                    } catch (JSONException ignored) {
                    }
                    // true marks this as a Facebook login, which updateProfileUi uses to pick the
                    // Graph picture URL.
                    AppPreferences.saveFacebookLogin(fbId, email, userName, true);
                    GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.FacebookLoginSettings);
                    updateProfileUi();
                    EventBus.getDefault().post(new EmptyHolderR());
                });

                // Only name and email are requested, matching the two keys read in the callback.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(App.getInstance(), exception.getMessage(), Toast.LENGTH_LONG).show();
                exception.printStackTrace();
            }
        });

        // Only the email read permission is asked for; the login activity's result comes back
        // through this fragment's onActivityResult.
        loginManager.logInWithReadPermissions(this, Collections.singletonList("email"));
    }

    @OnClick(R.id.loginGoogleBtn)
    public void loginWithGoogle() {
        if (!App.getInstance().isNetworkAvailable()) {
            Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        // The same 1373 code routes the result back to the Google branch of onActivityResult.
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 1373);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration happens before the view exists, so events can arrive while bound fields are
        // still null. The isRegistered check avoids the error EventBus raises on a second register
        // of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onLoadingProgressEvent(IndexHolder indexHolder) {
        // Only an index of exactly 100 triggers a refresh; every other value is ignored.
        if (indexHolder.getIndex() == 100) {
            updateUserLevel();
        }
    }

    @Override
    public void onDetach() {
        // Unregistering here stops events from reaching a detached fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Each open dialog is dismissed and its field cleared, so no dialog outlives the host and
        // the next attach starts with fresh dialogs.
        if (premiumSubscriptionDialog != null && premiumSubscriptionDialog.isShowing()) {
            premiumSubscriptionDialog.dismiss();
        }
        premiumSubscriptionDialog = null;

        if (purchaseSuccessDialog != null && purchaseSuccessDialog.isShowing()) {
            purchaseSuccessDialog.dismiss();
        }
        purchaseSuccessDialog = null;

        if (premiumRewardDialog != null && premiumRewardDialog.isShowing()) {
            premiumRewardDialog.dismiss();
        }
        premiumRewardDialog = null;

        super.onDetach();
    }

    /**
     * Matches the OnDismissListener signature; opens the reward dialog with book 5, pict 5 and
     * stars 100.
     */
    private void showPurchaseReward(DialogInterface dialog) {
        showPremiumReward(5, 5, 100);
    }

    @Subscribe
    public void onAllImagesUnlocked(AllImagesUnlockedEvent allImagesUnlockedEvent) {
        // Both checks read the same flag. First the premium panel is hidden; then, if the
        // subscription dialog is on screen, it is replaced by the success dialog.
        if (AppPreferences.hasPremiumSku()) {
            profilePremiumRoot.setVisibility(View.GONE);
        }

        if (AppPreferences.hasPremiumSku()) {
            if (premiumSubscriptionDialog != null && premiumSubscriptionDialog.isShowing()) {
                premiumSubscriptionDialog.dismiss();
                premiumSubscriptionDialog = null;
                // Dismissing the success dialog calls showPurchaseReward, giving the sequence
                // subscription, success, reward; if the subscription dialog was not open, neither
                // follow-up appears.
                purchaseSuccessDialog = new DialogPurchaseSuccess(getContext());
                purchaseSuccessDialog.setOnDismissListener(this::showPurchaseReward);
                purchaseSuccessDialog.show();
            }
        }
    }

    private void updateUserLevel() {
        // getCurrentUserLevel may return null, and userLevelText is null before binding; in either
        // case the text is left unchanged.
        UserLevel userLevel = DataManager.getInstance().getCurrentUserLevel();
        if (userLevel != null) {
            if (userLevelText != null) {
                // The level number is formatted into the user_level_pattern string resource.
                userLevelText.setText(App.getInstance().getString(R.string.user_level_pattern, userLevel.getLevelNumber()));
            }
        }
    }
}
