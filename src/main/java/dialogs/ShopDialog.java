/*
 * Shows a shop dialog with an energy tab and a gems tab, each filling one RecyclerView with items
 * from StoreActivity through a new ShopAdapter. The toolbar counters for diamonds, energy, keys
 * and coins come from AppPreferences and EnergyManager, and refreshTask rereads them every 100 ms
 * between attach and detach. The constructor registers the dialog on the default EventBus, and
 * detach unregisters it. A NameHolder event records whether a gems or an energy purchase was
 * started. A later PurchaseSuccessEvent picks an analytics event from that flag and from onSlide,
 * then refreshes the visible adapter.
 */
package dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.miastories.R;

import app.binding.ShopDialogBinding;
import app.support.AppPreferences;
import app.support.EnergyManager;
import app.support.GameEventLogger;
import app.ui.events.PurchaseSuccessEvent;
import app.ui.events.NameHolder;

import adapter.ShopAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import shop.StoreActivity;

@SuppressLint("NonConstantResourceId")
public class ShopDialog extends AppCompatDialog {

    /**
     * Created in the constructor and set to null in onDetachedFromWindow, so nothing may touch it
     * after detach.
     */
    private ShopDialogBinding binding;

    /**
     * Picks the "on_slide" or the "in_shop" analytics names when a purchase succeeds.
     */
    private final boolean onSlide;
    /**
     * Set only by onShopStartPurchaseEvent. Both start false, and each change makes one true and
     * the other false, so at most one is ever true.
     */
    private boolean buyingEnergy;
    private boolean buyingGems;

