/*
 * Shows a dimmed confirmation dialog after a purchase, which closes when its OK button is tapped.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;

public class DialogPurchaseSuccess extends AppCompatDialog {

	public DialogPurchaseSuccess(Context context) {
		super(context, R.style.ScaleInOutDialog);
		setContentView(R.layout.dialog_purchase_success);
		// The bind call attaches the OK click handler. This class has no bound view fields.
		ButterKnife.bind(this);

		getWindow().getAttributes().dimAmount = 0.8f;
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	@OnClick
	void onOkClick() {
		dismiss();
	}
}
