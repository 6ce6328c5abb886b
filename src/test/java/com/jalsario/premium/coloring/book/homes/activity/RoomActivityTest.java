/*
 * Plays a coin purchase through RoomActivity's UI for house 0, room 0. The test taps the plus
 * button of the first room part, clicks through the upgrade options until one costs coins, and
 * confirms it. The CellClickEvent caught by onCellClick supplies the tapped RoomObject, which is
 * used to check the applied upgrade and the stored preference. The test registers on the bus
 * before the activity is built so the tap is seen, and unregisters it afterwards. The same option
 * is then chosen again to check that the coin balance does not change.
 */
package com.jalsario.premium.coloring.book.homes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import adapters.UpgradesAdapter;
import app.support.AppPreferences;
import app.ui.events.CellClickEvent;
import model.RoomItemUpgrade;
import model.RoomObject;

@RunWith(RobolectricTestRunner.class)
public class RoomActivityTest {
    /**
     * Set by onCellClick; stays null until the part's plus button is tapped.
     */
    private RoomObject tapped;

    @Subscribe
    public void onCellClick(CellClickEvent event) {
        tapped = event.getRoomObject();
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void anUpgradeBoughtWithCoinsIsAppliedAndNotChargedASecondTime() {
        AppPreferences.setRoomPartTutorialShown(true);
        // Coins are added so that a paid option can be afforded; the balance is read after the
        // top-up.
        AppPreferences.addCoins(5000, false);
        int coins = AppPreferences.getCoins();
        int houseExperience = AppPreferences.getExperienceHouse(0);
        EventBus.getDefault().register(this);
        RoomActivity activity = Robolectric.buildActivity(RoomActivity.class,
                new Intent(App.getInstance(), RoomActivity.class).putExtra("house_id", 0).putExtra("room_id", 0)).setup().get();
        idle();

        // the first plus button of the first part opens the object's options
        RecyclerView parts = activity.findViewById(R.id.roomRecyclerView);
        ViewGroup part = (ViewGroup) parts.findViewHolderForAdapterPosition(0).itemView;
        View plus = null;
        // The search starts at child 3; the first child from there on that has a click listener is
        // taken as the plus button.
        for (int i = 3; i < part.getChildCount() && plus == null; i++) {
            if (part.getChildAt(i).hasOnClickListeners()) {
                plus = part.getChildAt(i);
            }
        }
        assertNotNull(plus);
        plus.performClick();
        idle();
        assertNotNull(tapped);

        RecyclerView cells = activity.findViewById(R.id.upgradesRecyclerView);
        UpgradesAdapter options = (UpgradesAdapter) cells.getAdapter();
        int position = -1;
        // Each option is clicked to select it. The loop stops at the first one that is not
        // premium, not unlocked and has a price, so position holds its adapter index.
        for (int i = 0; i < options.getItemCount() && position < 0; i++) {
            cells.findViewHolderForAdapterPosition(i).itemView.performClick();
            idle();
            RoomItemUpgrade choice = options.getSelectedUpgrade();
            if (!choice.isPremium() && !choice.isUnlocked() && choice.getPrice() > 0) {
                position = i;
            }
        }
        assertTrue("a paid option", position >= 0);
        // The loop left this option selected, so it is the one the OK button buys.
        RoomItemUpgrade bought = options.getSelectedUpgrade();
        activity.findViewById(R.id.upgradeOkBtn).performClick();
        idle();

        assertEquals(coins - bought.getPrice(), AppPreferences.getCoins());
        // assertSame checks that the very same upgrade object is now set on the tapped object.
        assertSame(bought, tapped.getUpgrade());
        // The bought upgrade's id is persisted for the tapped object's id.
        assertEquals(bought.getId(), AppPreferences.getCurrentObjectUpgradeId(0, 0, 0, tapped.getId()));
        assertTrue(AppPreferences.getExperienceHouse(0) > houseExperience);

        // choosing the same option again in this visit costs nothing more
        plus.performClick();
        idle();
        cells.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        activity.findViewById(R.id.upgradeOkBtn).performClick();
        idle();
        // The balance is the same as after the first purchase.
        assertEquals(coins - bought.getPrice(), AppPreferences.getCoins());
    }

    private static void idle() {
        // Runs main-thread work posted or delayed up to one second ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
