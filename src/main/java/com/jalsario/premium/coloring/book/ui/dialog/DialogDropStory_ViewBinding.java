/*
 * Wires the story-drop dialog: it binds the root container and routes restartStoryBtn,
 * restartChapterBtn and closeBtn to onStoryReset, onChapterReset and onCloseClick through
 * debounced listeners. unbind runs once, nulling root and detaching all three listeners; a second
 * call throws IllegalStateException.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class DialogDropStory_ViewBinding implements Unbinder {
  private DialogDropStory target;

  private View restartStoryBtnView;

  private View restartChapterBtnView;

  private View closeBtnView;

  public DialogDropStory_ViewBinding(final DialogDropStory target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming field 'root' if the layout has no winRoot ViewGroup, which
    // DialogDropStory needs before it posts its entry animation.
    target.root = Utils.findRequiredViewAsType(source, R.id.winRoot, "field 'root'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.restartStoryBtn, "method 'onStoryReset'");
    restartStoryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStoryReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.restartChapterBtn, "method 'onChapterReset'");
    restartChapterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChapterReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onCloseClick'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogDropStory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;

    // Listeners are removed so a click after unbinding cannot reach a target whose root is already
    // null.
    restartStoryBtnView.setOnClickListener(null);
    restartStoryBtnView = null;
    restartChapterBtnView.setOnClickListener(null);
    restartChapterBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
