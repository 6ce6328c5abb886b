/*
 * Wires DialogPrivacyPolicy to its layout. The constructor binds the text field and gives the
 * accept view a debouncing listener that calls onAcceptClick. unbind clears both and throws if it
 * is called again.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogPrivacyPolicy_ViewBinding implements Unbinder {
  private DialogPrivacyPolicy target;

  private View acceptBtnView;

  public DialogPrivacyPolicy_ViewBinding(DialogPrivacyPolicy target, View source) {
    this.target = target;

    View view;
    // The privacy text is a field only, with no click handler.
    target.text = Utils.findRequiredViewAsType(source, R.id.privacyText, "field 'text'", TextView.class);
    // The accept view has a handler but no dialog field, so acceptBtnView is its only reference
    // and is needed to remove the listener later.
    view = Utils.findRequiredView(source, R.id.acceptBtn, "method 'onAcceptClick'");
    acceptBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogPrivacyPolicy target = this.target;
    // Nulling target first makes a repeat call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;

    // After this, the accept view no longer holds a reference to the dialog.
    acceptBtnView.setOnClickListener(null);
    acceptBtnView = null;
  }
}
