/*
 * Binds a list row's text view and plate image into an IntroStory3ViewHolder; unbind clears both
 * and throws if called twice.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.ui.view.PrintTextView;

public class DialogStory3Intro$IntroStory3ViewHolder_ViewBinding implements Unbinder {
  private DialogStory3Intro.IntroStory3ViewHolder target;

  public DialogStory3Intro$IntroStory3ViewHolder_ViewBinding(DialogStory3Intro.IntroStory3ViewHolder target,
      View source) {
    // The row view must contain a PrintTextView and an ImageView under these ids, or the lookup
    // fails.
    this.target = target;

    // Both ids are the app's (textPlate is written fully qualified).
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", PrintTextView.class);
    target.textPlate = Utils.findRequiredViewAsType(source, com.jalsario.miastories.R.id.textPlate, "field 'textPlate'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading target first lets a second unbind throw.
    DialogStory3Intro.IntroStory3ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.textPlate = null;
  }
}
