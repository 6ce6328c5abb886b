/*
 * Dialog that offers sign-in with Facebook or Google; both buttons first check for a network
 * connection. Both flows start from the host activity, so that activity must pass its own
 * onActivityResult calls on to this dialog's onActivityResult. Google results arrive under request
 * code 7531 and are read here. Every other request code goes to the Facebook CallbackManager,
 * which calls the callback registered in loginWithFacebook; that callback then fetches name and
 * email with a Graph "me" request. Either flow stores the account through
 * AppPreferences.saveFacebookLogin, logs an analytics event and dismisses the dialog.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;

import app.support.AppPreferences;
import app.support.GameEventLogger;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginOfferDialog extends AppCompatDialog {
    @BindView(R.id.loginFacebookBtn)
    View facebookButton;
    @BindView(R.id.loginGoogleBtn)
    View googleButton;

    /**
     * Host activity that starts both sign-in flows; their results come back to this activity, not
     * to the dialog.
     */
    private Activity activity;

    /**
     * Created once in the constructor and shared by onActivityResult and the callback registered
     * in loginWithFacebook.
     */
    private CallbackManager callbackManager;

    /**
     * Google client built from the default sign-in options plus the email scope, so
     * account.getEmail() is filled in on success.
     */
    private GoogleSignInClient googleSignInClient;

    public LoginOfferDialog(Activity activity) {
        super(activity, R.style.AppTheme);
        this.activity = activity;
        setContentView(R.layout.dialog_login_offer);
        // Binding must follow setContentView, because the binder looks up the login and close
        // views in the content just set.
        ButterKnife.bind(this);
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(2);
        this.callbackManager = CallbackManager.Factory.create();
        this.googleSignInClient = GoogleSignIn.getClient(activity, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
    }

    /**
     * Not a Dialog override, so it runs only when the host activity calls it with the results it
     * receives.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 7531 is the request code of the Google sign-in started in loginWithGoogle()
        if (requestCode == 7531) {
            // Only a result code of -1 is processed; any other result for the Google request is
            // ignored and the dialog stays open.
            if (resultCode == -1) {
                try {
                    // getResult throws ApiException when sign-in failed; the catch below logs the
                    // status code and leaves the dialog open without saving anything.
                    GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(intent).getResult(ApiException.class);
                    String id = account.getId();
                    String email = account.getEmail();
                    String displayName = account.getDisplayName();
                    // The photo URL is optional; when it is absent the stored Google profile URL
                    // is left unchanged.
                    if (account.getPhotoUrl() != null) {
                        AppPreferences.setUserProfileGoogleUrl(account.getPhotoUrl().toString());
                    }
                    // The Google account is saved through the same method as the Facebook one,
                    // with false as the last argument where the Facebook path passes true.
                    AppPreferences.saveFacebookLogin(id, email, displayName, false);
                    // The event depends on isLoginOfferRequested: true logs
                    // GoogleLoginDialogPurchase, false logs GoogleLoginDialogGamesCount.
                    GameEventLogger.logEvent(AppPreferences.isLoginOfferRequested() ? GameEventLogger.AnalyticsEvent.GoogleLoginDialogPurchase : GameEventLogger.AnalyticsEvent.GoogleLoginDialogGamesCount);
                    dismiss();
                } catch (ApiException e) {
                    Log.w("GOOGLE_LOGIN", "signInResult:failed code=" + e.getStatusCode());
                    e.printStackTrace();
                }
            }
        } else {
            CallbackManager callbackManager = this.callbackManager;
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @OnClick(R.id.loginFacebookBtn)
    public void loginWithFacebook() {
        // Without a network the method shows a short toast and returns before any callback is
        // registered or login is started.
        if (!App.getInstance().isNetworkAvailable()) {
            Toast.makeText(App.getInstance(), R.string.no_internet_connection, 0).show();
            return;
        }
        LoginManager loginManager = LoginManager.getInstance();
        // The callback is registered before logInWithReadPermissions, so it is in place when the
        // forwarded result reaches callbackManager.
        loginManager.registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {

            // A null JSON object, as from a failed Graph request, saves nothing and keeps the
            // dialog open. A missing email or name field makes getString throw, and the swallowed
            // exception leaves that value null when it is saved.
            private void handleUserInfo(LoginResult loginResult, JSONObject jSONObject, GraphResponse response) {
                if (jSONObject != null) {
                    String userId = loginResult.getAccessToken().getUserId();
                    String email = null;
                    try {
                        email = jSONObject.getString("email");
                    } catch (JSONException e) {
                    }
                    String name = null;
                    try {
                        name = jSONObject.getString("name");
                    } catch (JSONException e) {
                    }
                    AppPreferences.saveFacebookLogin(userId, email, name, true);
                    if (AppPreferences.isLoginOfferRequested()) {
                        GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.FacebookLoginDialogPurchase);
                    } else {
                        GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.FacebookLoginDialogGamesCount);
                    }
                    LoginOfferDialog.this.dismiss();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                // Shows the Facebook error message in a toast; the dialog stays open.
                Toast.makeText(App.getInstance(), exception.getMessage(), 1).show();
                exception.printStackTrace();
            }

            @Override
            public void onSuccess(final LoginResult loginResult) {
                // The request runs asynchronously, so saving and dismissal happen later inside
                // handleUserInfo, not here.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (jSONObject, response) -> handleUserInfo(loginResult, jSONObject, response));
                Bundle bundle = new Bundle();
                // Asks only for the two fields that handleUserInfo reads.
                bundle.putString("fields", "name,email");
                request.setParameters(bundle);
                request.executeAsync();
            }
        });
        // Login starts from the host activity, so its result reaches this dialog only through the
        // forwarding described on onActivityResult.
        loginManager.logInWithReadPermissions(this.activity, Collections.singletonList("email"));
    }

    @OnClick(R.id.loginGoogleBtn)
    public void loginWithGoogle() {
        if (!App.getInstance().isNetworkAvailable()) {
            Toast.makeText(App.getInstance(), R.string.no_internet_connection, 0).show();
            return;
        }
        Intent signInIntent = this.googleSignInClient.getSignInIntent();
        // Request code 7531 must match the check in onActivityResult, or the Google result would
        // be routed to the Facebook callback manager.
        this.activity.startActivityForResult(signInIntent, 7531);
    }

    @OnClick(R.id.close)
    void onCloseCLick() {
        dismiss();
    }
}
