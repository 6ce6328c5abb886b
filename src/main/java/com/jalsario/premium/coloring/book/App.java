package com.jalsario.premium.coloring.book;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import app.support.ForegroundTracker;
import app.support.LocaleManager;

import com.jalsario.premium.coloring.book.api.ApiService;
import com.jalsario.premium.coloring.book.api.ContentHosts;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;


/**
 * The application: the one instance that the app's classes reach through getInstance(), its private
 * preferences and the services that it hands on.
 */
public class App extends Application implements Configuration.Provider {
    /** Set by LoadingActivity once the start-up ran; a screen started without it goes back to the start. */
    public static boolean enabled;

    private static App instance;
    private SharedPreferences securePreferences;
    private ApiService apiService;
    private final rd.Billing billing = new rd.Billing();

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        instance = this;
        // the language the user chose (saved by LocaleManager) applies to the whole app
        LocaleManager.initLocale(base);
        super.attachBaseContext(LocaleManager.wrapContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // counts the screens in front: music, the play timer and notification scheduling follow it
        ForegroundTracker.register(this);
        // The Facebook SDK (app events, login) starts here: this build merges no library manifests, so
        // its init provider is absent. The app id in the manifest is a placeholder.
        com.facebook.FacebookSdk.sdkInitialize(this);
        // Images of the content hosts come from the configured content server, as the REST calls do.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).downloader(new OkHttp3Downloader(ContentHosts.client())).build());
        } catch (IllegalStateException alreadySet) {
            // a second App in the same process (tests) keeps the first instance
        }
    }

    /** The billing service (a stand-in that answers unpaid) that the shop screens use. */
    public rd.Billing getBilling() {
        return billing;
    }

    public static com.google.firebase.analytics.FirebaseAnalytics getAnalytics() {
        return com.google.firebase.analytics.FirebaseAnalytics.getInstance(instance);
    }

    public SharedPreferences getSecurePreferences() {
        if (securePreferences == null) {
            securePreferences = getSharedPreferences(getPackageName() + "_secure", Context.MODE_PRIVATE);
        }
        return securePreferences;
    }

    /** The game server's REST client (ApiService.BASE_URL, sent to the server that ContentHosts names). */
    public synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = ContentHosts.apiService(ApiService.BASE_URL);
        }
        return apiService;
    }

    public void saveToken(String token) {
        getSecurePreferences().edit().putString("token", token).apply();
    }

    public void clearToken() {
        getSecurePreferences().edit().remove("token").apply();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /** WorkManager starts on first use with this configuration (the app declares no initializer). */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
