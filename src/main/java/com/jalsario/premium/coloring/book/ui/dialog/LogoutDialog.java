/*
 * Dialog asking the user to confirm a logout. Yes runs the listener and then dismisses; close and
 * no only dismiss.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;

import app.support.AchievementManager;

public class LogoutDialog extends AppCompatDialog {

    /**
     * Supplied by the caller and may be null; with null, yes behaves like no.
     */
    private final LogoutListener logoutListener;

    public interface LogoutListener {
        void onConfirm();
    }

    public LogoutDialog(Context context, LogoutListener logoutListener) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_logout);
        ButterKnife.bind(this);
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(2);
        this.logoutListener = logoutListener;
    }

    @OnClick(R.id.closeButton)
    void onExitClick() {
        dismiss();
    }

    @OnClick(R.id.noButton)
    void onNoClick() {
        dismiss();
    }

    @OnClick(R.id.yesButton)
    void onYesClick() {
        LogoutListener logoutListener = this.logoutListener;
        if (logoutListener != null) {
            // elapsedMillis is reset before onConfirm runs, so the listener already sees 0; with a
            // null listener it is left unchanged.
            AchievementManager.elapsedMillis = 0L;
            logoutListener.onConfirm();
        }
        // Dismissal follows the listener call, so the listener runs while the dialog is still
        // showing.
        dismiss();
    }
}
