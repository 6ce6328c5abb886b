/*
 * Gives typed access to the five child views of the fragment_shop layout, the same set
 * ShopDialogBinding holds minus its toolbar. inflate inflates the layout and passes the root to
 * bind. bind checks each child in order, throws naming the first missing id, and otherwise builds
 * the binding around the root cast to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.miastories.R;

import androidx.viewbinding.ViewBindings;

public final class ShopFragmentBinding {
  /**
   * The LinearLayout root handed to bind, exposed only through getRoot.
   */
  private final LinearLayout rootView;

  public final AppCompatTextView diamondsTab;

  public final AppCompatTextView diamondsTabTop;

  public final AppCompatTextView energyTab;

  public final AppCompatTextView energyTabTop;

  public final RecyclerView shopRecyclerView;

  private ShopFragmentBinding(LinearLayout rootView,
      AppCompatTextView diamondsTab, AppCompatTextView diamondsTabTop,
      AppCompatTextView energyTab, AppCompatTextView energyTabTop,
      RecyclerView shopRecyclerView) {
    this.rootView = rootView;
    this.diamondsTab = diamondsTab;
    this.diamondsTabTop = diamondsTabTop;
    this.energyTab = energyTab;
    this.energyTabTop = energyTabTop;
    this.shopRecyclerView = shopRecyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here, so callers always supply a parent, which may be
   * null only when attachToParent is false.
   */
  public static ShopFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding below means the value passed to bind is always the
    // fragment root, not parent.
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; that cast happens after all lookups, so a missing child is
   * reported before a wrong root type.
   */
  public static ShopFragmentBinding bind(View rootView) {
    // Looks up every required child; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.diamondsTab;
      AppCompatTextView diamondsTab = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (diamondsTab == null) {
        break missingId;
      }

      id = R.id.diamondsTabTop;
      AppCompatTextView diamondsTabTop = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (diamondsTabTop == null) {
        break missingId;
      }

      id = R.id.energyTab;
      AppCompatTextView energyTab = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (energyTab == null) {
        break missingId;
      }

      id = R.id.energyTabTop;
      AppCompatTextView energyTabTop = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (energyTabTop == null) {
        break missingId;
      }

      id = R.id.shopRecyclerView;
      RecyclerView shopRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (shopRecyclerView == null) {
        break missingId;
      }

      return new ShopFragmentBinding((LinearLayout) rootView, diamondsTab, diamondsTabTop,
          energyTab, energyTabTop, shopRecyclerView);
    }
    // Runs only after a break; the id assigned last names the missing view, for example
    // diamondsTabTop when diamondsTab exists but diamondsTabTop does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
