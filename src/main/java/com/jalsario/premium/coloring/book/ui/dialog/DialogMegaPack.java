/*
 * Presents the larger fixed bundle offer: constant item and currency counts, a crossed-out price
 * derived from stored SKU micros, the stored store price text, and a buy button that pulses every
 * few seconds. Buying posts a purchase request for this pack on the default event bus and leaves
 * the dialog open. The pulse keeps itself running from its end callback and stops restarting once
 * the detached flag is set.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;

import app.support.AppPreferences;

import java.util.Locale;

import app.ui.events.PurchaseRequest;

import org.greenrobot.eventbus.EventBus;

public class DialogMegaPack extends AppCompatDialog {

    @BindView(R.id.packGemsCount)
    TextView gemsCountText;
    @BindView(R.id.packEnergyCount)
    TextView energyCountText;
    @BindView(R.id.packCoinsCount)
    TextView coinsCountText;

    @BindView(R.id.oldPrice)
    TextView oldPrice;
    @BindView(R.id.newPrice)
    TextView newPrice;

    @BindView(R.id.packBucketRoot)
    ViewGroup bucketRoot;
    @BindView(R.id.packHintRoot)
    ViewGroup hintRoot;
    @BindView(R.id.packBrushRoot)
    ViewGroup brushRoot;

    @BindView(R.id.packBucketCount)
    TextView bucketCount;
    @BindView(R.id.packHintCount)
    TextView hintCount;
    @BindView(R.id.packBrushCount)
    TextView brushCount;

    @BindView(R.id.packBuyBtn)
    ViewGroup packBuyBtn;

    /**
     * Once true, the pulse loop stops restarting. It is never reset.
     */
    private boolean detached;

    public DialogMegaPack(Context context) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_mega_pack);
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        bucketCount.setText(String.valueOf(30));
        hintCount.setText(String.valueOf(50));
        brushCount.setText(String.valueOf(30));

        gemsCountText.setText(String.valueOf(3500));
        energyCountText.setText(String.valueOf(3500));
        coinsCountText.setText(String.valueOf(1000));

        // The reference price is the stored micros times 2, divided by 1,000,000. For example,
        // 9,990,000 micros is shown as 19.98, using the default locale's separators.
        float priceFloat = AppPreferences.getSkuPriceMicros("pack_mega") * 2;
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        oldPrice.setText(String.format(Locale.getDefault(), "%.02f", priceFloat / 1000000));

        newPrice.setText(AppPreferences.getSkuPrice("pack_mega"));

        // The pulse peaks at 1.1 on each axis and returns to the starting scale.
        ObjectAnimator xAnimObj = ObjectAnimator.ofFloat(packBuyBtn, "scaleX", packBuyBtn.getScaleX(), 1.1f, packBuyBtn.getScaleX());
        ObjectAnimator yAnimObj = ObjectAnimator.ofFloat(packBuyBtn, "scaleY", packBuyBtn.getScaleY(), 1.1f, packBuyBtn.getScaleY());

        AnimatorSet set = new AnimatorSet();
        set.playTogether(xAnimObj, yAnimObj);
        set.setDuration(300);

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                if (detached) {
                    return;
                }
                // The delay is set at the end of a run, so each later cycle is a 3 s wait followed
                // by a 300 ms pulse, while the first pulse plays at once.
                animation.setStartDelay(3000); // Pause for 3 seconds before repeating
                animation.start();
            }
        });
        set.start();
    }

    @OnClick
    void onBuyClick() {
        // The product type and the pack id travel together in the event, and the dialog does
        // nothing more after posting it.
        EventBus.getDefault().post(new PurchaseRequest("inapp", "pack_mega"));
    }

    @OnClick
    void onCloseClick() {
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        // Only prevents the next restart; a pulse that is already playing finishes.
        super.onDetachedFromWindow();
        detached = true;
    }
}
