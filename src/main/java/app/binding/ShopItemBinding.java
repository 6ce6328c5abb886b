/*
 * Gives typed access to the views of one shop_item layout. inflate creates the layout and passes
 * its root to bind. bind finds each of eight children by id, throws naming the first id that is
 * absent, and otherwise stores them with the root cast to RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for one shop_item row.
 */
public final class ShopItemBinding {
  /**
   * The RelativeLayout that bind receives, returned by getRoot; itemRoot is a separate
   * LinearLayout found below it.
   */
  private final RelativeLayout rootView;

  public final AppCompatTextView buyBtn;

  public final ImageView firstPurchaseLabel;

  public final ImageView icon;

  public final LinearLayout itemRoot;

  public final StrokedTextView newReward;

  public final AppCompatTextView oldReward;

  /**
   * Kept as a plain View, so any view class may carry the plate id without a cast failure.
   */
  public final View plate;

  public final AppCompatTextView title;

  /**
   * Private, filled only by bind after all eight lookups succeed; it just copies each argument to
   * the field of the same name.
   */
  private ShopItemBinding(RelativeLayout rootView, AppCompatTextView buyBtn,
      ImageView firstPurchaseLabel, ImageView icon,
      LinearLayout itemRoot, StrokedTextView newReward,
      AppCompatTextView oldReward, View plate, AppCompatTextView title) {
    this.rootView = rootView;
    this.buyBtn = buyBtn;
    this.firstPurchaseLabel = firstPurchaseLabel;
    this.icon = icon;
    this.itemRoot = itemRoot;
    this.newReward = newReward;
    this.oldReward = oldReward;
    this.plate = plate;
    this.title = title;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent supplies layout params for the item root even when attachToParent is false; when it is
   * true, parent must be non-null because addView is called on it.
   */
  public static ShopItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups matches the field order, so with several ids absent the message names the
   * earliest, for example icon before title.
   */
  public static ShopItemBinding bind(View rootView) {
    // Looks up every required child; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.buyBtn;
      AppCompatTextView buyBtn = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.firstPurchaseLabel;
      ImageView firstPurchaseLabel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstPurchaseLabel == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.itemRoot;
      LinearLayout itemRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemRoot == null) {
        break missingId;
      }

      id = R.id.newReward;
      StrokedTextView newReward = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (newReward == null) {
        break missingId;
      }

      id = R.id.oldReward;
      AppCompatTextView oldReward = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (oldReward == null) {
        break missingId;
      }

      id = R.id.plate;
      // Unlike the others, this lookup has no cast, so only absence of the id can fail here.
      View plate = ViewBindings.findChildViewById(rootView, id);
      if (plate == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ShopItemBinding((RelativeLayout) rootView, buyBtn, firstPurchaseLabel, icon,
          itemRoot, newReward, oldReward, plate, title);
    }
    // The id left by the last assignment is the absent one; getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
