/*
 * Looks up the required close button under source by its id and casts it to ImageView. A missing
 * view, or one of another type, fails with an exception naming closeBtn.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogNewStoryAvailable_ViewBinding implements Unbinder {

  public DialogNewStoryAvailable_ViewBinding(final DialogNewStoryAvailable target, View source) {
    ImageView closeBtn = Utils.castView(Utils.findRequiredView(source, R.id.beginStoryCloseBtn, "field 'closeBtn' and method 'onCloseClick'"),
        R.id.beginStoryCloseBtn, "field 'closeBtn'", ImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
  }
}
