/*
 * Holds typed references to the views of the toolbar layout. bind looks up each required child by
 * id and throws a NullPointerException naming the missing resource if any is absent. The root
 * itself is cast to LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalsario.miastories.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for the toolbar layout, included as topToolbar in dialog_shop: the counters and the
 * close button.
 */
public final class ToolbarBinding {
  private final LinearLayout rootView;

  public final View closeBtn;

  public final TextView coinsCount;

  public final TextView diamondsCount;

  public final View energyBadge;

  public final TextView energyCount;

  public final ImageView energyIcon;

  public final ProgressBar energyProgress;

  public final TextView energyTimer;

  public final View gemsBadge;

  public final TextView keysCount;

  private ToolbarBinding(LinearLayout rootView, View closeBtn, TextView coinsCount,
      TextView diamondsCount, View energyBadge, TextView energyCount, ImageView energyIcon,
      ProgressBar energyProgress, TextView energyTimer, View gemsBadge, TextView keysCount) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.coinsCount = coinsCount;
    this.diamondsCount = diamondsCount;
    this.energyBadge = energyBadge;
    this.energyCount = energyCount;
    this.energyIcon = energyIcon;
    this.energyProgress = energyProgress;
    this.energyTimer = energyTimer;
    this.gemsBadge = gemsBadge;
    this.keysCount = keysCount;
  }

  /**
   * Returns the root view passed to bind.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ToolbarBinding bind(View rootView) {
    // The order of these ids must match the constructor's argument order, with views[0] as
    // closeBtn through views[9] as keysCount. Adding a view means changing both places.
    int[] ids = {R.id.closeBtn, R.id.coinsCount, R.id.diamondsCount, R.id.energyBadge,
        R.id.energyCount, R.id.energyIcon, R.id.energyProgress, R.id.energyTimer, R.id.gemsBadge,
        R.id.keysCount};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Searches the children of rootView for this id.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        // The message names the missing view's resource, not its index, so a layout error points
        // to the right id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // closeBtn, energyBadge and gemsBadge stay plain Views. A layout that uses a different widget
    // type for any of the other views makes this cast throw ClassCastException.
    return new ToolbarBinding((LinearLayout) rootView, views[0], (TextView) views[1],
        (TextView) views[2], views[3], (TextView) views[4], (ImageView) views[5],
        (ProgressBar) views[6], (TextView) views[7], views[8], (TextView) views[9]);
  }
}
