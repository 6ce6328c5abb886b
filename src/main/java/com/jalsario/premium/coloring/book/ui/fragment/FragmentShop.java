/*
 * Shows a two-tab in-app shop, one panel of six gem items and one of six energy items, and turns
 * item taps into purchase requests posted on the default EventBus. The starting tab comes from the
 * fragment arguments read in onCreate. The views are bound in onCreateView and then filled with
 * labels from PlayerProfile in onViewCreated. Each buy handler records which kind of item was last
 * requested. The purchase-success subscriber, registered only between onStart and onStop, uses
 * that record to log a per-user analytics event.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.events.PurchaseRequest;
import com.jalsario.premium.coloring.book.events.PurchaseSuccessEvent;
import com.jalsario.premium.coloring.book.utils.Analytics;
import com.jalsario.premium.coloring.book.utils.PlayerProfile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentShop extends Fragment {

    @BindView(R.id.diamondsTab)
    TextView diamondsTab;
    @BindView(R.id.energyTab)
    TextView energyTab;
    @BindView(R.id.diamondsTabTop)
    TextView diamondsTabTop;
    @BindView(R.id.energyTabTop)
    TextView energyTabTop;
    @BindView(R.id.diamondsRoot)
    ViewGroup diamondsRoot;
    @BindView(R.id.energyRoot)
    ViewGroup energyRoot;
    @BindView(R.id.gem1)
    TextView gem1;
    @BindView(R.id.gem2)
    TextView gem2;
    @BindView(R.id.gem3)
    TextView gem3;
    @BindView(R.id.gem4)
    TextView gem4;
    @BindView(R.id.gem5)
    TextView gem5;
    @BindView(R.id.gem6)
    TextView gem6;
    @BindView(R.id.energy1)
    TextView energy1;
    @BindView(R.id.energy2)
    TextView energy2;
    @BindView(R.id.energy3)
    TextView energy3;
    @BindView(R.id.energy4)
    TextView energy4;
    @BindView(R.id.energy5)
    TextView energy5;
    @BindView(R.id.energy6)
    TextView energy6;

    /**
     * Decides which tab opens first; it is false unless the arguments carry true under
     * is_diamonds_key.
     */
    private boolean showDiamonds;
    /**
     * The buy handlers set these two flags so that at most one of them is true after any tap. Both
     * stay false until the first tap, and both stay as they are after a success event.
     */
    private boolean energyPending;
    private boolean gemPending;

    /**
     * Stores the tab choice under the same key that onCreate reads. For example, newInstance(true)
     * makes onCreate set showDiamonds to true, so onViewCreated opens the gem panel.
     */
    public static Fragment newInstance(boolean showDiamondsRoot) {
        Fragment fragment = new FragmentShop();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_diamonds_key", showDiamondsRoot);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart, so purchase-success events posted while the
        // fragment is stopped are not delivered here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logged every time the view is created, so a view recreated from the back stack counts as
        // another opening.
        Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopOpened);

        // Relies on onCreate having set showDiamonds and on onCreateView having bound the views,
        // because both tab methods touch bound fields.
        if (showDiamonds) {
            onDiamondsTabClick();
        } else {
            onEnergyClick();
        }
        // Each label is read from PlayerProfile under the same string that the matching buy
        // handler sends as the product id, so a label and its purchase are paired by that key.
        gem1.setText(PlayerProfile.getString("gems2dollar"));
        gem2.setText(PlayerProfile.getString("gems5dollar"));
        gem3.setText(PlayerProfile.getString("gems10dollar"));
        gem4.setText(PlayerProfile.getString("gems20dollar"));
        gem5.setText(PlayerProfile.getString("gems50dollar"));
        gem6.setText(PlayerProfile.getString("gems99dollar"));

        energy1.setText(PlayerProfile.getString("energy1dollar"));
        energy2.setText(PlayerProfile.getString("energy3dollar"));

        energy3.setText(PlayerProfile.getString("energy5dollar"));
        energy4.setText(PlayerProfile.getString("energy10dollar"));

        energy5.setText(PlayerProfile.getString("energy25dollar"));
        energy6.setText(PlayerProfile.getString("energy50dollar"));

    }

    /**
     * Each energy handler clears gemPending before it sets energyPending. It then posts an inapp
     * PurchaseRequest whose product id is its own label key, and whichever subscriber receives
     * PurchaseRequest carries out the purchase.
     */
    @OnClick(R.id.energy1)
    void buyEnergy1() {
        gemPending = false;
        energyPending = true;
        EventBus.getDefault().post(new PurchaseRequest("inapp", "energy1dollar"));
    }

    @OnClick(R.id.energy2)
    void buyEnergy2() {
        gemPending = false;
        energyPending = true;
        EventBus.getDefault().post(new PurchaseRequest("inapp", "energy3dollar"));
    }

    @OnClick(R.id.energy3)
    void buyEnergy3() {
        gemPending = false;
        energyPending = true;
        EventBus.getDefault().post(new PurchaseRequest("inapp", "energy5dollar"));
    }

    @OnClick(R.id.energy4)
    void buyEnergy4() {
        gemPending = false;
        energyPending = true;
        EventBus.getDefault().post(new PurchaseRequest("inapp", "energy10dollar"));
    }
    @OnClick(R.id.energy5)
    void buyEnergy5() {
        gemPending = false;
        energyPending = true;
        EventBus.getDefault().post(new PurchaseRequest("inapp", "energy25dollar"));
    }
    @OnClick(R.id.energy6)
    void buyEnergy6() {
        gemPending = false;
        energyPending = true;
        EventBus.getDefault().post(new PurchaseRequest("inapp", "energy50dollar"));
    }



    /**
     * The gem handlers mirror the energy handlers with the two flags reversed.
     */
    @OnClick(R.id.gem1)
    void buyGem1() {
        gemPending = true;
        energyPending = false;
        EventBus.getDefault().post(new PurchaseRequest("inapp", "gems2dollar"));
    }

    @OnClick(R.id.gem2)
    void buyGem2() {
        gemPending = true;
        energyPending = false;
        EventBus.getDefault().post(new PurchaseRequest("inapp", "gems5dollar"));
    }

    @OnClick(R.id.gem3)
    void buyGem3() {
        gemPending = true;
        energyPending = false;
        EventBus.getDefault().post(new PurchaseRequest("inapp", "gems10dollar"));
    }

    @OnClick(R.id.gem4)
    void buyGem4() {
        gemPending = true;
        energyPending = false;
        EventBus.getDefault().post(new PurchaseRequest("inapp", "gems20dollar"));
    }
    @OnClick(R.id.gem5)
    void buyGem5() {
        gemPending = true;
        energyPending = false;
        EventBus.getDefault().post(new PurchaseRequest("inapp", "gems50dollar"));
    }
    @OnClick(R.id.gem6)
    void buyGem6() {
        gemPending = true;
        energyPending = false;
        EventBus.getDefault().post(new PurchaseRequest("inapp", "gems99dollar"));
    }


    /**
     * The tab markers use INVISIBLE so they keep their layout space, while the panels use GONE so
     * the hidden one takes no space. onEnergyClick applies the exact opposite states.
     */
    @OnClick(R.id.diamondsTab)
    void onDiamondsTabClick() {
        diamondsTabTop.setVisibility(View.VISIBLE);
        energyTabTop.setVisibility(View.INVISIBLE);
        diamondsRoot.setVisibility(View.VISIBLE);
        energyRoot.setVisibility(View.GONE);
    }

    @OnClick(R.id.energyTab)
    void onEnergyClick() {
        diamondsTabTop.setVisibility(View.INVISIBLE);
        energyTabTop.setVisibility(View.VISIBLE);
        diamondsRoot.setVisibility(View.GONE);
        energyRoot.setVisibility(View.VISIBLE);
    }

    /**
     * No threadMode is given, so EventBus calls this on the posting thread. It logs nothing when
     * there is no user id or before any buy tap. After a gem tap it logs new_crystals_buy_in_shop,
     * and after an energy tap it logs new_energy_buy_in_shop.
     */
    @Subscribe
    public void onPurchaseSuccessEvent(PurchaseSuccessEvent event) {
        if (PlayerProfile.getUserId() != null) {
            if (energyPending) {
                Analytics.logEventWithUser("new_energy_buy_in_shop", PlayerProfile.getUserId());
            }
            if (gemPending) {
                Analytics.logEventWithUser("new_crystals_buy_in_shop", PlayerProfile.getUserId());
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built without newInstance. In that case
        // showDiamonds keeps its default of false and the energy tab opens.
        Bundle bundle = getArguments();
        if (bundle != null) {
            showDiamonds = bundle.getBoolean("is_diamonds_key", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        // Binding here, before onViewCreated runs, fills every @BindView field and attaches the
        // click handlers through FragmentShop_ViewBinding.
        ButterKnife.bind(this, view);
        return view;
    }


}
