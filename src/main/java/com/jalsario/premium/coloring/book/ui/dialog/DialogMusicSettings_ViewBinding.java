/*
 * Binds a DialogMusicSettings to its layout. The radio group and the root are looked up as
 * required views and stored in the dialog. The close view and the OK button both get debounced
 * click listeners that call the same onCloseClick, so either one dismisses the dialog. unbind may
 * run only once; it clears the two fields and detaches both listeners.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogMusicSettings_ViewBinding implements Unbinder {
  private DialogMusicSettings target;

  private View closeView;

  private View okBtnView;

  public DialogMusicSettings_ViewBinding(final DialogMusicSettings target, View source) {
    this.target = target;

    View view;
    target.musicRadioGroup = Utils.findRequiredViewAsType(source, R.id.settingsMusicRadioGroup, "field 'musicRadioGroup'", RadioGroup.class);
    target.settingsRoot = Utils.findRequiredViewAsType(source, R.id.settingsRoot, "field 'settingsRoot'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View click) {
        target.onCloseClick();
      }
    });
    // OK has no separate handler and confirming just closes, because the choice was already
    // applied when the radio selection changed.
    view = Utils.findRequiredView(source, R.id.okBtn, "method 'onCloseClick'");
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View click) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogMusicSettings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicRadioGroup = null;
    target.settingsRoot = null;

    closeView.setOnClickListener(null);
    closeView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
