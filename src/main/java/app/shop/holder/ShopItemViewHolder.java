/*
 * Shows one shop item in a list row and turns a tap on its buy button into event-bus posts.
 * First-purchase items use a separate SKU, show the base amount struck through beside a doubled
 * amount, and can pulse: start() schedules a scale animation that repeats every five seconds until
 * stop(). bind() must come before start(), because the pulse checks the bound item.
 */
package app.shop.holder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.ShopItem;

import app.binding.ShopItemBinding;
import app.ui.events.NameHolder;
import app.ui.events.PurchaseRequest;

import org.greenrobot.eventbus.EventBus;

public class ShopItemViewHolder extends RecyclerView.ViewHolder {
    private ShopItemBinding views;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * holder.
     */
    private final Handler handler = new Handler();
    private Runnable pulseRunnable;
    private AnimatorSet pulseSet;
    private ShopItem item;

    public ShopItemViewHolder(ShopItemBinding views) {
        super(views.getRoot());
        this.views = views;
        views.oldReward.setPaintFlags(views.oldReward.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Posts a name holder before the in-app purchase request, both carrying the first-purchase SKU
     * when the item has that flag, else the regular SKU.
     */
    private static void postPurchase(ShopItem item, View view) {
        EventBus.getDefault().post(new NameHolder(item.isFirstPurchase() ? item.getFirstPurchaseSku() : item.getSku()));
        EventBus.getDefault().post(new PurchaseRequest("inapp", item.isFirstPurchase() ? item.getFirstPurchaseSku() : item.getSku()));
    }

    private void startPulse() {
        // Clears any earlier loop first; otherwise a repeated start would leave an old runnable
        // reposting itself.
        stopPulse();
        if (item == null || !item.isFirstPurchase()) {
            return;
        }

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(itemView, "scaleX", 1f, 1.1f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(itemView, "scaleY", 1f, 1.1f, 1f);

        pulseSet = new AnimatorSet();
        pulseSet.playTogether(scaleX, scaleY);
        // Staggers rows by position: the row at position 2 waits 1000 ms before each 200 ms pulse.
        pulseSet.setStartDelay(getBindingAdapterPosition() * 500L);
        pulseSet.setDuration(200);

        // Replays the pulse every five seconds until stopped.
        pulseRunnable = new Runnable() {
            @Override
            public void run() {
                if (pulseSet != null) {
                    pulseSet.start();
                }
                // Reposts itself, so the loop only ends when stopPulse removes the callback.
                handler.postDelayed(this, 5000);
            }
        };

        handler.postDelayed(pulseRunnable, 5000);
    }

    private void stopPulse() {
        if (pulseSet != null) {
            pulseSet.cancel();
        }
        if (pulseRunnable != null) {
            handler.removeCallbacks(pulseRunnable);
            pulseRunnable = null;
        }
    }

    public void bind(ShopItem item) {
        this.item = item;
        views.icon.setImageResource(item.getIconResId());
        views.title.setText(item.getTitle());
        views.buyBtn.setText(item.getButtonText());
        views.buyBtn.setBackgroundResource(item.getButtonBackgroundResId());
        views.buyBtn.setOnClickListener(view -> postPurchase(item, view));

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) views.buyBtn.getLayoutParams();
        // Both branches set margin, visibility and text because recycled holders keep the previous
        // item's state.
        if (item.isFirstPurchase()) {
            layoutParams.topMargin = 0;
            views.firstPurchaseLabel.setVisibility(View.VISIBLE);
            views.oldReward.setVisibility(View.VISIBLE);
            views.oldReward.setText(String.valueOf(item.getAmount()));
            // An amount of 50 shows 50 struck through and 100 as the new reward.
            views.newReward.setText(String.valueOf(item.getAmount() * 2));
        } else {
            layoutParams.topMargin = App.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_12_dp);
            views.firstPurchaseLabel.setVisibility(View.GONE);
            views.oldReward.setVisibility(View.GONE);
            views.newReward.setText(String.valueOf(item.getAmount()));
        }
        views.buyBtn.setLayoutParams(layoutParams);
    }

    public void start() {
        startPulse();
    }

    public void stop() {
        stopPulse();
    }
}
