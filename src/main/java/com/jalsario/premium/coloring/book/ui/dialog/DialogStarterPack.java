/*
 * Shows a starter pack offer. The constructor inflates the layout and binds the views, then fills
 * in fixed item counts. It shows a struck-through price at double the stored pack price beside the
 * stored price text, and starts a repeating pulse on the buy button. Tapping buy posts a purchase
 * request on the default EventBus, and closing dismisses the dialog. The pulse keeps restarting
 * until the window is detached.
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

public class DialogStarterPack extends AppCompatDialog {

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
   * Set once the dialog leaves its window; the pulse listener checks it to end its restart loop.
   */
  private boolean detached;

  public DialogStarterPack(Context context) {
    super(context, R.style.AppTheme);

    setContentView(R.layout.dialog_starter_pack);

    // Must follow setContentView, since binding looks up the views in the inflated layout.
    ButterKnife.bind(this);

    // Darkens what lies behind the dialog to 80% while the dialog's own window background stays
    // transparent.
    getWindow().getAttributes().dimAmount = 0.8f;
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    bucketCount.setText(String.valueOf(3));
    hintCount.setText(String.valueOf(5));
    brushCount.setText(String.valueOf(2));

    gemsCountText.setText(String.valueOf(175));
    energyCountText.setText(String.valueOf(200));
    coinsCountText.setText(String.valueOf(250));
    // The price is in micros, so for example 1,990,000 doubled is 3,980,000 and prints as 3.98;
    // the decimal separator follows the device locale.
    float oldPriceValue = AppPreferences.getSkuPriceMicros("pack_starter") * 2.0f;
    oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    oldPrice.setText(String.format(Locale.getDefault(), "%.02f", oldPriceValue / 1_000_000));

    newPrice.setText(AppPreferences.getSkuPrice("pack_starter"));


    // Each axis goes from its current scale up to 1.1 and back, so the button ends at its starting
    // size.
    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(packBuyBtn, "scaleX", packBuyBtn.getScaleX(), 1.1f, packBuyBtn.getScaleX());
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(packBuyBtn, "scaleY", packBuyBtn.getScaleY(), 1.1f, packBuyBtn.getScaleY());

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
    animatorSet.setDuration(300);
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Without this check, the set would keep restarting after the dialog is gone.
        if (detached) {
          return;
        }
        // Repeat the pulse after a pause while the dialog is shown
        animation.setStartDelay(3000);
        animation.start();
      }
    });
    animatorSet.start();

  }

  @OnClick
  void onBuyClick() {
    // The dialog stays open after posting.
    EventBus.getDefault().post(new PurchaseRequest("inapp", "pack_starter"));
  }

  @OnClick
  void onCloseClick() {
    dismiss();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    detached = true;
  }
}
