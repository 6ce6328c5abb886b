/*
 * Holds typed references to the views of the dialog_rate_story layout so callers can reach them
 * without repeated lookups. Either inflate method inflates the layout and hands its root to bind.
 * bind finds each required child by id, casts it to its declared type and passes all of them to
 * the private constructor; bind can also be called directly on a view inflated elsewhere. The
 * first child that cannot be found ends the lookups with an exception naming its resource, so a
 * returned binding always has every child field non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

import androidx.viewbinding.ViewBindings;

public final class RateStoryDialogBinding {
  /**
   * The root of the inflated layout, returned by getRoot; bind stores this same object here and in
   * rootLayout.
   */
  private final ConstraintLayout rootView;

  public final ImageView background;

  public final ImageView closeBtn;

  public final EditText commentEditText;

  public final LinearLayout contentRoot;

  public final StrokedTextView header;

  public final ImageView imagesStar1;

  public final ImageView imagesStar2;

  public final ImageView imagesStar3;

  public final ImageView imagesStar4;

  public final ImageView imagesStar5;

  public final RadioButton lengthLong;

  public final StrokedTextView lengthLongText;

  public final RadioButton lengthMedium;

  public final StrokedTextView lengthMediumText;

  public final RadioGroup lengthRadioGroup;

  public final RadioButton lengthShort;

  public final StrokedTextView lengthShortText;

  public final StrokedTextView okBtn;

  public final ImageView plotStar1;

  public final ImageView plotStar2;

  public final ImageView plotStar3;

  public final ImageView plotStar4;

  public final ImageView plotStar5;

  /**
   * Refers to the same ConstraintLayout as rootView, because bind fills both from casts of the one
   * root view; this one is public, while rootView is reached through getRoot.
   */
  public final ConstraintLayout rootLayout;

  /**
   * Private, so instances come only from bind, which has already checked every child view for
   * null; it only stores its arguments.
   */
  private RateStoryDialogBinding(ConstraintLayout rootView, ImageView background,
      ImageView closeBtn, EditText commentEditText,
      LinearLayout contentRoot, StrokedTextView header,
      ImageView imagesStar1, ImageView imagesStar2, ImageView imagesStar3,
      ImageView imagesStar4, ImageView imagesStar5,
      RadioButton lengthLong, StrokedTextView lengthLongText,
      RadioButton lengthMedium, StrokedTextView lengthMediumText,
      RadioGroup lengthRadioGroup, RadioButton lengthShort,
      StrokedTextView lengthShortText, StrokedTextView okBtn,
      ImageView plotStar1, ImageView plotStar2, ImageView plotStar3,
      ImageView plotStar4, ImageView plotStar5,
      ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.background = background;
    this.closeBtn = closeBtn;
    this.commentEditText = commentEditText;
    this.contentRoot = contentRoot;
    this.header = header;
    this.imagesStar1 = imagesStar1;
    this.imagesStar2 = imagesStar2;
    this.imagesStar3 = imagesStar3;
    this.imagesStar4 = imagesStar4;
    this.imagesStar5 = imagesStar5;
    this.lengthLong = lengthLong;
    this.lengthLongText = lengthLongText;
    this.lengthMedium = lengthMedium;
    this.lengthMediumText = lengthMediumText;
    this.lengthRadioGroup = lengthRadioGroup;
    this.lengthShort = lengthShort;
    this.lengthShortText = lengthShortText;
    this.okBtn = okBtn;
    this.plotStar1 = plotStar1;
    this.plotStar2 = plotStar2;
    this.plotStar3 = plotStar3;
    this.plotStar4 = plotStar4;
    this.plotStar5 = plotStar5;
    this.rootLayout = rootLayout;
  }

  /**
   * Returns the layout root, which is the view a caller attaches or shows; it is the same object
   * as rootLayout.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the inflater gives the root no layout params from
   * a parent; the caller attaches the root itself later.
   */
  public static RateStoryDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RateStoryDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent without adding it. Adding happens below only on request, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rate_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the inflated root, not on parent, so lookups stay inside this layout's tree.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds this layout's ids; the root itself must be a
   * ConstraintLayout, or the casts at the end throw ClassCastException.
   */
  public static RateStoryDialogBinding bind(View rootView) {
    // Looks up every required child; the first missing one breaks out to report its id.
    int id;
    // id is written before every lookup so that, after a break, it still holds the id of the view
    // that failed; for example, if okBtn is missing, every lookup up to lengthShortText succeeds
    // and id ends as R.id.okBtn.
    missingId: {
      id = R.id.background;
      // Each cast relies on the layout declaring that id with that type; a view of a different
      // class throws ClassCastException here rather than reaching the missing-view branch.
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.commentEditText;
      EditText commentEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      LinearLayout contentRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.header;
      StrokedTextView header = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The two five-view star rows, imagesStar1 to 5 and then plotStar1 to 5, are checked one by
      // one in this fixed order, so the error names the lowest-numbered missing star of the first
      // row that lacks one.
      id = R.id.imagesStar1;
      ImageView imagesStar1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagesStar1 == null) {
        break missingId;
      }

      id = R.id.imagesStar2;
      ImageView imagesStar2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagesStar2 == null) {
        break missingId;
      }

      id = R.id.imagesStar3;
      ImageView imagesStar3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagesStar3 == null) {
        break missingId;
      }

      id = R.id.imagesStar4;
      ImageView imagesStar4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagesStar4 == null) {
        break missingId;
      }

      id = R.id.imagesStar5;
      ImageView imagesStar5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagesStar5 == null) {
        break missingId;
      }

      id = R.id.lengthLong;
      RadioButton lengthLong = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (lengthLong == null) {
        break missingId;
      }

      id = R.id.lengthLongText;
      StrokedTextView lengthLongText = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (lengthLongText == null) {
        break missingId;
      }

      id = R.id.lengthMedium;
      RadioButton lengthMedium = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (lengthMedium == null) {
        break missingId;
      }

      id = R.id.lengthMediumText;
      StrokedTextView lengthMediumText = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (lengthMediumText == null) {
        break missingId;
      }

      id = R.id.lengthRadioGroup;
      RadioGroup lengthRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (lengthRadioGroup == null) {
        break missingId;
      }

      id = R.id.lengthShort;
      RadioButton lengthShort = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (lengthShort == null) {
        break missingId;
      }

      id = R.id.lengthShortText;
      StrokedTextView lengthShortText = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (lengthShortText == null) {
        break missingId;
      }

      id = R.id.okBtn;
      StrokedTextView okBtn = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.plotStar1;
      ImageView plotStar1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (plotStar1 == null) {
        break missingId;
      }

      id = R.id.plotStar2;
      ImageView plotStar2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (plotStar2 == null) {
        break missingId;
      }

      id = R.id.plotStar3;
      ImageView plotStar3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (plotStar3 == null) {
        break missingId;
      }

      id = R.id.plotStar4;
      ImageView plotStar4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (plotStar4 == null) {
        break missingId;
      }

      id = R.id.plotStar5;
      ImageView plotStar5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (plotStar5 == null) {
        break missingId;
      }

      // No lookup for the root: rootLayout is rootView itself, cast to the same type as in the
      // constructor call.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new RateStoryDialogBinding((ConstraintLayout) rootView, background, closeBtn,
          commentEditText, contentRoot, header, imagesStar1, imagesStar2, imagesStar3, imagesStar4,
          imagesStar5, lengthLong, lengthLongText, lengthMedium, lengthMediumText, lengthRadioGroup,
          lengthShort, lengthShortText, okBtn, plotStar1, plotStar2, plotStar3, plotStar4,
          plotStar5, rootLayout);
    }
    // Reached only through a break. getResourceName turns the stored id into text of the form
    // package:id/name for the message, and the failure surfaces as a NullPointerException rather
    // than a resources error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
