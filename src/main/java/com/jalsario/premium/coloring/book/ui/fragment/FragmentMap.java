/*
 * Shows the houses in a pager and opens a room screen when the adapter reports a room tap. The
 * room screen is started through an activity-result launcher. When it returns RESULT_OK, the house
 * list is rebuilt so the map reflects changes. Opening is throttled to once per two seconds. A
 * HouseTutorialTouchEvent from EventBus moves the pager to its second page.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.homes.activity.RoomActivity;

import app.ui.events.HouseTutorialTouchEvent;

import game.house.HouseFactory;

import map.MapPagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentMap extends Fragment {
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    private MapPagerAdapter mapAdapter;
    /**
     * Cleared for two seconds after each launch, so repeated taps can't start several room
     * screens.
     */
    private boolean canOpenRoom = true;

    /**
     * Registered as a field initialiser, because activity-result launchers must be registered
     * before the fragment reaches STARTED.
     */
    private ActivityResultLauncher<Intent> roomLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            // mapAdapter is null after onDestroy, so a late result is ignored.
                            if (result.getResultCode() == Activity.RESULT_OK && mapAdapter != null) {
                                mapAdapter.setHouses(HouseFactory.createHouses());
                            }
                        }
                    }
            );

    private void allowRoomOpen() {
        canOpenRoom = true;
    }

    /**
     * The house and room ids go to RoomActivity as the "house_id" and "room_id" extras.
     */
    private void openRoom(int house, int room) {
        if (!canOpenRoom) {
            return;
        }

        canOpenRoom = false;
        viewPager.postDelayed(this::allowRoomOpen, 2000);

        Intent roomIntent = new Intent(requireContext(), RoomActivity.class);
        roomIntent.putExtra("house_id", house);
        roomIntent.putExtra("room_id", room);
        if (roomLauncher != null) {
            roomLauncher.launch(roomIntent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter calls openRoom with the tapped house and room.
        mapAdapter = new MapPagerAdapter(this::openRoom);
        mapAdapter.setHouses(HouseFactory.createHouses());
        viewPager.setAdapter(mapAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Page 1 is the pager's second item; the view check skips events that arrive before the view
     * is bound.
     */
    @Subscribe
    public void onShowHouse2Event(HouseTutorialTouchEvent event) {
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        mapAdapter = null;
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        // Unregistering drops the result callback, which refers to this fragment.
        if (roomLauncher != null) {
            roomLauncher.unregister();
            roomLauncher = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
