/*
 * Wires FragmentShop to its inflated layout. The constructor looks up each required view by id,
 * stores it in the fragment's package-visible fields, and attaches click listeners that forward to
 * the fragment's tab and buy methods. It keeps its own reference to each clickable view so that
 * unbind can detach listeners after the fragment's fields are cleared. unbind works only once: it
 * nulls the target first, and a second call throws. ButterKnife.bind in FragmentShop.onCreateView
 * creates this class through its (target, source) constructor.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.miastories.R;

public class FragmentShop_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private FragmentShop target;

  /**
   * Clickable views are held separately from the target's fields, because unbind nulls those
   * fields before it removes listeners from these views.
   */
  private View viewDiamondsTab;

  private View viewEnergyTab;

  private View viewGem1;

  private View viewGem2;

  private View viewGem3;

  private View viewGem4;

  private View viewGem5;

  private View viewGem6;

  private View viewEnergy1;

  private View viewEnergy2;

  private View viewEnergy3;

  private View viewEnergy4;

  private View viewEnergy5;

  private View viewEnergy6;

  /**
   * The description strings end up in the exception message when a view is missing or has the
   * wrong type. A layout without R.id.gem3, for example, fails here rather than at the first
   * setText in onViewCreated.
   */
  public FragmentShop_ViewBinding(final FragmentShop target, View source) {
    this.target = target;

    // Reused for each clickable view, which is found, cast into its field, saved, and then given a
    // listener, in that order.
    View view;
    // findRequiredView throws IllegalStateException if source contains no view with this id.
    view = Utils.findRequiredView(source, R.id.diamondsTab, "field 'diamondsTab' and method 'onDiamondsTabClick'");
    // castView throws if the found view is not a TextView, naming the field in the message.
    target.diamondsTab = Utils.castView(view, R.id.diamondsTab, "field 'diamondsTab'", TextView.class);
    viewDiamondsTab = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the current click
    // has been handled, so very rapid repeat taps are collapsed rather than each calling the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the package-private handler directly, so the click methods in FragmentShop must
        // stay visible within the package.
        target.onDiamondsTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.energyTab, "field 'energyTab' and method 'onEnergyClick'");
    target.energyTab = Utils.castView(view, R.id.energyTab, "field 'energyTab'", TextView.class);
    viewEnergyTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnergyClick();
      }
    });
    // These four views have no click handler, so each is found and cast in one call and no
    // separate View reference is kept for it.
    target.diamondsTabTop = Utils.findRequiredViewAsType(source, R.id.diamondsTabTop, "field 'diamondsTabTop'", TextView.class);
    target.energyTabTop = Utils.findRequiredViewAsType(source, R.id.energyTabTop, "field 'energyTabTop'", TextView.class);
    target.diamondsRoot = Utils.findRequiredViewAsType(source, R.id.diamondsRoot, "field 'diamondsRoot'", ViewGroup.class);
    target.energyRoot = Utils.findRequiredViewAsType(source, R.id.energyRoot, "field 'energyRoot'", ViewGroup.class);
    // Gem and energy items follow the tab pattern, and each one forwards to the buy method with
    // the matching number.
    view = Utils.findRequiredView(source, R.id.gem1, "field 'gem1' and method 'buyGem1'");
    target.gem1 = Utils.castView(view, R.id.gem1, "field 'gem1'", TextView.class);
    viewGem1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyGem1();
      }
    });
    view = Utils.findRequiredView(source, R.id.gem2, "field 'gem2' and method 'buyGem2'");
    target.gem2 = Utils.castView(view, R.id.gem2, "field 'gem2'", TextView.class);
    viewGem2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyGem2();
      }
    });
    view = Utils.findRequiredView(source, R.id.gem3, "field 'gem3' and method 'buyGem3'");
    target.gem3 = Utils.castView(view, R.id.gem3, "field 'gem3'", TextView.class);
    viewGem3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyGem3();
      }
    });
    view = Utils.findRequiredView(source, R.id.gem4, "field 'gem4' and method 'buyGem4'");
    target.gem4 = Utils.castView(view, R.id.gem4, "field 'gem4'", TextView.class);
    viewGem4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyGem4();
      }
    });
    view = Utils.findRequiredView(source, R.id.gem5, "field 'gem5' and method 'buyGem5'");
    target.gem5 = Utils.castView(view, R.id.gem5, "field 'gem5'", TextView.class);
    viewGem5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyGem5();
      }
    });
    view = Utils.findRequiredView(source, R.id.gem6, "field 'gem6' and method 'buyGem6'");
    target.gem6 = Utils.castView(view, R.id.gem6, "field 'gem6'", TextView.class);
    viewGem6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyGem6();
      }
    });
    // The energy items bind in the same way; their handlers set energyPending in the fragment
    // rather than gemPending.
    view = Utils.findRequiredView(source, R.id.energy1, "field 'energy1' and method 'buyEnergy1'");
    target.energy1 = Utils.castView(view, R.id.energy1, "field 'energy1'", TextView.class);
    viewEnergy1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyEnergy1();
      }
    });
    view = Utils.findRequiredView(source, R.id.energy2, "field 'energy2' and method 'buyEnergy2'");
    target.energy2 = Utils.castView(view, R.id.energy2, "field 'energy2'", TextView.class);
    viewEnergy2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyEnergy2();
      }
    });
    view = Utils.findRequiredView(source, R.id.energy3, "field 'energy3' and method 'buyEnergy3'");
    target.energy3 = Utils.castView(view, R.id.energy3, "field 'energy3'", TextView.class);
    viewEnergy3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyEnergy3();
      }
    });
    view = Utils.findRequiredView(source, R.id.energy4, "field 'energy4' and method 'buyEnergy4'");
    target.energy4 = Utils.castView(view, R.id.energy4, "field 'energy4'", TextView.class);
    viewEnergy4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyEnergy4();
      }
    });
    view = Utils.findRequiredView(source, R.id.energy5, "field 'energy5' and method 'buyEnergy5'");
    target.energy5 = Utils.castView(view, R.id.energy5, "field 'energy5'", TextView.class);
    viewEnergy5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyEnergy5();
      }
    });
    view = Utils.findRequiredView(source, R.id.energy6, "field 'energy6' and method 'buyEnergy6'");
    target.energy6 = Utils.castView(view, R.id.energy6, "field 'energy6'", TextView.class);
    viewEnergy6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyEnergy6();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentShop target = this.target;
    // Reading the target into a local first lets the method null this.target immediately, so a
    // repeated call fails at this check instead of running the clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields drops its references to the view hierarchy. Any fragment code
    // that reads these fields afterwards gets null, for example the setText calls in
    // onViewCreated.
    target.diamondsTab = null;
    target.energyTab = null;
    target.diamondsTabTop = null;
    target.energyTabTop = null;
    target.diamondsRoot = null;
    target.energyRoot = null;
    target.gem1 = null;
    target.gem2 = null;
    target.gem3 = null;
    target.gem4 = null;
    target.gem5 = null;
    target.gem6 = null;
    target.energy1 = null;
    target.energy2 = null;
    target.energy3 = null;
    target.energy4 = null;
    target.energy5 = null;
    target.energy6 = null;

    // Each listener is removed before its reference is dropped, because each anonymous listener
    // holds the fragment and would otherwise keep it reachable from the view.
    viewDiamondsTab.setOnClickListener(null);
    viewDiamondsTab = null;
    viewEnergyTab.setOnClickListener(null);
    viewEnergyTab = null;
    viewGem1.setOnClickListener(null);
    viewGem1 = null;
    viewGem2.setOnClickListener(null);
    viewGem2 = null;
    viewGem3.setOnClickListener(null);
    viewGem3 = null;
    viewGem4.setOnClickListener(null);
    viewGem4 = null;
    viewGem5.setOnClickListener(null);
    viewGem5 = null;
    viewGem6.setOnClickListener(null);
    viewGem6 = null;
    viewEnergy1.setOnClickListener(null);
    viewEnergy1 = null;
    viewEnergy2.setOnClickListener(null);
    viewEnergy2 = null;
    viewEnergy3.setOnClickListener(null);
    viewEnergy3 = null;
    viewEnergy4.setOnClickListener(null);
    viewEnergy4 = null;
    viewEnergy5.setOnClickListener(null);
    viewEnergy5 = null;
    viewEnergy6.setOnClickListener(null);
    viewEnergy6 = null;
  }
}
