/*
 * Shows a dimmed dialog with a transparent background that slides and fades its root view into
 * place and offers story and chapter restarts through a ResetCallback. Click handlers forward to
 * the callback while it is set; the callback is cleared when the dialog leaves its window, so
 * later clicks do nothing.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;

public class DialogDropStory extends AppCompatDialog {

  /**
   * Filled by ButterKnife.bind in the constructor, so it is null until setContentView and bind
   * have run.
   */
  @BindView(R.id.winRoot)
  ViewGroup root;

  private ResetCallback resetCallback;

  public DialogDropStory(Context context, ResetCallback resetCallback) {
    super(context, R.style.FadeOutDownDialog);
    this.resetCallback = resetCallback;

    setContentView(R.layout.dialog_story_drop);
    ButterKnife.bind(this);

    getWindow().getAttributes().dimAmount = 0.8f;
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    // Posting defers animateIn until after layout, when root.getHeight() is no longer zero.
    root.post(this::animateIn);
  }

  private void animateIn() {
    // Starts half the root's height above its resting place; for example, a 600 px root starts at
    // -300 and overshoots back to 0 over 500 ms.
    root.setTranslationY(-root.getHeight() / 2f);

    ObjectAnimator y = ObjectAnimator.ofFloat(root, "translationY", root.getTranslationY(), 0f);
    ObjectAnimator alpha = ObjectAnimator.ofFloat(root, "alpha", root.getAlpha(), 1f);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setInterpolator(new OvershootInterpolator());
    animatorSet.setDuration(500);
    animatorSet.playTogether(y, alpha);

    animatorSet.start();
  }

  /**
   * Neither reset handler dismisses the dialog itself.
   */
  @OnClick
  void onChapterReset() {
    if (resetCallback != null) {
      resetCallback.resetChapter();
    }
  }

  @OnClick
  void onCloseClick() {
    dismiss();
  }

  @Override
  public void onDetachedFromWindow() {
    resetCallback = null;
    super.onDetachedFromWindow();
  }

  @OnClick
  void onStoryReset() {
    if (resetCallback != null) {
      resetCallback.resetStory();
    }
  }

  public interface ResetCallback {
    void resetStory();

    void resetChapter();
  }
}
