/*
 * Connects ShopDialog's annotated fields and click methods to views in its layout. For each
 * resource id, it passes source to the Utils helpers and stores the result in the matching
 * package-private field of target. Clickable ids also get a DebouncingOnClickListener that calls
 * the matching ShopDialog method, and their views are kept in this object. unbind reverses this:
 * it nulls target's fields, removes each kept listener and drops the views, and a second call
 * throws.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.miastories.R;

public class ShopDialog_ViewBinding implements Unbinder {
  private ShopDialog target;

  /**
   * Only views that carry a click listener are kept here, so unbind can detach those listeners
   * later. Display-only views are not kept.
   */
  private View diamondsTabView;
  private View energyTabView;
  private View gem1View;
  private View gem2View;
  private View gem3View;
  private View gem4View;
  private View gem5View;
  private View gem6View;
  private View energy1View;
  private View energy2View;
  private View energy3View;
  private View energy4View;
  private View energy5View;
  private View energy6View;
  private View backButtonView;

  /**
   * source must be the hierarchy that holds every id used below, and target's fields are
   * overwritten in place.
   */
  public ShopDialog_ViewBinding(ShopDialog target, View source) {
    this.target = target;

    View view;
    // One view serves as both the diamondsTab field and the onDiamondsTabClick trigger. The result
    // of the first helper is passed on with TextView.class before it is stored.
    view = Utils.d(source, R.id.diamondsTab, "field 'diamondsTab' and method 'onDiamondsTabClick'");
    target.diamondsTab = Utils.b(view, R.id.diamondsTab, "field 'diamondsTab'", TextView.class);
    diamondsTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiamondsTabClick();
      }
    });
    view = Utils.d(source, R.id.energyTab, "field 'energyTab' and method 'onEnergyClick'");
    target.energyTab = Utils.b(view, R.id.energyTab, "field 'energyTab'", TextView.class);
    energyTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnergyClick();
      }
    });
    // These display-only views get a field assignment and no listener.
    target.diamondsTabTop = Utils.e(source, R.id.diamondsTabTop, "field 'diamondsTabTop'", TextView.class);
    target.energyTabTop = Utils.e(source, R.id.energyTabTop, "field 'energyTabTop'", TextView.class);
    target.diamondsRoot = Utils.e(source, R.id.diamondsRoot, "field 'diamondsRoot'", ViewGroup.class);
    target.energyRoot = Utils.e(source, R.id.energyRoot, "field 'energyRoot'", ViewGroup.class);
    target.totalDiamonds = Utils.e(source, R.id.totalDiamonds, "field 'totalDiamonds'", TextView.class);
    target.totalEnergy = Utils.e(source, R.id.totalEnergy, "field 'totalEnergy'", TextView.class);
    target.timeToIncrease = Utils.e(source, R.id.timeToIncrease, "field 'timeToIncrease'", TextView.class);
    target.progressBar = Utils.e(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.energyBackground = Utils.e(source, R.id.energyBackground, "field 'energyBackground'", ImageView.class);
    // The gem price labels are also the tap targets. For example, a tap on gem1 runs buyGem1,
    // which requests SKU "gems2dollar".
    view = Utils.d(source, R.id.gem1, "field 'gem1' and method 'buyGem1'");
    target.gem1 = Utils.b(view, R.id.gem1, "field 'gem1'", TextView.class);
    gem1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyGem1();
      }
    });
    view = Utils.d(source, R.id.gem2, "field 'gem2' and method 'buyGem2'");
    target.gem2 = Utils.b(view, R.id.gem2, "field 'gem2'", TextView.class);
    gem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyGem2();
      }
    });
    view = Utils.d(source, R.id.gem3, "field 'gem3' and method 'buyGem3'");
    target.gem3 = Utils.b(view, R.id.gem3, "field 'gem3'", TextView.class);
    gem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyGem3();
      }
    });
    view = Utils.d(source, R.id.gem4, "field 'gem4' and method 'buyGem4'");
    target.gem4 = Utils.b(view, R.id.gem4, "field 'gem4'", TextView.class);
    gem4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyGem4();
      }
    });
    view = Utils.d(source, R.id.gem5, "field 'gem5' and method 'buyGem5'");
    target.gem5 = Utils.b(view, R.id.gem5, "field 'gem5'", TextView.class);
    gem5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyGem5();
      }
    });
    view = Utils.d(source, R.id.gem6, "field 'gem6' and method 'buyGem6'");
    target.gem6 = Utils.b(view, R.id.gem6, "field 'gem6'", TextView.class);
    gem6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyGem6();
      }
    });
    // The energy price labels follow the same pattern, each calling the buyEnergy method with the
    // same number.
    view = Utils.d(source, R.id.energy1, "field 'energy1' and method 'buyEnergy1'");
    target.energy1 = Utils.b(view, R.id.energy1, "field 'energy1'", TextView.class);
    energy1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyEnergy1();
      }
    });
    view = Utils.d(source, R.id.energy2, "field 'energy2' and method 'buyEnergy2'");
    target.energy2 = Utils.b(view, R.id.energy2, "field 'energy2'", TextView.class);
    energy2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyEnergy2();
      }
    });
    view = Utils.d(source, R.id.energy3, "field 'energy3' and method 'buyEnergy3'");
    target.energy3 = Utils.b(view, R.id.energy3, "field 'energy3'", TextView.class);
    energy3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyEnergy3();
      }
    });
    view = Utils.d(source, R.id.energy4, "field 'energy4' and method 'buyEnergy4'");
    target.energy4 = Utils.b(view, R.id.energy4, "field 'energy4'", TextView.class);
    energy4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyEnergy4();
      }
    });
    view = Utils.d(source, R.id.energy5, "field 'energy5' and method 'buyEnergy5'");
    target.energy5 = Utils.b(view, R.id.energy5, "field 'energy5'", TextView.class);
    energy5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyEnergy5();
      }
    });
    view = Utils.d(source, R.id.energy6, "field 'energy6' and method 'buyEnergy6'");
    target.energy6 = Utils.b(view, R.id.energy6, "field 'energy6'", TextView.class);
    energy6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyEnergy6();
      }
    });
    // settings is stored as a plain View without a type argument. achievementRoot comes from the
    // id toolbarAchievementsRoot, whose name differs from the field's.
    target.settings = Utils.d(source, R.id.settings, "field 'settings'");
    target.achievementRoot = Utils.e(source, R.id.toolbarAchievementsRoot, "field 'achievementRoot'", ViewGroup.class);
    target.totalKeys = Utils.e(source, R.id.totalKeys, "field 'totalKeys'", TextView.class);
    target.totalCoins = Utils.e(source, R.id.totalCoins, "field 'totalCoins'", TextView.class);
    // The back button has no field in ShopDialog. Its view is kept here only so unbind can remove
    // the listener.
    view = Utils.d(source, R.id.backButton, "method 'onBackClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // The six ids are combined in order 1 to 6. That order is the list order ShopDialog iterates,
    // and so the order of the staggered animation.
    target.diamondItems = Utils.g(
        Utils.e(source, R.id.diamondsItem1, "field 'diamondItems'", ViewGroup.class), 
        Utils.e(source, R.id.diamondsItem2, "field 'diamondItems'", ViewGroup.class), 
        Utils.e(source, R.id.diamondsItem3, "field 'diamondItems'", ViewGroup.class), 
        Utils.e(source, R.id.diamondsItem4, "field 'diamondItems'", ViewGroup.class), 
        Utils.e(source, R.id.diamondsItem5, "field 'diamondItems'", ViewGroup.class), 
        Utils.e(source, R.id.diamondsItem6, "field 'diamondItems'", ViewGroup.class));
    // Built the same way as diamondItems, from energyItem1 to energyItem6, and used by
    // onEnergyClick and resetItemAnimations.
    target.energyItems = Utils.g(
        Utils.e(source, R.id.energyItem1, "field 'energyItems'", ViewGroup.class), 
        Utils.e(source, R.id.energyItem2, "field 'energyItems'", ViewGroup.class), 
        Utils.e(source, R.id.energyItem3, "field 'energyItems'", ViewGroup.class), 
        Utils.e(source, R.id.energyItem4, "field 'energyItems'", ViewGroup.class), 
        Utils.e(source, R.id.energyItem5, "field 'energyItems'", ViewGroup.class), 
        Utils.e(source, R.id.energyItem6, "field 'energyItems'", ViewGroup.class));
  }

  /**
   * target is cleared before anything else, so a second call fails on the null check with
   * IllegalStateException instead of touching fields twice.
   */
  @Override
  public void unbind() {
    ShopDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any ShopDialog method that touches views, such as refreshState or
    // the tab animations, would reach null fields, so it must not run after unbind.
    target.diamondsTab = null;
    target.energyTab = null;
    target.diamondsTabTop = null;
    target.energyTabTop = null;
    target.diamondsRoot = null;
    target.energyRoot = null;
    target.totalDiamonds = null;
    target.totalEnergy = null;
    target.timeToIncrease = null;
    target.progressBar = null;
    target.energyBackground = null;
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
    target.settings = null;
    target.achievementRoot = null;
    target.totalKeys = null;
    target.totalCoins = null;
    target.diamondItems = null;
    target.energyItems = null;

    // Removing each listener stops the views from holding callbacks that reference the dialog. The
    // kept views are then dropped as well.
    diamondsTabView.setOnClickListener(null);
    diamondsTabView = null;
    energyTabView.setOnClickListener(null);
    energyTabView = null;
    gem1View.setOnClickListener(null);
    gem1View = null;
    gem2View.setOnClickListener(null);
    gem2View = null;
    gem3View.setOnClickListener(null);
    gem3View = null;
    gem4View.setOnClickListener(null);
    gem4View = null;
    gem5View.setOnClickListener(null);
    gem5View = null;
    gem6View.setOnClickListener(null);
    gem6View = null;
    energy1View.setOnClickListener(null);
    energy1View = null;
    energy2View.setOnClickListener(null);
    energy2View = null;
    energy3View.setOnClickListener(null);
    energy3View = null;
    energy4View.setOnClickListener(null);
    energy4View = null;
    energy5View.setOnClickListener(null);
    energy5View = null;
    energy6View.setOnClickListener(null);
    energy6View = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
