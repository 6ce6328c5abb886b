/*
 * Lays out one room part inside a recycled list item. bind clears the previous dynamic children,
 * then adds a scaled preview image for each room object, a plus button for each object with a
 * non-negative plus position, and plus buttons for the wall and the floor. Tapping a plus button
 * hides all buttons, sets the panel state and posts a click event. The cancel view or a
 * HideUpgradesEvent brings the buttons back. EventBus handlers, active between register and
 * unregister, show previews, revert them, or commit selected upgrades with a particle burst and
 * stored state, while the shared panelOpen flag blocks new taps during the panel.
 */
package com.jalsario.premium.coloring.book.homes.adapter.view_holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.homes.view.RoomBackgroundView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ui.events.CellClickEvent;
import app.ui.events.FloorClickEvent;
import app.ui.events.FloorPreviewEvent;
import app.ui.events.HideUpgradesEvent;
import app.ui.events.ObjectPreviewEvent;
import app.ui.events.UpgradeAppliedEvent;
import app.ui.events.ViewHighlightEvent;
import app.ui.events.WallClickEvent;
import app.ui.events.WallPreviewEvent;

import model.RoomObject;
import model.RoomPart;
import model.RoomItemUpgrade;

import particles.ParticleEmitter;

import app.support.AppPreferences;

