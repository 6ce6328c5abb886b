/*
 * A room-decoration screen. It pages horizontally through a room's parts and opens an upgrades
 * panel when EventBus reports a click on a floor, wall or object. Choosing an entry in the panel
 * posts a preview event. Applying the selection persists it, charges coins or asks for a premium
 * subscription, and animates the house level bar. The same bus drives a tutorial overlay that dims
 * the screen except over one highlighted view. The room, house and current house level are kept in
 * fields shared by the click handlers, the event subscribers and updateHouseLevel().
 */
package com.jalsario.premium.coloring.book.homes.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.homes.adapter.view_holder.UpgradeViewHolder;
import com.jalsario.premium.coloring.book.homes.view.RoomBackgroundView;
import com.jalsario.premium.coloring.book.ui.dialog.DialogPremiumSubscription;

import app.support.AppPreferences;
import app.support.GameEventLogger;
import app.support.SoundManager;

import app.ui.events.AllImagesUnlockedEvent;
import app.ui.events.CounterHolder;

import game.house.HouseFactory;

import tutorial.TutorialController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import adapters.RoomAdapter;
import adapters.UpgradesAdapter;

import app.ui.events.CellClickEvent;
import app.ui.events.FloorClickEvent;
import app.ui.events.FloorPreviewEvent;
import app.ui.events.HideRoomTutorialEvent;
import app.ui.events.HideUpgradesEvent;
import app.ui.events.ObjectPreviewEvent;
import app.ui.events.UpgradeAppliedEvent;
import app.ui.events.ViewHighlightEvent;
import app.ui.events.WallClickEvent;
import app.ui.events.WallPreviewEvent;

import model.House;
import model.HouseLevel;
import model.Room;
import model.RoomItemUpgrade;
import model.RoomObject;
import model.RoomPart;

import shop.StoreActivity;

import java.util.List;
import java.util.Locale;

public class RoomActivity extends StoreActivity {

    @BindView(R.id.roomRoot)
    ViewGroup root;
    @BindView(R.id.roomRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.upgradesRoot)
    ViewGroup upgradesRoot;
    @BindView(R.id.upgradesRecyclerView)
    RecyclerView upgradesRecyclerView;
    @BindView(R.id.mainTutorialContainer)
    ViewGroup tutorialContainer;
    @BindView(R.id.mainTutorialHand)
    ImageView tutorialHand;
    @BindView(R.id.previewImage)
    ImageView previewImage;
    @BindView(R.id.totalCoins)
    TextView totalCoins;
    @BindView(R.id.houseLevelProgress)
    ProgressBar houseLevelProgress;
    @BindView(R.id.houseLevelText)
    TextView houseLevelText;
    @BindView(R.id.upgradeOkBtn)
    ImageView upgradeOkBtn;

    /**
     * Holds the subscription dialog only while it is in use. The dismiss listener clears it.
     */
    private DialogPremiumSubscription subscriptionDialog;

    private UpgradesAdapter upgradesAdapter;
    private Room room;
    private TutorialController tutorialController;
    private int houseId;
    private House house;
    /**
     * The house level the progress bar currently shows. updateHouseLevel() compares it with the
     * level for the current score to choose between filling the bar and a level-up animation.
     */
    private HouseLevel houseLevel;

    /**
     * The panel is forced to scale 0 before the animation, so it always grows from nothing. It
     * becomes visible only once the 100 ms overshoot animation starts.
     */
    private void animateUpgradesIn() {
        upgradesRoot.setScaleX(0);
        upgradesRoot.setScaleY(0);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(upgradesRoot, "scaleX", upgradesRoot.getScaleX(), 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(upgradesRoot, "scaleY", upgradesRoot.getScaleY(), 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.setDuration(100);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                upgradesRoot.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    private void animateUpgradesOut() {
        // The animation starts from the panel's current scale, so a panel that is still growing
        // shrinks from wherever it has reached. The panel turns invisible only at the end.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(upgradesRoot, "scaleX", upgradesRoot.getScaleX(), 0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(upgradesRoot, "scaleY", upgradesRoot.getScaleY(), 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(100);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                upgradesRoot.setVisibility(View.INVISIBLE);
            }
        });
        animatorSet.start();
    }

