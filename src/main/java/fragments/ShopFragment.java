/*
 * Shows the gem or the energy offers in one vertical list, with two tabs that switch between them;
 * the fragment arguments choose the list shown first. The view binding lives from onCreateView to
 * onDestroyView, and the EventBus subscription from onStart to onStop. A purchase event therefore
 * refreshes the list only while the fragment is started and its views exist. Each tab switch
 * builds a fresh ShopAdapter instead of changing the one in place.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.miastories.R;

import adapter.ShopAdapter;

import app.binding.ShopFragmentBinding;
import app.support.GameEventLogger;
import app.ui.events.PurchaseSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import shop.StoreActivity;

/**
 * The Shop tab of the home screen: the fragment form of dialogs.ShopDialog (same gem and energy
 * lists from StoreActivity, same ShopAdapter), without the dialog's toolbar, since the home screen
 * shows its own counters.
 */
public class ShopFragment extends Fragment {

    /**
     * Read in onViewCreated; missing arguments or a missing key both fall back to gems.
     */
    private static final String IS_DIAMONDS_KEY = "is_diamonds_key";

    /**
     * Null outside the view's lifetime, which is why onPurchaseSuccessEvent checks it.
     */
    private ShopFragmentBinding binding;

    /**
     * true opens the gem list first, false the energy list.
     */
    public static Fragment newInstance(boolean showGemsFirst) {
        ShopFragment fragment = new ShopFragment();
        // Arguments kept in a Bundle are restored when the system recreates the fragment, which a
        // constructor parameter would not be.
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_DIAMONDS_KEY, showGemsFirst);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ShopFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logged on every view creation, whichever list opens first.
        GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.GemsShopOpened);

        binding.shopRecyclerView.setHasFixedSize(true);
        binding.shopRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        binding.diamondsTab.setOnClickListener(v -> showGemsList());
        binding.energyTab.setOnClickListener(v -> showEnergyList());

        Bundle bundle = getArguments();
        // No arguments, or newInstance(true), opens gems; only newInstance(false) opens energy.
        if (bundle == null || bundle.getBoolean(IS_DIAMONDS_KEY, true)) {
            showGemsList();
        } else {
            showEnergyList();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects a second register of the same subscriber, so the check guards against
        // that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment, which can outlive its view, holds no views that are gone.
        binding = null;
    }

    private void showGemsList() {
        showList(StoreActivity.getGemShopItems());
        // INVISIBLE rather than GONE keeps the tab row's layout steady while the marker moves.
        binding.diamondsTabTop.setVisibility(View.VISIBLE);
        binding.energyTabTop.setVisibility(View.INVISIBLE);
    }

    private void showEnergyList() {
        showList(StoreActivity.getEnergyShopItems());
        binding.diamondsTabTop.setVisibility(View.INVISIBLE);
        binding.energyTabTop.setVisibility(View.VISIBLE);
    }

    private void showList(java.util.List<Object> items) {
        binding.shopRecyclerView.setAdapter(new ShopAdapter(items));
        // Set after the new adapter, so the next layout plays story_appear on the new rows.
        binding.shopRecyclerView.setLayoutAnimation(
                AnimationUtils.loadLayoutAnimation(binding.getRoot().getContext(), R.anim.story_appear));
    }

    /**
     * A purchase changes prices shown as "first purchase" and the featured marks: the list is
     * refreshed.
     */
    @Subscribe
    public void onPurchaseSuccessEvent(PurchaseSuccessEvent event) {
        // The instanceof test also rules out a null adapter. refresh() updates the adapter in
        // place, so the tab shown stays the same.
        if (binding != null && binding.shopRecyclerView.getAdapter() instanceof ShopAdapter) {
            ((ShopAdapter) binding.shopRecyclerView.getAdapter()).refresh();
        }
    }
}
