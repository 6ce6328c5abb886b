/*
 * Gives typed access to the views of the shop_pack_item layout: text, image and container views
 * arranged in named groups. inflate creates the layout and passes its root to bind. bind looks up
 * twenty children by id in a fixed order, throws naming the first id that is absent, and otherwise
 * builds the binding with the root cast to RelativeLayout. Callers then read the public fields
 * directly; the class keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

import androidx.viewbinding.ViewBindings;

public final class ShopPackItemBinding {
  /**
   * Root passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  private final RelativeLayout rootView;

  public final LinearLayout blueRectBg;

  public final ImageView discountImage;

  public final StrokedTextView newPrice;

  public final StrokedTextView oldPrice;

  public final StrokedTextView packBrushCount;

  /**
   * A FrameLayout container paired with packBrushCount; the bucket and hint entries follow the
   * same count-plus-container pairing, while coins, energy and gems pair a count with an ImageView
   * instead.
   */
  public final FrameLayout packBrushRoot;

  public final StrokedTextView packBucketCount;

  public final FrameLayout packBucketRoot;

  public final LinearLayout packBuyBtn;

  public final StrokedTextView packCoinsCount;

  public final ImageView packCoinsIcon;

  public final StrokedTextView packEnergyCount;

  public final ImageView packEnergyIcon;

  public final StrokedTextView packGemsCount;

  public final ImageView packGemsIcon;

  public final StrokedTextView packHintCount;

  public final FrameLayout packHintRoot;

  /**
   * packPlus and packPlus2 are plain TextViews, unlike the StrokedTextView counts, so only
   * TextView methods are available on them.
   */
  public final TextView packPlus;

  public final TextView packPlus2;

  public final ImageView packPriceBg;

  /**
   * Private, fed only by bind after all twenty lookups succeed; it assigns each argument to the
   * field of the same name and does nothing else.
   */
  private ShopPackItemBinding(RelativeLayout rootView, LinearLayout blueRectBg,
      ImageView discountImage, StrokedTextView newPrice,
      StrokedTextView oldPrice, StrokedTextView packBrushCount,
      FrameLayout packBrushRoot, StrokedTextView packBucketCount,
      FrameLayout packBucketRoot, LinearLayout packBuyBtn,
      StrokedTextView packCoinsCount, ImageView packCoinsIcon,
      StrokedTextView packEnergyCount, ImageView packEnergyIcon,
      StrokedTextView packGemsCount, ImageView packGemsIcon,
      StrokedTextView packHintCount, FrameLayout packHintRoot,
      TextView packPlus, TextView packPlus2, ImageView packPriceBg) {
    this.rootView = rootView;
    this.blueRectBg = blueRectBg;
    this.discountImage = discountImage;
    this.newPrice = newPrice;
    this.oldPrice = oldPrice;
    this.packBrushCount = packBrushCount;
    this.packBrushRoot = packBrushRoot;
    this.packBucketCount = packBucketCount;
    this.packBucketRoot = packBucketRoot;
    this.packBuyBtn = packBuyBtn;
    this.packCoinsCount = packCoinsCount;
    this.packCoinsIcon = packCoinsIcon;
    this.packEnergyCount = packEnergyCount;
    this.packEnergyIcon = packEnergyIcon;
    this.packGemsCount = packGemsCount;
    this.packGemsIcon = packGemsIcon;
    this.packHintCount = packHintCount;
    this.packHintRoot = packHintRoot;
    this.packPlus = packPlus;
    this.packPlus2 = packPlus2;
    this.packPriceBg = packPriceBg;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No single-argument inflate exists here; pass a null parent with attachToParent false to
   * inflate without a parent.
   */
  public static ShopPackItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards means the view passed to bind is always
    // the item root itself, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.shop_pack_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only rootView's own tree is searched, so bind also works on a view inflated elsewhere, as long
   * as it holds all twenty ids.
   */
  public static ShopPackItemBinding bind(View rootView) {
    // Looks up every required child; the first missing one breaks out to report its id.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, which is also the order of reporting: if
      // packCoinsIcon and packPriceBg are both absent, the break happens at packCoinsIcon, the
      // eleventh lookup, and packPriceBg is never tried.
      id = R.id.blueRectBg;
      LinearLayout blueRectBg = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (blueRectBg == null) {
        break missingId;
      }

      id = R.id.discountImage;
      ImageView discountImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (discountImage == null) {
        break missingId;
      }

      id = R.id.newPrice;
      StrokedTextView newPrice = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (newPrice == null) {
        break missingId;
      }

      id = R.id.oldPrice;
      StrokedTextView oldPrice = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R.id.packBrushCount;
      // A found view of the wrong class throws ClassCastException at this cast instead of the
      // missing-view message, so type changes in the layout must be mirrored in the field types.
      StrokedTextView packBrushCount = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (packBrushCount == null) {
        break missingId;
      }

      id = R.id.packBrushRoot;
      FrameLayout packBrushRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (packBrushRoot == null) {
        break missingId;
      }

      id = R.id.packBucketCount;
      StrokedTextView packBucketCount = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (packBucketCount == null) {
        break missingId;
      }

      id = R.id.packBucketRoot;
      FrameLayout packBucketRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (packBucketRoot == null) {
        break missingId;
      }

      id = R.id.packBuyBtn;
      LinearLayout packBuyBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (packBuyBtn == null) {
        break missingId;
      }

      id = R.id.packCoinsCount;
      StrokedTextView packCoinsCount = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (packCoinsCount == null) {
        break missingId;
      }

      id = R.id.packCoinsIcon;
      ImageView packCoinsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (packCoinsIcon == null) {
        break missingId;
      }

      id = R.id.packEnergyCount;
      StrokedTextView packEnergyCount = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (packEnergyCount == null) {
        break missingId;
      }

      id = R.id.packEnergyIcon;
      ImageView packEnergyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (packEnergyIcon == null) {
        break missingId;
      }

      id = R.id.packGemsCount;
      StrokedTextView packGemsCount = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (packGemsCount == null) {
        break missingId;
      }

      id = R.id.packGemsIcon;
      ImageView packGemsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (packGemsIcon == null) {
        break missingId;
      }

      id = R.id.packHintCount;
      StrokedTextView packHintCount = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (packHintCount == null) {
        break missingId;
      }

      id = R.id.packHintRoot;
      FrameLayout packHintRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (packHintRoot == null) {
        break missingId;
      }

      id = R.id.packPlus;
      TextView packPlus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (packPlus == null) {
        break missingId;
      }

      id = R.id.packPlus2;
      TextView packPlus2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (packPlus2 == null) {
        break missingId;
      }

      id = R.id.packPriceBg;
      ImageView packPriceBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (packPriceBg == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after every child is found, so missing children are
      // reported before a wrong root type.
      return new ShopPackItemBinding((RelativeLayout) rootView, blueRectBg, discountImage, newPrice,
          oldPrice, packBrushCount, packBrushRoot, packBucketCount, packBucketRoot, packBuyBtn,
          packCoinsCount, packCoinsIcon, packEnergyCount, packEnergyIcon, packGemsCount,
          packGemsIcon, packHintCount, packHintRoot, packPlus, packPlus2, packPriceBg);
    }
    // Reached only by a break; id then holds the failed lookup's id, which getResourceName renders
    // as package:id/name text in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