    private static void scrollTutorial(SnapHelper snapHelper) {
        // A horizontal fling at velocity 500 lets the snap helper move the pager on by a page, as
        // a hint that the parts can be swiped.
        snapHelper.onFling(500, 0);
    }

    private void onFloorUpgradeSelected(FloorClickEvent event, RoomItemUpgrade upgrade) {
        // Every part gets its floor preview from its own floor upgrades, looked up by the chosen
        // upgrade's id, so the whole room previews the same floor.
        for (RoomPart roomPart : room.getParts()) {
            roomPart.setFloorPreview(roomPart.getFloorUpgrades().get(upgrade.getId()));
        }
        EventBus.getDefault().post(new FloorPreviewEvent(event.getRoomPart(), upgrade));
        SoundManager.playSound(SoundManager.Sound.FURNITURE_CHOICE);
    }

    private void onObjectUpgradeSelected(CellClickEvent event, RoomItemUpgrade upgrade) {
        EventBus.getDefault().post(new ObjectPreviewEvent(event.getRoomObject(), upgrade));
        SoundManager.playSound(SoundManager.Sound.FURNITURE_CHOICE);

        // During the tutorial, choosing an object upgrade hides the hand. The highlight then moves
        // to the OK button, with the rectangular cut-out.
        if (tutorialContainer.getVisibility() == View.VISIBLE) {
            EventBus.getDefault().post(new HideRoomTutorialEvent());
            EventBus.getDefault().post(new ViewHighlightEvent(upgradeOkBtn, true, true));

        }
    }

    private void showUpgradeHighlight() {
        // Adapter position 1 is the upgrade that onShowObjectUpgradesEvent sets up for the
        // tutorial. The highlight is skipped if that holder is not laid out yet.
        RecyclerView.ViewHolder holder = upgradesRecyclerView.findViewHolderForAdapterPosition(1);
        if (holder instanceof UpgradeViewHolder) {
            EventBus.getDefault().post(new ViewHighlightEvent(((UpgradeViewHolder) holder).cellBg, false, true));
        }
    }

    private void onWallUpgradeSelected(WallClickEvent event, RoomItemUpgrade upgrade) {
        for (RoomPart roomPart : room.getParts()) {
            roomPart.setWallPreview(roomPart.getWallUpgrades().get(upgrade.getId()));
        }
        EventBus.getDefault().post(new WallPreviewEvent(event.getRoomPart(), upgrade));
        SoundManager.playSound(SoundManager.Sound.FURNITURE_CHOICE);
    }

    private void onSubscriptionDismissed(DialogInterface dialogInterface) {
        subscriptionDialog = null;
    }

    private void showSubscriptionDialog() {
        // An open dialog is reused, so repeated clicks do not stack several dialogs.
        if (subscriptionDialog != null && subscriptionDialog.isShowing()) {
            return;
        }

        subscriptionDialog = new DialogPremiumSubscription(this);
        subscriptionDialog.setOnDismissListener(dialogInterface -> onSubscriptionDismissed(dialogInterface));
        subscriptionDialog.show();
    }

