/*
 * Asks the user to confirm resetting a story. Yes tells the listener and closes the dialog; no
 * just closes it.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;

public class DialogConfirmResetStory extends AppCompatDialog {
    private final ResetConfirmListener listener;

    public interface ResetConfirmListener {
        void onResetConfirmed();
    }

    public DialogConfirmResetStory(Context context, ResetConfirmListener listener) {
        // Uses the app theme, then dims the screen behind to 80% and makes the window background
        // transparent.
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_confirm_reset_story);
        ButterKnife.bind(this);

        Window window = getWindow();
        window.getAttributes().dimAmount = 0.8F;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.listener = listener;
    }

    /**
     * The binding class connects this handler to yesBtn.
     */
    @OnClick
    void onResetClick() {
        // With no listener, yes does nothing and the dialog stays open.
        if (listener != null) {
            listener.onResetConfirmed();
            dismiss();
        }
    }

    /**
     * The binding class connects this handler to noBtn.
     */
    @OnClick
    void onNoClick() {
        dismiss();
    }
}