    /**
     * Created without a Looper, so it posts to the thread that builds the dialog.
     */
    private final Handler handler = new Handler();
    // Refreshes the toolbar counters every 100 ms while the dialog is attached.
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshStats();
            // Re-posting itself keeps the loop running until onDetachedFromWindow removes it.
            handler.postDelayed(refreshTask, 100);
        }
    };

    public ShopDialog(Context context, boolean showCrystalsFirst, boolean onSlide) {
        super(context, R.style.AppTheme);

        binding = ShopDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Logged once for each dialog constructed, whether or not it is ever shown.
        GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.GemsShopOpened);

        this.onSlide = onSlide;

        binding.toolbar.energyBadge.setVisibility(View.GONE);
        binding.toolbar.gemsBadge.setVisibility(View.GONE);

        // These first values appear before the view is attached, and refreshStats rewrites them at
        // the end of the constructor.
        binding.toolbar.diamondsCount.setText(String.valueOf(AppPreferences.getDiamonds()));
        binding.toolbar.energyCount.setText(String.valueOf(EnergyManager.getInstance().getEnergyCount()));
        binding.toolbar.keysCount.setText(String.valueOf(AppPreferences.getKeys()));
        binding.toolbar.coinsCount.setText(String.valueOf(AppPreferences.getCoins()));

        EventBus.getDefault().register(this);

        binding.shopRecyclerView.setHasFixedSize(true);
        binding.shopRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        binding.energyTab.setOnClickListener(view -> showEnergyList());

        binding.diamondsTab.setOnClickListener(view -> showGemsList());

        // Chooses the starting tab; for example, true shows the gem items with diamondsTabTop
        // visible.
        if (showCrystalsFirst) {
            showGemsList();
        } else {
            showEnergyList();
        }

        // The max has to be set before refreshStats, because ProgressBar clamps setProgress to its
        // max.
        binding.toolbar.energyProgress.setMax(EnergyManager.getInstance().getMaxEnergy());
        refreshStats();

        binding.toolbar.closeBtn.setOnClickListener(view -> onCloseClick(view));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Each tab click builds a new adapter from StoreActivity's list, replacing the previous one.
     * INVISIBLE keeps the hidden tab marker's layout space.
     */
    private void showGemsList() {
        List<Object> categories = StoreActivity.getGemShopItems();
        ShopAdapter adapter = new ShopAdapter(categories);
        binding.shopRecyclerView.setAdapter(adapter);
        binding.diamondsTabTop.setVisibility(View.VISIBLE);
        binding.energyTabTop.setVisibility(View.INVISIBLE);

        // The layout animation is set after the new adapter, so story_appear plays on the next
        // layout of the new items.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(binding.getRoot().getContext(), R.anim.story_appear);
        binding.shopRecyclerView.setLayoutAnimation(controller);
    }

    /**
     * Mirrors showGemsList for the energy items and the energy tab marker.
     */
    private void showEnergyList() {
        List<Object> categories = StoreActivity.getEnergyShopItems();
        ShopAdapter adapter = new ShopAdapter(categories);
        binding.shopRecyclerView.setAdapter(adapter);
        binding.diamondsTabTop.setVisibility(View.INVISIBLE);
        binding.energyTabTop.setVisibility(View.VISIBLE);

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(binding.getRoot().getContext(), R.anim.story_appear);
        binding.shopRecyclerView.setLayoutAnimation(controller);
    }

    /**
     * A null time left shows the bar full and hides the timer. Otherwise the bar shows the current
     * count: with max 5 and count 3 the progress is 3, and the returned text goes into the timer.
     */
    private void refreshStats() {
        binding.toolbar.diamondsCount.setText(String.valueOf(AppPreferences.getDiamonds()));
        binding.toolbar.energyCount.setText(String.valueOf(EnergyManager.getInstance().getEnergyCount()));
        binding.toolbar.keysCount.setText(String.valueOf(AppPreferences.getKeys()));
        binding.toolbar.coinsCount.setText(String.valueOf(AppPreferences.getCoins()));

        String timeLeft = EnergyManager.getInstance().getEnergyTimeLeft();
        if (timeLeft == null) {
            binding.toolbar.energyProgress.setProgress(EnergyManager.getInstance().getMaxEnergy());
            binding.toolbar.energyTimer.setVisibility(View.GONE);
            binding.toolbar.energyIcon.setImageResource(R.drawable.energy_bg_ripple);
        } else {
            binding.toolbar.energyProgress.setProgress(EnergyManager.getInstance().getEnergyCount());
            binding.toolbar.energyTimer.setText(timeLeft);
            binding.toolbar.energyTimer.setVisibility(View.VISIBLE);
            binding.toolbar.energyIcon.setImageResource(R.drawable.energy_notimer_ripple);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Starts the loop; the first refresh runs on the handler's next message.
        handler.post(refreshTask);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering and removing the task come before binding is cleared, so neither
        // subscriber methods nor refreshTask reach the null binding afterwards.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(refreshTask);
        super.onDetachedFromWindow();

        binding = null;
    }

    @Subscribe
    public void onPurchaseSuccessEvent(PurchaseSuccessEvent event) {
        // On a slide the event is logged even if the last started slide is null; from the shop, a
        // null slide logs nothing. If no start event arrived, both flags are false and nothing is
        // logged.
        if(onSlide) {
            if(buyingEnergy) {
                GameEventLogger.logLevelEvent("new_energy_buy_on_slide", AppPreferences.getLastStartedAnalyticsSlide());
            }
            if(buyingGems) {
                GameEventLogger.logLevelEvent("new_crystals_buy_on_slide", AppPreferences.getLastStartedAnalyticsSlide());
            }
        } else {
            if(AppPreferences.getLastStartedAnalyticsSlide() != null) {
                if (buyingEnergy) {
                    GameEventLogger.logLevelEvent("new_energy_buy_in_shop", AppPreferences.getLastStartedAnalyticsSlide());
                }
                if (buyingGems) {
                    GameEventLogger.logLevelEvent("new_crystals_buy_in_shop", AppPreferences.getLastStartedAnalyticsSlide());
                }
            }
        }

        // The instanceof test also covers a missing adapter, because null fails it.
        RecyclerView.Adapter adapter = binding.shopRecyclerView.getAdapter();
        if (adapter instanceof ShopAdapter) {
            ((ShopAdapter) adapter).refresh();
        }
    }

    @Subscribe
    public void onShopStartPurchaseEvent(NameHolder nameHolder) {
        // "gems" is checked first. A name such as "energy_pack" selects energy, and a name with
        // neither prefix leaves both flags as they were.
        if(nameHolder.getName().startsWith("gems")) {
            buyingGems = true;
            buyingEnergy = false;
        } else if(nameHolder.getName().startsWith("energy")) {
            buyingGems = false;
            buyingEnergy = true;
        }
    }

}
