/*
 * Asks the user to confirm leaving: yes calls the supplied ExitCallback and then dismisses, while
 * no only dismisses. With a null callback the yes button does nothing and the dialog stays open.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;

public class DialogExit extends AppCompatDialog {

  private final ExitCallback exitCallback;

  public DialogExit(Context context, ExitCallback exitCallback) {
    super(context, R.style.AppTheme);

    setContentView(R.layout.dialog_exit);
    ButterKnife.bind(this);

    getWindow().getAttributes().dimAmount = 0.8f;
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    this.exitCallback = exitCallback;
  }

  /**
   * The callback runs before dismiss, so it sees the dialog still showing.
   */
  @OnClick
  void onExitClick() {
    if (exitCallback != null) {
      exitCallback.onExit();
      dismiss();
    }
  }

  @OnClick
  void onNoClick() {
    dismiss();
  }

  public interface ExitCallback {
    void onExit();
  }
}
