/*
 * Adds debounced click listeners to the yes and no buttons of DialogConfirmResetStory, calling
 * onResetClick and onNoClick, and removes both on unbind. It sets no fields on the dialog. It
 * keeps only the two button views so unbind can detach their listeners. A second unbind throws.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogConfirmResetStory_ViewBinding implements Unbinder {
  private DialogConfirmResetStory target;

  /**
   * Held only so its listener can be cleared on unbind.
   */
  private View yesButton;

  private View noButton;

  public DialogConfirmResetStory_ViewBinding(final DialogConfirmResetStory target, View source) {
    this.target = target;

    View view;
    // A missing yesBtn or noBtn makes the required lookup fail, naming the handler that needed it.
    view = Utils.findRequiredView(source, R.id.yesBtn, "method 'onResetClick'");
    yesButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.noBtn, "method 'onNoClick'");
    noButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling the target first is how a repeated unbind is detected.
    DialogConfirmResetStory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    yesButton.setOnClickListener(null);
    yesButton = null;
    noButton.setOnClickListener(null);
    noButton = null;
  }
}