public class RoomPartViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.backgroundView)
    RoomBackgroundView backgroundView;
    @BindView(R.id.cancelView)
    View cancelView;
    @BindView(R.id.particleView)
    ViewGroup particleView;

    /**
     * Preview image for each room object, in the order bind adds them; cleared on every bind.
     */
    private List<View> previewViews = new ArrayList<>();
    /**
     * Plus buttons of the current bind; the show and hide animations scale every view in this
     * list.
     */
    private final List<View> plusButtonViews = new ArrayList<>();
    /**
     * Screen height divided by the 1080-pixel design height; on a 2160-pixel-high screen it is
     * 2.0, so preview images are drawn at twice their raw pixel size.
     */
    private final float scaleFactor;
    /**
     * Width of a 720-unit design at scaleFactor; upgrade x fractions are multiplied by this, while
     * y fractions use screenHeight. At 2160 high it is 1440.
     */
    private final int designWidth;
    private final int screenHeight;
    /**
     * True while the upgrades panel is open or the buttons are hiding; the click handlers ignore
     * taps while it is set.
     */
    private boolean panelOpen;
    /**
     * Maps each room object of the bound part to its preview image, so events can animate the
     * matching view.
     */
    private Map<RoomObject, ImageView> viewsByPart = new HashMap<>();

    /**
     * Emitters started by an applied upgrade, kept until finishParticles or unregister drops them.
     */
    private List<ParticleEmitter> particleEffects = new ArrayList<>();

    private RoomPart roomPart;

    public RoomPartViewHolder(View itemView) {
        super(itemView);

        // Fills the bound fields before the listener below uses cancelView, then turns off
        // clipping so children may draw outside their own bounds.
        ButterKnife.bind(this, itemView);
        ((ViewGroup) itemView).setClipChildren(false);

        DisplayMetrics metrics = App.getInstance().getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        scaleFactor = ((float) screenHeight) / 1080.0F;
        designWidth = (int) (720.0F * scaleFactor);

        // Acts only while the panel is open and the view is shown; the posted HideUpgradesEvent
        // restores the buttons through onHideUpgradesPanelEvent.
        cancelView.setOnClickListener(v -> {
            if (panelOpen && cancelView.getVisibility() == View.VISIBLE) {
                EventBus.getDefault().post(new HideUpgradesEvent());
            }
        });
    }

    /**
     * Swaps a cell's image in three steps: shrink to half size over 50 ms, set the new drawable
     * and recentre the view on the upgrade's x and y, then overshoot back to full size over 50 ms.
     * The recentre keeps the current layout width and height, so for width 200, x 0.5 and
     * designWidth 1440 the left margin is 720 - 100 = 620.
     */
    private void animateCellChange(ImageView cell, RoomItemUpgrade upgrade) {
        ObjectAnimator animScaleXDown = ObjectAnimator.ofFloat(cell, "scaleX", cell.getScaleX(), 0.5f);
        ObjectAnimator animScaleYDown = ObjectAnimator.ofFloat(cell, "scaleY", cell.getScaleY(), 0.5f);

        AnimatorSet aDown = new AnimatorSet();
        aDown.setDuration(50);
        aDown.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Done at the smallest scale, between the two halves of the animation.
                cell.setImageResource(upgrade.getResId());

                ObjectAnimator animScaleXUp = ObjectAnimator.ofFloat(cell, "scaleX", cell.getScaleX(), 1.0f);
                ObjectAnimator animScaleYUp = ObjectAnimator.ofFloat(cell, "scaleY", cell.getScaleY(), 1.0f);

                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) cell.getLayoutParams();
                // rlp.width / 2 is integer division; the float result is then truncated to int.
                rlp.leftMargin = (int) (designWidth * upgrade.getX() - rlp.width / 2);
                rlp.topMargin = (int) (screenHeight * upgrade.getY() - rlp.height / 2);
                cell.setLayoutParams(rlp);

                AnimatorSet aUp = new AnimatorSet();
                aUp.setInterpolator(new OvershootInterpolator());
                aUp.setDuration(50);
                aUp.playTogether(animScaleXUp, animScaleYUp);
                aUp.start();
            }
        });
        aDown.playTogether(animScaleXDown, animScaleYDown);
        aDown.start();
    }

    /**
     * Scales every plus button back to full size over 100 ms, making each one visible as its
     * animation starts. The panel is marked closed and the cancel view hidden only when the whole
     * set ends, so taps stay blocked until the buttons are back.
     */
    private void showPlusButtons() {
        List<Animator> animators = new ArrayList<>();

        for (final View cell : plusButtonViews) {
            ObjectAnimator animScaleXUp = ObjectAnimator.ofFloat(cell, "scaleX", cell.getScaleX(), 1.0f);
            ObjectAnimator animScaleYUp = ObjectAnimator.ofFloat(cell, "scaleY", cell.getScaleY(), 1.0f);
            // The listener sits on the Y animator only, so visibility is set once per button.
            animScaleYUp.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    cell.setVisibility(View.VISIBLE);
                }
            });
            animators.add(animScaleXUp);
            animators.add(animScaleYUp);
        }

        AnimatorSet aUp = new AnimatorSet();
        aUp.playTogether(animators);
        aUp.setInterpolator(new OvershootInterpolator());
        aUp.setDuration(100);
        aUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                panelOpen = false;
                cancelView.setVisibility(View.GONE);
            }
        });
        aUp.start();
    }

    /**
     * Creates a plus button of the fixed dimension size, centred at the upgrade's plus position
     * and appended to the item view. For plusX 0.25, designWidth 1440 and size 100 the left margin
     * is 360 - 50 = 310. The button is recorded for the show and hide animations.
     */
    private ImageView addPlusButton(RoomItemUpgrade upgrade) {
        int btnSize = App.getInstance().getResources().getDimensionPixelSize(R.dimen.room_plus_btn_size);
        Bitmap bitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), 2131232270);

        ImageView iv = new ImageView(itemView.getContext());
        iv.setImageBitmap(bitmap);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(btnSize, btnSize);

        params.leftMargin = (int) (designWidth * upgrade.getPlusX() - btnSize / 2);
        params.topMargin = (int) (screenHeight * upgrade.getPlusY() - btnSize / 2);

        ((ViewGroup) itemView).addView(iv, params);
        plusButtonViews.add(iv);

        return iv;
    }

    /**
     * A recycled holder keeps the views and map entries of its previous bind, so they are reset
     * here before new ones are added.
     */
    private void clearViews() {
        viewsByPart.clear();
        previewViews.clear();
        plusButtonViews.clear();
        ViewGroup parent = (ViewGroup) itemView;

        // drop every view added after the particle layer
        int cnt = parent.getChildCount();
        // When the particle layer is the third child, this removes every child after it and keeps
        // the three bound layers.
        if (cnt > 3) {
            parent.removeViews(parent.indexOfChild(particleView) + 1, parent.getChildCount() - 3);
        }
    }

    /**
     * Shrinks every button to zero over 100 ms and hides each one at its end. panelOpen is set as
     * the set starts, so taps during the animation are ignored, and the cancel view appears only
     * once the buttons are gone.
     */
    private void hidePlusButtons() {
        List<Animator> animators = new ArrayList<>();
        for (final View cell : plusButtonViews) {
            ObjectAnimator animScaleXDown = ObjectAnimator.ofFloat(cell, "scaleX", cell.getScaleX(), 0.0f);
            ObjectAnimator animScaleYDown = ObjectAnimator.ofFloat(cell, "scaleY", cell.getScaleY(), 0.0f);
            animScaleYDown.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    cell.setVisibility(View.GONE);
                }
            });
            animators.add(animScaleXDown);
            animators.add(animScaleYDown);
        }

        AnimatorSet aDown = new AnimatorSet();
        aDown.playTogether(animators);
        aDown.setDuration(100);
        aDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                panelOpen = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                cancelView.setVisibility(View.VISIBLE);
            }
        });
        aDown.start();
    }

    /**
     * A background tap toggles the buttons: while the panel state is set it brings them back;
     * otherwise it hides them and sets panelOpen at once rather than waiting for the animation to
     * start.
     */
    private void onBackgroundClick(View view) {
        if (panelOpen) {
            showPlusButtons();
        } else {
            hidePlusButtons();
            panelOpen = true;
        }
    }

    /**
     * Only posts a ViewHighlightEvent for the view; this holder draws nothing itself.
     */
    private static void showHintPulse(final ImageView cell) {
        EventBus.getDefault().post(new ViewHighlightEvent(cell, true, false));
    }

    /**
     * Stops the first emitter in the list, then empties the list; it runs 400 ms after an upgrade
     * burst starts.
     */
    private void finishParticles() {
        if (!particleEffects.isEmpty()) {
            particleEffects.get(0).stop();
            particleEffects.clear();
        }
    }

    /**
     * While the panel state is set the tap is ignored; otherwise the buttons hide and the object
     * is posted together with its preview view from viewsByPart.
     */
    private void onCellClick(RoomObject cell, View v) {
        if (panelOpen) {
            return;
        }

        hidePlusButtons();

        EventBus.getDefault().post(new CellClickEvent(cell, viewsByPart.get(cell)));
    }

    /**
     * Same gate as onCellClick; the background view is sent as the event's view.
     */
    private void onFloorClick(RoomPart part, View v) {
        if (panelOpen) {
            return;
        }

        hidePlusButtons();
        EventBus.getDefault().post(new FloorClickEvent(part, backgroundView));
    }

    private void onWallClick(RoomPart part, View v) {
        if (panelOpen) {
            return;
        }

        hidePlusButtons();

        EventBus.getDefault().post(new WallClickEvent(part, backgroundView));
    }

    /**
     * Returns the new button, or null when the object gets none; bind uses the first non-null
     * result as the tutorial target.
     */
    private ImageView addCellButton(RoomObject cell) {
        // objects with a negative plus position get no button
        if (cell.getUpgrade().getPlusX() < 0) {
            return null;
        }

        ImageView plus = addPlusButton(cell.getUpgrade());
        plus.setOnClickListener(v -> onCellClick(cell, v));

        return plus;
    }

    private void addFloorButton(RoomPart part) {
        ImageView plus = addPlusButton(part.getFloor());
        plus.setOnClickListener(v -> onFloorClick(part, v));
    }

    private void addWallButton(RoomPart part) {
        ImageView plus = addPlusButton(part.getWall());
        plus.setOnClickListener(v -> onWallClick(part, v));
    }

    /**
     * Adds a preview image sized from the resource's raw pixel size times scaleFactor and centred
     * at the upgrade's x and y. For a 300 by 200 image at scaleFactor 2.0 the view is 600 by 400,
     * and at x 0.5 with designWidth 1440 its left margin is 720 - 300 = 420.
     */
    private ImageView addPreviewImage(RoomItemUpgrade upgrade) {
        Bitmap b = BitmapFactory.decodeResource(App.getInstance().getResources(), upgrade.getResId());

        // read only the unscaled image size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;

        BitmapFactory.decodeResource(App.getInstance().getResources(), upgrade.getResId(), options);

        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        ImageView iv = new ImageView(itemView.getContext());
        iv.setImageResource(upgrade.getResId());

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((int) (imageWidth * scaleFactor), (int) (imageHeight * scaleFactor));
        rlp.leftMargin = (int) (designWidth * upgrade.getX() - rlp.width / 2);
        rlp.topMargin = (int) (screenHeight * upgrade.getY() - rlp.height / 2);

        ((ViewGroup) itemView).addView(iv, rlp);
        previewViews.add(iv);
        return iv;
    }

    /**
     * Must run before the event handlers act, since they read roomPart and viewsByPart. Every
     * preview is added before any button, and addView appends, so the buttons are drawn above the
     * images.
     */
    public void bind(RoomPart roomPart) {
        this.roomPart = roomPart;

        clearViews();

        backgroundView.setRoomPart(roomPart);
        backgroundView.setOnClickListener(v -> onBackgroundClick(v));

        for (RoomObject cell : roomPart.getObjects()) {
            ImageView preview = addPreviewImage(cell.getUpgrade());
            viewsByPart.put(cell, preview);
        }

        ImageView tutorialCell = null;
        for (RoomObject cell : roomPart.getObjects()) {
            ImageView tutorialCandidate = addCellButton(cell);
            // Keeps the first object that got a button.
            if (tutorialCandidate != null && tutorialCell == null) {
                tutorialCell = tutorialCandidate;
            }
        }

        addWallButton(roomPart);
        addFloorButton(roomPart);

        // The preference is set before the delayed pulse, so the hint is shown at most once, even
        // if this holder is rebound within the 500 ms.
        if (!AppPreferences.isRoomPartTutorialShown() && tutorialCell != null) {
            AppPreferences.setRoomPartTutorialShown(true);
            final ImageView cell = tutorialCell;
            itemView.postDelayed(() -> showHintPulse(cell), 500);
        }
    }

    /**
     * Commits the chosen upgrades of the bound part. For each object of the matching part whose
     * current upgrade differs from its selected one, the selected upgrade becomes current and is
     * unlocked, and both facts are stored in AppPreferences. An object with a preview view here
     * also gets a particle burst over that view and the swap animation.
     */
    @Subscribe
    public void onApplyUpgradeEvent(UpgradeAppliedEvent event) {
        for (RoomPart part : event.getRoom().getParts()) {
            // Only the part with the same id as the bound one is processed.
            if (roomPart.getId() != part.getId()) {
                continue;
            }

            for (RoomObject upgradedObject : part.getObjects()) {
                if (upgradedObject.getUpgrade().getId() != upgradedObject.getSelectedUpgrade().getId()) {
                    upgradedObject.setUpgrade(upgradedObject.getSelectedUpgrade());
                    upgradedObject.getUpgrade().setUnlocked(true);

                    AppPreferences.setObjectUpgradeUnlocked(
                            event.getRoom().getHouseId(),
                            event.getRoom().getRoomId(),
                            part.getId(),
                            upgradedObject.getId(),
                            upgradedObject.getUpgrade().getId(),
                            true
                    );

                    AppPreferences.setCurrentObjectUpgradeId(
                            event.getRoom().getHouseId(),
                            event.getRoom().getRoomId(),
                            part.getId(),
                            upgradedObject.getId(),
                            upgradedObject.getUpgrade().getId()
                    );

                    ImageView target = viewsByPart.get(upgradedObject);

                    // Without a preview view in this holder's map, only the model and the stored
                    // preferences change.
                    if (target != null) {
                        // Bounds as fractions of the particle layer: a view at x 100 with width
                        // 200 in a 1000-wide layer gives x1 0.1 and x2 0.3.
                        float x1 = target.getX() / particleView.getWidth();
                        float x2 = (target.getX() + target.getWidth()) / particleView.getWidth();
                        float y1 = target.getY() / particleView.getHeight();
                        float y2 = (target.getY() + target.getHeight()) / particleView.getHeight();
                        ParticleEmitter particleEmitter = new ParticleEmitter(particleView, 300, itemView.getContext().getResources().getDrawable(2131232104), 300)
                                .setSpeedRange(0.15f, 0.25f)
                                .setFadeDuration(100)
                                .setFadeInDuration(100)
                                .setStartDelay(100);

                        particleEmitter.emitInArea(particleView, x1, x2, y1, y2, 100);

                        particleEffects.add(particleEmitter);
                        particleView.postDelayed(this::finishParticles, 400);

                        animateCellChange(target, upgradedObject.getUpgrade());
                    }

                    // objects linked to this one take over the same upgrade
                    if (upgradedObject.getLinkedObjects() != null) {
                        // Each pair holds a part id first and an object id second. The inner loops
                        // find that object in the event room, then select, apply and unlock its
                        // upgrade stored under the parent's upgrade id, and store it the same way
                        // as the parent.
                        for (Pair<Integer, Integer> childPart : upgradedObject.getLinkedObjects()) {
                            for (RoomPart part2 : event.getRoom().getParts()) {
                                if (part2.getId() != childPart.first) {
                                    continue;
                                }

                                for (RoomObject kid : part2.getObjects()) {
                                    if (kid.getId() != childPart.second) {
                                        continue;
                                    }

                                    kid.setSelectedUpgrade(kid.getUpgrades().get(upgradedObject.getUpgrade().getId()));
                                    kid.setUpgrade(kid.getUpgrades().get(upgradedObject.getUpgrade().getId()));
                                    kid.getUpgrade().setUnlocked(true);
                                    AppPreferences.setObjectUpgradeUnlocked(
                                            event.getRoom().getHouseId(),
                                            event.getRoom().getRoomId(),
                                            part2.getId(),
                                            kid.getId(),
                                            kid.getUpgrade().getId(),
                                            true
                                    );
                                    AppPreferences.setCurrentObjectUpgradeId(
                                            event.getRoom().getHouseId(),
                                            event.getRoom().getRoomId(),
                                            part2.getId(),
                                            kid.getId(),
                                            kid.getUpgrade().getId()
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Redraws the background from the bound part after the changes.
        backgroundView.setRoomPart(roomPart);
    }

    /**
     * Closes the panel by bringing the buttons back and reverting each previewed object, meaning
     * one whose selected upgrade differs from its current one: it animates back to the current
     * image and its selection is reset. Floor and wall previews are cleared in both the model and
     * the background view.
     */
    @Subscribe
    public void onHideUpgradesPanelEvent(HideUpgradesEvent event) {
        showPlusButtons();

        for (RoomObject obj : viewsByPart.keySet()) {
            if (obj.getUpgrade().getId() != obj.getSelectedUpgrade().getId()) {
                animateCellChange(viewsByPart.get(obj), obj.getUpgrade());
                obj.setSelectedUpgrade(obj.getUpgrade());
            }
        }

        roomPart.setFloorPreview(null);
        roomPart.setWallPreview(null);
        backgroundView.setFloorPreviewUpgrade(null);
        backgroundView.setWallPreviewUpgrade(null);
    }

    /**
     * Looks up, in the bound part's floor upgrades, the entry stored under the event upgrade's id;
     * only the view shows it, and the model is unchanged.
     */
    @Subscribe
    public void onShowFloorPreviewEvent(FloorPreviewEvent event) {
        backgroundView.setFloorPreviewUpgrade(roomPart.getFloorUpgrades().get(event.getUpgrade().getId()));
    }

    @Subscribe
    public void onShowObjectPreviewEvent(ObjectPreviewEvent event) {
        // Only the selection changes; the current upgrade stays until UpgradeAppliedEvent commits
        // it or HideUpgradesEvent reverts it.
        event.getObject().setSelectedUpgrade(event.getUpgrade());
        animateCellChange(viewsByPart.get(event.getObject()), event.getUpgrade());
    }

    @Subscribe
    public void onShowWallPreviewEvent(WallPreviewEvent event) {
        backgroundView.setWallPreviewUpgrade(roomPart.getWallUpgrades().get(event.getUpgrade().getId()));
    }

    /**
     * Guarded because EventBus throws when the same subscriber is registered twice.
     */
    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Also drops the emitters and every child of the particle layer, so no burst outlives the
     * binding.
     */
    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        particleEffects.clear();
        particleView.removeAllViews();
    }
}