    /**
     * A house list is rebuilt and the one matching houseId is picked. The first call fills the bar
     * directly. For example, with a level range of 100–300 and a score of 250, the maximum is 200
     * and the progress is 150.
     */
    private void updateHouseLevel() {
        List<House> houses = HouseFactory.createHouses();
        for (House house : houses) {
            if (house.getId() == houseId) {
                this.house = house;
                break;
            }
        }

        if (this.house == null) {
            return;
        }

        HouseLevel currentLevel = HouseFactory.getLevelForScore(this.house);
        if (this.houseLevel == null) {
            this.houseLevel = currentLevel;
            houseLevelProgress.setMax(this.houseLevel.getMaxExperience() - this.houseLevel.getMinExperience());
            houseLevelProgress.setProgress(this.house.getScore() - this.houseLevel.getMinExperience());
            houseLevelText.setText(App.getInstance().getString(R.string.house_level_pattern, this.houseLevel.getLevel()));
        } else if (this.houseLevel.getLevel() == currentLevel.getLevel()) {
            int progress = houseLevelProgress.getProgress();
            int newProgress = house.getScore() - this.houseLevel.getMinExperience();
            ObjectAnimator progressAnimator = ObjectAnimator.ofInt(houseLevelProgress, "progress", progress, newProgress);
            progressAnimator.setDuration(300);
            progressAnimator.start();
        } else {
            // On a level-up the field is updated at once, the bar runs to full, and only when that
            // finishes does the text change and the bar restart on the new level's range.
            this.houseLevel = currentLevel;
            int progress = houseLevelProgress.getProgress();
            int newProgress = houseLevelProgress.getMax();
            ObjectAnimator progressAnimator = ObjectAnimator.ofInt(houseLevelProgress, "progress", progress, newProgress);
            progressAnimator.setDuration(300);
            progressAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    houseLevelText.setText(App.getInstance().getString(R.string.house_level_pattern, houseLevel.getLevel()));
                    SoundManager.playSound(SoundManager.Sound.GEM_GAIN);
                    TutorialController.pulse(houseLevelText).duration(100).repeat().start();

                    // This uses the new level's minimum. For example, a score of 320 on a level
                    // spanning 300–600 animates from 0 to 20 out of 300.
                    int levelProgress = house.getScore() - currentLevel.getMinExperience();
                    houseLevelProgress.setProgress(0);
                    houseLevelProgress.setMax(currentLevel.getMaxExperience() - currentLevel.getMinExperience());
                    ObjectAnimator progressAnimator = ObjectAnimator.ofInt(houseLevelProgress, "progress", 0, levelProgress);
                    progressAnimator.setDuration(300);
                    progressAnimator.start();
                }
            });
            progressAnimator.start();
        }
    }

    private void positionUpgradesPanel(View anchor) {
        if (anchor == null) {
            return;
        }
        // Posting runs the placement after layout, so the panel and root heights are measured.
        upgradesRoot.post(new Runnable() {
            @Override
            public void run() {
                // Place the panel below the anchor, above it if there is no room, else at the bottom
                float y = anchor.getY();
                if (!(anchor instanceof RoomBackgroundView)) {
                    // Example with a 1000 px root and a 200 px panel. An anchor at y 100 that is
                    // 200 tall ends at 300, which fits under 800, so the panel goes to 300. An
                    // anchor at y 700 ends at 900, and 700 − 200 = 500 is more than 200, so the
                    // panel goes above at 500.
                    if (anchor.getHeight() + y > root.getHeight() - upgradesRoot.getHeight()) {
                        if (y - upgradesRoot.getHeight() > upgradesRoot.getHeight()) {
                            y -= upgradesRoot.getHeight();
                        } else {
                            y = root.getHeight() - upgradesRoot.getHeight();
                        }
                    } else {
                        y += anchor.getHeight();
                    }
                } else {
                    // For the room background the panel is always pinned to the bottom of the
                    // root.
                    y = root.getHeight() - upgradesRoot.getHeight();
                }
                upgradesRoot.setY(y);
            }
        });
    }

    @Override
    public void finishAfterTransition() {
        // Calling finish() directly ends the activity without playing a reverse activity
        // transition.
        finish();
    }

    @Subscribe
    public void onAllImagesUnlockedEvent(AllImagesUnlockedEvent event) {
        // The refresh happens only once the premium purchase is present. It closes any open
        // subscription prompt and rebinds the upgrade list so premium entries redraw.
        if (!AppPreferences.hasPremiumSku()) {
            return;
        }
        if (subscriptionDialog != null && subscriptionDialog.isShowing()) {
            subscriptionDialog.dismiss();
        }
        if (upgradesAdapter != null) {
            upgradesAdapter.notifyDataSetChanged();
        }
    }

    @OnClick
    void onApplyUpgradeClick() {
        // A free upgrade applies at no cost. A premium one without the purchase opens the
        // subscription dialog. Any other paid one needs at least its price in coins, otherwise a
        // toast is shown. A premium upgrade therefore still costs coins once the purchase is
        // owned.
        RoomItemUpgrade upgrade = upgradesAdapter.getSelectedUpgrade();
        boolean canApply = false;
        boolean isPaid = false;
        if (upgrade.isFree()) {
            canApply = true;
        } else {
            if (upgrade.isPremium() && !AppPreferences.hasPremiumSku()) {
                showSubscriptionDialog();
            } else if (AppPreferences.getCoins() >= upgrade.getPrice()) {
                canApply = true;
                isPaid = true;
            } else {
                Toast.makeText(App.getInstance(), R.string.not_enough_coins_message, Toast.LENGTH_SHORT).show();
            }
        }

        if (canApply) {
            if (tutorialContainer.getVisibility() == View.VISIBLE) {
                EventBus.getDefault().post(new HideRoomTutorialEvent());

            }
            SoundManager.playSound(SoundManager.Sound.FURNITURE_APPLY);

            // The adapter selection is cleared before the room is changed. The selected floor and
            // wall upgrades of each part become current, and are stored as unlocked and current in
            // preferences.
            upgradesAdapter.clearSelection();
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            RoomObject obj = null;
            for (RoomPart part : room.getParts()) {
                if (part.getSelectedFloorUpgrade() != null) {
                    part.setFloor(part.getSelectedFloorUpgrade());
                    part.getFloor().setUnlocked(true);
                    AppPreferences.setFloorUpgradeUnlocked(room.getHouseId(), room.getRoomId(), part.getFloor().getId(), true);
                    AppPreferences.setCurrentFloorUpgradeId(room.getHouseId(), room.getRoomId(), part.getFloor().getId());
                }
                if (part.getSelectedWallUpgrade() != null) {
                    part.setWall(part.getSelectedWallUpgrade());
                    part.getWall().setUnlocked(true);
                    AppPreferences.setWallUpgradeUnlocked(room.getHouseId(), room.getRoomId(), part.getWall().getId(), true);
                    AppPreferences.setCurrentWallsUpgradeId(room.getHouseId(), room.getRoomId(), part.getWall().getId());
                }
                // A part that holds an object offering this upgrade is not notified here, and that
                // object is remembered for the event log. When several parts match, the last one
                // found is kept.
                boolean needsNotify = true;
                for (RoomObject object : part.getObjects()) {
                    if (object.getUpgrades().contains(upgrade)) {
                        obj = object;
                        needsNotify = false;
                        break;
                    }
                }
                if (adapter instanceof RoomAdapter && needsNotify) {
                    adapter.notifyItemChanged(room.getParts().indexOf(part));
                }
            }
            EventBus.getDefault().post(new UpgradeAppliedEvent(room));
            EventBus.getDefault().post(new HideUpgradesEvent());
            AppPreferences.setHouseChanged(true);

            if (isPaid) {
                AppPreferences.spendCoins("", "", upgrade.getPrice());

                // Integer division. A price of 120 adds 2 experience, and any price under 50 adds
                // none.
                int level = upgrade.getPrice() / 50;
                AppPreferences.addExperience(level);

                // The house experience is the price times the upgrade's multiplier, truncated. For
                // example, a price of 120 with multiplier 1.5 gives 180.
                int exp = (int) (upgrade.getPrice() * HouseFactory.getUpgradeMultiplier(upgrade));
                HouseFactory.resetRoom(houseId, exp);
                // The level bar is refreshed half a second later, after the room reset has
                // recorded the new experience.
                houseLevelText.postDelayed(this::updateHouseLevel, 500);
                if (obj != null) {
                    // The log key has the form H<house>_R<room>_O<object>_U<upgrade>. It is only
                    // sent when an object offering the upgrade was found.
                    GameEventLogger.logLevelEvent("new_coins_spent", String.format(Locale.getDefault(), "H%d_R%d_O%d_U%d", house.getId(), room.getRoomId(), obj.getId(), upgrade.getId()));
                }
            }

            // RESULT_OK is set only when an upgrade was applied, so the caller can tell that the
            // room changed.
            setResult(RESULT_OK);
        }
    }

    @OnClick
    void onBackClick() {
        // The back button skips the panel check in onBackPressed and leaves the screen even while
        // the panel is open.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // System back first closes an open upgrades panel. It leaves the screen only when the
        // panel is not visible.
        if (upgradesRoot.getVisibility() == View.VISIBLE) {
            EventBus.getDefault().post(new HideUpgradesEvent());
        } else {
            super.onBackPressed();
        }
    }

    @OnClick
    void onCancelUpgradeClick() {
        EventBus.getDefault().post(new HideUpgradesEvent());
    }

    @Subscribe
    public void onCoinsCountChangedEvent(CounterHolder event) {
        // The label is refreshed from the stored coin total, not from the event's contents.
        totalCoins.setText(String.valueOf(AppPreferences.getCoins()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_room);
        ButterKnife.bind(this);

        // The registration guard keeps a second register call from throwing if this instance is
        // already subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Missing extras fall back to house 0 and room 0.
        houseId = getIntent().getIntExtra("house_id", 0);
        int roomId = getIntent().getIntExtra("room_id", 0);

        room = HouseFactory.createRoom(houseId, roomId);

        List<House> houses = HouseFactory.createHouses();
        for (House house : houses) {
            if (house.getId() == houseId) {
                this.house = house;
                break;
            }
        }

        final SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new RoomAdapter(room));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Starting to drag the pager closes the upgrades panel, so it never stays attached
                // to a part that is scrolling away.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    EventBus.getDefault().post(new HideUpgradesEvent());
                }
            }
        });

        upgradesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ((SimpleItemAnimator) upgradesRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        upgradesAdapter = new UpgradesAdapter();
        upgradesRecyclerView.setAdapter(upgradesAdapter);

        if (AppPreferences.isRoomPartTutorialShown()) {
            // The fling is posted so it runs after the pager has laid out its pages.
            recyclerView.post(() -> scrollTutorial(snapHelper));
        }

        totalCoins.setText(String.valueOf(AppPreferences.getCoins()));

        // houseLevel is still null here, so this call sets the bar without animation.
        updateHouseLevel();
    }

    @Override
    protected void onDestroy() {
        // The subscriber is unregistered first, so no bus event reaches views that are being torn
        // down below.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        upgradesAdapter = null;
        if (upgradesRecyclerView != null) {
            upgradesRecyclerView.setAdapter(null);
        }
        if (subscriptionDialog != null && subscriptionDialog.isShowing()) {
            subscriptionDialog.dismiss();
        }
        subscriptionDialog = null;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.clearOnScrollListeners();
        }
        if (tutorialController != null) {
            tutorialController.dismiss();
            tutorialController = null;
        }
        super.onDestroy();
    }

    /**
     * The room tutorial: the screen is dimmed but for a hole over the view, which alone takes touches,
     * and the hand pulses beside it (as the home screen's highlight does).
     */
    @Subscribe
    public void onViewHighlightEvent(ViewHighlightEvent event) {
        View view = event.getView();
        if (view == null || root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        // A full-size overlay bitmap is built for each highlight event and filled with a
        // translucent black.
        Bitmap screenBitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenBitmap);
        canvas.drawColor(Color.parseColor("#99000000"));
        Paint transparentPaint = new Paint();
        transparentPaint.setAntiAlias(true);
        transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        int[] coordinates = new int[2];
        int[] parentCoordinates = new int[2];
        view.getLocationInWindow(coordinates);
        root.getLocationInWindow(parentCoordinates);
        // Both positions are in window coordinates. Subtracting the root's position gives the
        // view's box in the root's own space, which the overlay bitmap and touch events use.
        RectF viewBox = new RectF(coordinates[0] - parentCoordinates[0], coordinates[1] - parentCoordinates[1],
                coordinates[0] - parentCoordinates[0] + view.getWidth(), coordinates[1] - parentCoordinates[1] + view.getHeight());
        // The first highlight uses half the width as the radius. For example, a view 120 px wide
        // gets a radius of 60, which makes a circle when the view is square. Later highlights use
        // 10 %, which is 12 px here.
        float radius = event.isFirst() ? viewBox.width() / 2 : viewBox.width() * 0.1f;
        canvas.drawRoundRect(viewBox, radius, radius, transparentPaint);

        tutorialContainer.setBackground(new BitmapDrawable(getResources(), screenBitmap));
        tutorialContainer.setVisibility(View.VISIBLE);
        // Returning true outside the box consumes those touches. Returning false inside it lets
        // them reach the view underneath.
        tutorialContainer.setOnTouchListener((v, touch) -> !viewBox.contains(touch.getX(), touch.getY()));

        // The hand's right edge lines up with the hole's left edge and its top with the hole's
        // bottom.
        tutorialHand.setX(viewBox.left - tutorialHand.getWidth());
        tutorialHand.setY(viewBox.bottom);
        // Any earlier pulse is stopped so that only one animation drives the hand.
        if (tutorialController != null) {
            tutorialController.dismiss();
        }
        tutorialController = TutorialController.pulse(tutorialHand).duration(800).repeat().start();
    }

    @Subscribe
    public void onHideRoomTutorialEvent(HideRoomTutorialEvent event) {
        if (tutorialController != null) {
            tutorialController.dismiss();
            tutorialController = null;
        }

        // The overlay is cleared only when it is showing. This also drops its touch blocker and
        // the overlay bitmap.
        if (tutorialContainer.getVisibility() != View.INVISIBLE) {
            tutorialContainer.setBackground(null);
            tutorialContainer.setVisibility(View.INVISIBLE);
            tutorialContainer.setOnTouchListener(null);
        }
    }

    @Subscribe
    public void onHideUpgradesPanelEvent(HideUpgradesEvent event) {
        // Previews are cleared on every part before the panel shrinks, so closing without applying
        // restores the current floors and walls.
        for (RoomPart roomPart : room.getParts()) {
            roomPart.setFloorPreview(null);
            roomPart.setWallPreview(null);
        }
        animateUpgradesOut();
    }

    @Subscribe
    public void onShowFloorUpgradesEvent(FloorClickEvent event) {
        upgradesAdapter.showUpgrades(event.getRoomPart().getFloor(), event.getRoomPart().getFloorUpgrades(), upgrade -> onFloorUpgradeSelected(event, upgrade));
        positionUpgradesPanel(event.getView());
        animateUpgradesIn();
    }

    @Subscribe
    public void onShowObjectUpgradesEvent(CellClickEvent event) {
        // Visibility is read before the hide event is posted, because a posting-thread subscriber
        // runs during post() and hides the container.
        boolean showTutorial = tutorialContainer.getVisibility() == View.VISIBLE;


        EventBus.getDefault().post(new HideRoomTutorialEvent());
        positionUpgradesPanel(event.getView());

        if (showTutorial) {
            // In the tutorial the second upgrade gets level 1 before the list is bound.
            // showUpgradeHighlight later points at adapter position 1.
            event.getRoomObject().getUpgrades().get(1).setLevel(1);
        }

        upgradesAdapter.showUpgrades(event.getRoomObject().getUpgrade(), event.getRoomObject().getUpgrades(), upgrade -> onObjectUpgradeSelected(event, upgrade));
        animateUpgradesIn();

        if (showTutorial) {
            // The delay gives the panel time to grow and lay out before the highlighted cell is
            // looked up.
            upgradesRoot.postDelayed(this::showUpgradeHighlight, 500);
        }
    }

    @Subscribe
    public void onShowWallUpgradesEvent(WallClickEvent event) {
        // For walls the panel is placed before it is filled, while the floor handler fills it
        // first. Both placements only run after the post.
        positionUpgradesPanel(event.getView());
        upgradesAdapter.showUpgrades(event.getRoomPart().getWall(), event.getRoomPart().getWallUpgrades(), upgrade -> onWallUpgradeSelected(event, upgrade));
        animateUpgradesIn();
    }


}
