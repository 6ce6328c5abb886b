/*
 * Shows achievements in a grid and passes taps on an item to the hosting context. The host must
 * implement AchievementSelectListener. The grid is built when the view is created, using a column
 * count from resources and an adapter over AchievementManager.buildAchievements(). Between attach
 * and detach the fragment is registered on EventBus and redraws the grid when achievements are
 * updated.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.Achievement;

import adapter.AchievementAdapter;

import app.support.AchievementManager;

import app.ui.events.AchievementsUpdatedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentUserAchievements extends Fragment {

    /**
     * Callback the host context must implement. onAttach casts the context to it.
     */
    public interface AchievementSelectListener {
        void onAchievementSelected(Achievement achievement);
    }

    @BindView(R.id.achievementsRecyclerView)
    RecyclerView recyclerView;


    private AchievementSelectListener listener;

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // The column count comes from an integer resource, so it can differ by device
        // configuration without code changes.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), App.getInstance().getResources().getInteger(R.integer.achievements_column_count)));
        // Item clicks go through dispatchAchievementClick rather than straight to listener, so a
        // click after detach finds a null listener and is dropped.
        recyclerView.setAdapter(new AchievementAdapter(AchievementManager.buildAchievements(), this::dispatchAchievementClick));
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.achievement_appear);
        recyclerView.setLayoutAnimation(controller);
    }

    /**
     * Does nothing when no host is attached.
     */
    private void dispatchAchievementClick(Achievement achievement) {
        if (listener != null) {
            listener.onAchievementSelected(achievement);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_achievements, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The isRegistered check keeps a repeated attach from registering this fragment on
        // EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Throws ClassCastException if the host context does not implement
        // AchievementSelectListener.
        listener = (AchievementSelectListener) context;
    }

    /**
     * Unregisters, clears the host reference and drops the adapter, in that order, before the base
     * class detaches.
     */
    @Override
    public void onDetach() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        listener = null;
        recyclerView.setAdapter(null);
        super.onDetach();
    }

    /**
     * Runs on the main thread and redraws all items. The adapter is null after onDetach, and in
     * that case nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideNewAchievementEvent(AchievementsUpdatedEvent event) {
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
