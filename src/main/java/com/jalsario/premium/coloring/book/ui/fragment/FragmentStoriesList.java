/*
 * Shows a vertical list of stories with two tabs that swap its data source. Selecting a tab marks
 * it selected and stores its index in AppPreferences. It then builds a fresh StoryAdapter2 from
 * AmazonApi data with a layout animation. The stored index is read when the view is created, to
 * restore the last chosen tab. View binding runs through ButterKnife between onCreateView and
 * onDestroyView. The fragment listens on EventBus from attach to detach and starts a data sync
 * whenever an artwork-finished event arrives.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.api.SyncDataAsyncTask;
import com.jalsario.premium.coloring.book.model.BaseStory;

import adapter.StoryAdapter2;

import app.support.AppPreferences;

import app.ui.events.ArtFinishedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class FragmentStoriesList extends Fragment {

    /**
     * Single shared instance handed out by getInstance. It stays alive for the life of the process
     * once created.
     */
    private static FragmentStoriesList instance;

    private Unbinder unbinder;

    @BindView(R.id.newTab)
    ViewGroup newTab;

    @BindView(R.id.topTab)
    ViewGroup topTab;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static Fragment getInstance() {
        if (instance == null) {
            instance = new FragmentStoriesList();
        }

        return instance;
    }

    /**
     * Replaces the whole adapter rather than updating it, so scroll position and items start over.
     * The layout animation plays when the list next lays out its children.
     */
    private void loadStories(List<BaseStory> stories) {
        StoryAdapter2 adapter = new StoryAdapter2(stories);
        recyclerView.setAdapter(adapter);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.story_appear);
        recyclerView.setLayoutAnimation(controller);
    }

    /**
     * Redraws every item on return to the screen. recyclerView is null while the view is unbound,
     * and the adapter is null if no tab has loaded yet.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stories_list, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields and the tab click
        // listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unbinding nulls newTab, topTab and recyclerView. Code running after this point must
     * null-check them, as onResume and onDetach do.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Worked cases: on the first view creation the key is unmarked, so it is marked and the new
     * tab loads. Later, a stored tab of 0 selects the top tab and returns early, so onNewTabClick
     * does not run as well. A stored 1 falls through to the new tab.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        // The first time this story key is seen the new tab is shown; afterwards the last chosen tab is restored
        if (!AppPreferences.isNewStoryShown("story13")) {
            AppPreferences.markNewStoryShown("story13");
        } else if (AppPreferences.getLastSelectedStoriesTab() == 0) {
            onTopTabClick();
            return;
        }

        onNewTabClick();
    }

    @Override
    public void onAttach(Context context) {
        // Registration lasts until onDetach, so events arrive even while the view is destroyed.
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    /**
     * No ids are given here, but the generated binding class attaches this method to the newTab
     * view.
     */
    @OnClick
    void onNewTabClick() {
        // An already selected tab is ignored, so repeated taps do not rebuild the list.
        if (newTab.isSelected()) {
            return;
        }

        newTab.setSelected(true);
        topTab.setSelected(false);

        // Index 1 means the new tab and 0 means the top tab. onViewCreated compares against 0 to
        // choose which tab to restore.
        AppPreferences.setLastSelectedStoriesTab(1);

        // The new tab lists getStories(), while the top tab lists loadStoryList().
        loadStories(AmazonApi.getInstance().getStories());
    }

    @OnClick
    void onTopTabClick() {
        if (topTab.isSelected()) {
            return;
        }

        newTab.setSelected(false);
        topTab.setSelected(true);

        AppPreferences.setLastSelectedStoriesTab(0);

        loadStories(AmazonApi.getInstance().loadStoryList());
    }

    /**
     * Unregisters from EventBus and drops the adapter so the list no longer holds the adapter
     * after detach.
     */
    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        super.onDetach();
    }

    /**
     * Runs on the main thread. It only starts a sync and does not reload the list itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFinishedLevels(ArtFinishedEvent event) {
        SyncDataAsyncTask.startSync();
    }
}
