/*
 * Binds the daily-bonus dialog's views and click handlers onto a DialogDailyBonus instance, and
 * undoes that binding on request. The constructor finds each required view in the source view and
 * writes it straight into the target's package-visible fields. It also attaches debounced click
 * listeners that forward to four target methods, and keeps the clicked views here so unbind can
 * detach them later. unbind runs at most once per binding; after it, the target's view fields and
 * this object's view references are all null.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

/**
 * Holds the target and the four click views between construction and unbind; the target field also
 * serves as the "still bound" flag that unbind checks.
 */
public class DialogDailyBonus_ViewBinding implements Unbinder {
  private DialogDailyBonus target;

  /**
   * Each of these four views is kept only so unbind can remove the listener set on it; the gift
   * and reward views get no listeners, so they need no such field.
   */
  private View closeBtnView;

  private View collectBtnView;

  private View collectX2BtnView;

  private View closeView;

  /**
   * Every lookup goes through findRequiredView or findRequiredViewAsType. These throw an exception
   * naming the quoted field or method when the layout lacks the id or holds a view of another
   * type, so a layout change that drops or retypes any id here breaks dialog creation instead of
   * leaving a null field.
   */
  public DialogDailyBonus_ViewBinding(final DialogDailyBonus target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.dailyBonusRoot, "field 'root'", ViewGroup.class);
    target.dailyBonusCloseBtnRoot = Utils.findRequiredViewAsType(source, R.id.dailyBonusCloseBtnRoot, "field 'dailyBonusCloseBtnRoot'", ViewGroup.class);
    target.btnsRoot = Utils.findRequiredViewAsType(source, R.id.dailyBonusBtnRoot, "field 'btnsRoot'", ViewGroup.class);
    // Days one to seven each get a gift image, a reward container and a gems label; energy labels
    // exist only for days two to seven, and only day seven adds hints, bucket and brush labels.
    target.dailyGift1 = Utils.findRequiredViewAsType(source, R.id.dailyGift1, "field 'dailyGift1'", ImageView.class);
    target.dailyGift2 = Utils.findRequiredViewAsType(source, R.id.dailyGift2, "field 'dailyGift2'", ImageView.class);
    target.dailyGift3 = Utils.findRequiredViewAsType(source, R.id.dailyGift3, "field 'dailyGift3'", ImageView.class);
    target.dailyGift4 = Utils.findRequiredViewAsType(source, R.id.dailyGift4, "field 'dailyGift4'", ImageView.class);
    target.dailyGift5 = Utils.findRequiredViewAsType(source, R.id.dailyGift5, "field 'dailyGift5'", ImageView.class);
    target.dailyGift6 = Utils.findRequiredViewAsType(source, R.id.dailyGift6, "field 'dailyGift6'", ImageView.class);
    target.dailyGift7 = Utils.findRequiredViewAsType(source, R.id.dailyGift7, "field 'dailyGift7'", ImageView.class);
    target.dailyReward1 = Utils.findRequiredViewAsType(source, R.id.dailyReward1, "field 'dailyReward1'", ViewGroup.class);
    target.dailyReward2 = Utils.findRequiredViewAsType(source, R.id.dailyReward2, "field 'dailyReward2'", ViewGroup.class);
    target.dailyReward3 = Utils.findRequiredViewAsType(source, R.id.dailyReward3, "field 'dailyReward3'", ViewGroup.class);
    target.dailyReward4 = Utils.findRequiredViewAsType(source, R.id.dailyReward4, "field 'dailyReward4'", ViewGroup.class);
    target.dailyReward5 = Utils.findRequiredViewAsType(source, R.id.dailyReward5, "field 'dailyReward5'", ViewGroup.class);
    target.dailyReward6 = Utils.findRequiredViewAsType(source, R.id.dailyReward6, "field 'dailyReward6'", ViewGroup.class);
    target.dailyReward7 = Utils.findRequiredViewAsType(source, R.id.dailyReward7, "field 'dailyReward7'", ViewGroup.class);
    target.dailyReward1gems = Utils.findRequiredViewAsType(source, R.id.dailyReward1gems, "field 'dailyReward1gems'", TextView.class);
    target.dailyReward2gems = Utils.findRequiredViewAsType(source, R.id.dailyReward2gems, "field 'dailyReward2gems'", TextView.class);
    target.dailyReward3gems = Utils.findRequiredViewAsType(source, R.id.dailyReward3gems, "field 'dailyReward3gems'", TextView.class);
    target.dailyReward4gems = Utils.findRequiredViewAsType(source, R.id.dailyReward4gems, "field 'dailyReward4gems'", TextView.class);
    target.dailyReward5gems = Utils.findRequiredViewAsType(source, R.id.dailyReward5gems, "field 'dailyReward5gems'", TextView.class);
    target.dailyReward6gems = Utils.findRequiredViewAsType(source, R.id.dailyReward6gems, "field 'dailyReward6gems'", TextView.class);
    target.dailyReward7gems = Utils.findRequiredViewAsType(source, R.id.dailyReward7gems, "field 'dailyReward7gems'", TextView.class);
    target.dailyReward2energy = Utils.findRequiredViewAsType(source, R.id.dailyReward2energy, "field 'dailyReward2energy'", TextView.class);
    target.dailyReward3energy = Utils.findRequiredViewAsType(source, R.id.dailyReward3energy, "field 'dailyReward3energy'", TextView.class);
    target.dailyReward4energy = Utils.findRequiredViewAsType(source, R.id.dailyReward4energy, "field 'dailyReward4energy'", TextView.class);
    target.dailyReward5energy = Utils.findRequiredViewAsType(source, R.id.dailyReward5energy, "field 'dailyReward5energy'", TextView.class);
    target.dailyReward6energy = Utils.findRequiredViewAsType(source, R.id.dailyReward6energy, "field 'dailyReward6energy'", TextView.class);
    target.dailyReward7energy = Utils.findRequiredViewAsType(source, R.id.dailyReward7energy, "field 'dailyReward7energy'", TextView.class);
    target.dailyReward7hints = Utils.findRequiredViewAsType(source, R.id.dailyReward7hints, "field 'dailyReward7hints'", TextView.class);
    target.dailyReward7bucket = Utils.findRequiredViewAsType(source, R.id.dailyReward7bucket, "field 'dailyReward7bucket'", TextView.class);
    // The field and the layout id differ here: the field is dailyReward7brushes while the id is
    // dailyReward7brush, so renaming either one must keep the other in step.
    target.dailyReward7brushes = Utils.findRequiredViewAsType(source, R.id.dailyReward7brush, "field 'dailyReward7brushes'", TextView.class);
    target.adLoadingRoot = Utils.findRequiredViewAsType(source, R.id.adLoadingRoot, "field 'adLoadingRoot'", ViewGroup.class);
    // One local variable is reused for each clickable view; it is copied into its own field before
    // being reassigned, because unbind needs all four.
    view = Utils.findRequiredView(source, R.id.dailyBonusCloseBtn, "method 'onCloseClick'");
    closeBtnView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been released, so a fast double tap runs onCloseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    // Unlike the two close handlers, the collect handler receives the tapped view.
    view = Utils.findRequiredView(source, R.id.dailyBonusCollectBtn, "method 'onCollectClick'");
    collectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollectClick(v);
      }
    });
    // dailyBonusCollectX2Btn is routed to CollectX2Click, again passing the tapped view through.
    view = Utils.findRequiredView(source, R.id.dailyBonusCollectX2Btn, "method 'CollectX2Click'");
    collectX2BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.CollectX2Click(v);
      }
    });
    // There are two separate close controls: dailyBonusCloseBtn calls onCloseClick while
    // dailyBonusClose calls onCloseBtnClick, so the two taps need not behave the same.
    view = Utils.findRequiredView(source, R.id.dailyBonusClose, "method 'onCloseBtnClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target into a local and nulling the field first makes a second unbind throw
    // IllegalStateException instead of clearing again.
    DialogDailyBonus target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, any later target code that touches them throws
    // NullPointerException, so the target must not use its views after unbinding.
    target.root = null;
    target.dailyBonusCloseBtnRoot = null;
    target.btnsRoot = null;
    target.dailyGift1 = null;
    target.dailyGift2 = null;
    target.dailyGift3 = null;
    target.dailyGift4 = null;
    target.dailyGift5 = null;
    target.dailyGift6 = null;
    target.dailyGift7 = null;
    target.dailyReward1 = null;
    target.dailyReward2 = null;
    target.dailyReward3 = null;
    target.dailyReward4 = null;
    target.dailyReward5 = null;
    target.dailyReward6 = null;
    target.dailyReward7 = null;
    target.dailyReward1gems = null;
    target.dailyReward2gems = null;
    target.dailyReward3gems = null;
    target.dailyReward4gems = null;
    target.dailyReward5gems = null;
    target.dailyReward6gems = null;
    target.dailyReward7gems = null;
    target.dailyReward2energy = null;
    target.dailyReward3energy = null;
    target.dailyReward4energy = null;
    target.dailyReward5energy = null;
    target.dailyReward6energy = null;
    target.dailyReward7energy = null;
    target.dailyReward7hints = null;
    target.dailyReward7bucket = null;
    target.dailyReward7brushes = null;
    target.adLoadingRoot = null;

    // Detaching each listener stops a late click from reaching the target after its views are
    // released, and dropping the references lets the views be collected.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    collectBtnView.setOnClickListener(null);
    collectBtnView = null;
    collectX2BtnView.setOnClickListener(null);
    collectX2BtnView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
