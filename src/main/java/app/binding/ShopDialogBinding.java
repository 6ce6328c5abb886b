/*
 * Gives typed access to the views of the dialog_shop layout, including the toolbar section, which
 * is wrapped in its own ToolbarBinding. inflate hands the inflated root to bind. bind finds each
 * child, stops with an exception naming the first missing id, and otherwise constructs the
 * binding; the root must be a LinearLayout.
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

public final class ShopDialogBinding {
  private final LinearLayout rootView;

  public final AppCompatTextView diamondsTab;

  public final AppCompatTextView diamondsTabTop;

  public final AppCompatTextView energyTab;

  public final AppCompatTextView energyTabTop;

  public final RecyclerView shopRecyclerView;

  /**
   * A nested binding rather than a view: bind finds the child with id topToolbar and hands it to
   * ToolbarBinding.bind, so this field name differs from the layout id.
   */
  public final ToolbarBinding toolbar;

  private ShopDialogBinding(LinearLayout rootView, AppCompatTextView diamondsTab,
      AppCompatTextView diamondsTabTop, AppCompatTextView energyTab,
      AppCompatTextView energyTabTop, RecyclerView shopRecyclerView,
      ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.diamondsTab = diamondsTab;
    this.diamondsTabTop = diamondsTabTop;
    this.energyTab = energyTab;
    this.energyTabTop = energyTabTop;
    this.shopRecyclerView = shopRecyclerView;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ShopDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ShopDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; attaching happens separately below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ShopDialogBinding bind(View rootView) {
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

      // The toolbar is looked up as a plain View with no cast, because its typed children are
      // reached through ToolbarBinding; a missing topToolbar is reported like any other missing
      // id.
      id = R.id.topToolbar;
      View topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(topToolbar);

      return new ShopDialogBinding((LinearLayout) rootView, diamondsTab, diamondsTabTop, energyTab,
          energyTabTop, shopRecyclerView, toolbar);
    }
    // id holds the last id tried, which is the missing one; for example, with no shopRecyclerView
    // the message names shopRecyclerView and the toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
