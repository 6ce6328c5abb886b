/*
 * A splash screen that inflates its layout off the main thread on first resume, grants a one-time
 * coin and experience bonus, starts the story metadata download and animates a progress bar. The
 * bar runs to 75% and waits there. The MetadataDownloadFinished event, received through EventBus,
 * sets a flag and restarts the animation toward 100%. A run that ends with the bar at its maximum
 * opens MultiStoryStartActivity and closes this screen.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import app.support.AppPreferences;
import app.ui.events.MetadataDownloadFinished;

import com.jalsario.crosspromo.CrossPromoManager;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.AmazonApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import shop.BaseActivity;

public class LoadingActivity extends BaseActivity {
    private ProgressBar progressBar;
    private ValueAnimator progressAnimator;
    /**
     * Makes inflation and setup happen once, even when onResume runs again.
     */
    private boolean launched;
    private boolean storiesDownloaded;

    private void setupLoadingView(View view, int layoutResource, ViewGroup root) {
        setContentView(view);

        progressBar = view.findViewById(R.id.loadingProgressBar);

        // One-time grant based on finished levels, capped at 100 levels
        if (!AppPreferences.isCoinsReceived()) {
            int levels = AppPreferences.getFinishedLevelsCount();
            if (levels > 100) {
                levels = 100;
            }
            // Example: 40 finished levels give 600 coins and 400 experience, and 250 levels give
            // the capped 1500 coins and 1000 experience.
            AppPreferences.addCoins(15 * levels, false);
            AppPreferences.addExperience(10 * levels);
            AppPreferences.markCoinsReceived();
        }

        startProgressAnimation();

        // Registration comes before the download request so the finished event finds this
        // subscriber; the check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        CrossPromoManager.get().init(App.getInstance());
        AmazonApi.getInstance().downloadStoriesMetadata();
    }

    private void updateProgress(ValueAnimator animation) {
        if (progressBar != null) {
            progressBar.setProgress((Integer) animation.getAnimatedValue());
        }
    }

    /**
     * Unregistering stops a late event from restarting the animation. The launching intent's
     * extras are copied onto the next screen's intent.
     */
    private void launchMultiStoryStart() {
        App.enabled = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        Intent intent = new Intent(LoadingActivity.this, MultiStoryStartActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    private void startProgressAnimation() {
        if (progressBar == null) return;

        // Stops at 75% until the stories metadata has arrived
        int max = storiesDownloaded ? 100 : 75;

        // Cancelling fires the old run's end callback, but the bar is then below its maximum, so
        // that run launches nothing. The new run starts from the current value, for example 60 to
        // 100 over 1500 ms when the event arrives at 60.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(progressBar.getProgress(), max);
        progressAnimator.setDuration(1500);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(a -> updateProgress(a));
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A run that stopped at 75 does not launch and waits for the metadata event to
                // start the final run.
                if (progressBar == null || progressBar.getProgress() == progressBar.getMax()) {
                    launchMultiStoryStart();
                }
            }
        });
        progressAnimator.start();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        progressAnimator = null;
        progressBar = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (launched) return;

        launched = true;

        // The async inflater builds the view on a background thread and calls back on the main
        // thread, where setupLoadingView sets it as content.
        new AsyncLayoutInflater(this)
                .inflate(R.layout.activity_loading, findViewById(android.R.id.content), (view, layoutResource, root) -> {
                    setupLoadingView(view, layoutResource, root);
                });
    }

    @Subscribe
    public void onStoriesMetaDataDownloaded(MetadataDownloadFinished dummy) {
        storiesDownloaded = true;
        startProgressAnimation();
    }
}
