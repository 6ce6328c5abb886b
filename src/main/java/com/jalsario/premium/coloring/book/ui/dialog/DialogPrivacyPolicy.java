/*
 * Shows a non-cancelable privacy text whose links can be tapped, and reports acceptance to a
 * listener. The constructor stores the listener, blocks dismissal by back or outside touch, binds
 * the views and dims the screen behind the dialog. The accept button is the only way out: it calls
 * onAccept and then dismisses.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.method.LinkMovementMethod;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;

public class DialogPrivacyPolicy extends AppCompatDialog {

	/**
	 * Callback invoked once the user taps accept, before the dialog is dismissed.
	 */
	public interface PrivacyPolicyListener {
		void onAccept();
	}

	@BindView(R.id.privacyText)
	TextView text;

	private final PrivacyPolicyListener listener;

	public DialogPrivacyPolicy(Context context, PrivacyPolicyListener listener) {
		super(context, R.style.AppTheme);
		this.listener = listener;
		// Because the dialog is not cancelable, the listener is reached only through the accept
		// button.
		setCancelable(false);
 		setContentView(R.layout.dialog_privacy_policy);

		ButterKnife.bind(this);

		getWindow().getAttributes().dimAmount = 0.8f;
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// LinkMovementMethod makes link spans in the text respond to taps.
		text.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@OnClick
	void onAcceptClick() {
		// The listener is called without a null check, so callers must pass a non-null listener.
		listener.onAccept();
		dismiss();
	}
}
