/*
 * Lets the user pick a monthly or a weekly subscription and request its purchase. The constructor
 * binds the views, dims the screen behind the dialog, fills both price labels from stored SKU
 * prices and preselects the monthly option. The two option handlers keep exactly one button
 * selected and record the matching SKU in selectedSubscription. Continue posts that SKU as a
 * PurchaseRequest on the default EventBus, and the dialog stays open. Close only dismisses.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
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

import app.ui.events.PurchaseRequest;

import org.greenrobot.eventbus.EventBus;

public class DialogPremiumSubscription extends AppCompatDialog {

	@BindView(R.id.premiumSubscriptionMonthBtn)
	ViewGroup monthBtn;
	@BindView(R.id.premiumSubscriptionMonthPrice)
	TextView monthPrice;
	@BindView(R.id.premiumSubscriptionWeekBtn)
	ViewGroup weekBtn;
	@BindView(R.id.premiumSubscriptionWeekPrice)
	TextView weekPrice;

	/**
	 * Holds the SKU string that Continue sends. It is never null after construction, because the
	 * constructor calls onMonthSubscriptionClick.
	 */
	private String selectedSubscription;

	public DialogPremiumSubscription(Context context) {
		super(context, R.style.ScaleInOutDialog);
		setContentView(R.layout.dialog_premium_subscription);
		ButterKnife.bind(this);

		// A dim amount of 0.8 together with FLAG_DIM_BEHIND darkens the activity behind the
		// dialog. The transparent window background lets the layout's own shape show.
		getWindow().getAttributes().dimAmount = 0.8f;
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// The SKU strings used here must match those set in selectedSubscription, so that the
		// price shown belongs to the option being bought.
		monthPrice.setText(AppPreferences.getSkuPrice("monthlypremium"));
		weekPrice.setText(AppPreferences.getSkuPrice("weeklypremium"));

		// This call sets the default selection: monthBtn selected, weekBtn not, and
		// selectedSubscription set to "monthlypremium".
		onMonthSubscriptionClick();
	}

	@OnClick
	void onCloseCLick() {
		dismiss();
	}

	@OnClick
	void onContinueClick() {
		// The purchase is only requested here. A subscriber to PurchaseRequest handles it, and
		// this dialog is not dismissed.
		EventBus.getDefault().post(new PurchaseRequest("subs", selectedSubscription));
	}

	@OnClick
	void onMonthSubscriptionClick() {
		// Selection is exclusive. Each handler sets one button and clears the other, so the visual
		// state always matches selectedSubscription.
		monthBtn.setSelected(true);
		weekBtn.setSelected(false);
		selectedSubscription = "monthlypremium";
	}

	@OnClick
	void onWeekSubscriptionClick() {
		monthBtn.setSelected(false);
		weekBtn.setSelected(true);
		selectedSubscription = "weeklypremium";
	}
}
