/*
 * Renders one house page: its rooms as tiled bitmaps, its level progress and the resources it has
 * produced since the last collection. bind stores the house and callback, stamps a collection time
 * if none exists and lays out the rooms according to the house id. Each room's parts are drawn on
 * worker threads through RoomTileTask and composeTile, and the finished tiles are posted back to
 * the main thread, where addRoomView inserts them in order once all have arrived. startUpdates and
 * stopUpdates run a five-second loop that recomputes pending coins, gems and energy and pulses the
 * nonzero amounts; tapping the resource box collects them through EventBus and resets the house
 * clock.
 */
package com.jalsario.premium.coloring.book.homes.adapter.view_holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.homes.view.HouseBackgroundView;

import app.support.AppPreferences;
import app.support.EnergyManager;

import androidx.core.os.HandlerCompat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.events.IndexedView;
import app.ui.events.HouseLoadingDoneEvent;
import app.ui.events.PositionedView;
import app.ui.events.NumberedView;
import app.ui.events.HouseShownEvent;

import map.MapPagerAdapter;

import game.house.HouseFactory;

import model.House;
import model.HouseLevel;
import model.Room;
import model.RoomObject;
import model.RoomPart;

import org.greenrobot.eventbus.EventBus;

import tasks.RoomTileTask;

@SuppressLint("NonConstantResourceId")
public class HouseViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.houseLevelText) TextView houseLevelText;
    @BindView(R.id.houseLevelProgress) ProgressBar houseLevelProgress;

    @BindView(R.id.coinsGeneratedText) TextView coinsGeneratedText;
    @BindView(R.id.gemsGeneratedText) TextView gemsGeneratedText;
    @BindView(R.id.energyGeneratedText) TextView energyGeneratedText;
    @BindView(R.id.resourceBox) ViewGroup resourceBox;
    @BindView(R.id.underBox) View underBox;
    @BindView(R.id.background) HouseBackgroundView backgroundView;
    @BindView(R.id.tooltip) TextView tooltip;
    /**
     * May be null; invokeCallback checks before using it.
     */
    private MapPagerAdapter.Callback callback;
    /**
     * Holds whichever tooltip animation is current, fade-in or fade-out, so cancelTooltipAnimation
     * can stop it; null when no animation is running.
     */
    private ObjectAnimator tooltipAnimator;
    @BindView(R.id.roomFrame1) public View room1Frame;
    @BindView(R.id.room1) LinearLayout room1;
    @BindView(R.id.houseImage) ImageView houseImage;
    @BindView(R.id.roomFrame2) View room2Frame;
    @BindView(R.id.room2) LinearLayout room2;
    @BindView(R.id.roomFrame3) View room3Frame;
    @BindView(R.id.room3) LinearLayout room3;
    @BindView(R.id.roomFrame4) View room4Frame;
    @BindView(R.id.room4) LinearLayout room4;

    /**
     * Level derived from the house score in bind; it sets the income rates and the energy cap.
     */
    private HouseLevel houseLevel;
    private House house;

    /**
     * Time reference passed to HouseFactory for pending income; 0 is the stopped state in which
     * updateResources does nothing.
     */
    private long lastCollectTime;

    /**
     * A Handler built without a looper uses the constructing thread's looper, the main thread
     * where view holders are created, so the loop may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Repeats every 5000 ms by reposting itself after each run; the chain ends only when
     * stopUpdates removes it.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateResources();
            pulseResourceTexts();
            handler.postDelayed(this, 5000);
        }
    };

    public HouseViewHolder(View itemView) {
        super(itemView);
        // The room fields may stay null when the layout lacks those views, which is why the room
        // code checks for null.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Starts one rendering task per room part and returns without waiting; the parameter named
     * houseLevel is a Room. The pool has one thread per part so all tiles render at once, and a
     * room with no parts would make newFixedThreadPool throw IllegalArgumentException. The map is
     * new for each call, so each room assembles only its own tiles.
     */
    private void loadRoomTiles(int totalSize, int unitSize, int tileW, int tileH, RectF drawingRect, Room houseLevel, LinearLayout room, boolean postEvent) {
        if (houseLevel == null || room == null) {
            return;
        }

        clearRoom(room);
        // Tapping the room reports its house and room ids through the callback.
        room.setOnClickListener(v -> onRoomClick(houseLevel, v));

        ExecutorService executor = Executors.newFixedThreadPool(houseLevel.getParts().size());
        // The async main-thread handler carries finished bitmaps back, because views may only be
        // changed on the main thread, and its messages are not held back by layout sync barriers.
        Handler mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());
        Map<Integer, View> roomMap = new HashMap<>();

        for (RoomPart roomPart : houseLevel.getParts()) {
            executor.execute(new RoomTileTask(this, tileW, tileH, roomPart, drawingRect, mainHandler, houseLevel, room, totalSize, unitSize, roomMap, postEvent));
        }
        // shutdown lets the queued tasks finish and then ends the threads; it does not block this
        // thread.
        executor.shutdown();
    }

    /**
     * Fills a room with three fixed images, each a third of totalSize wide and unitSize tall,
     * after removing any existing children; for totalSize 900 each image is 300 px wide.
     */
    private void addPlaceholderImages(int totalSize, int unitSize, LinearLayout room) {
        int[] drawableIds = {2131231630, 2131231814, 2131232068};

        if (room == null) return;

        room.removeAllViews();
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(room.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalSize / 3, unitSize);
            imageView.setImageResource(drawableIds[i % drawableIds.length]);
            room.addView(imageView, params);
        }
    }

    /**
     * Fades the tooltip in over 100 ms, then after 4000 ms fades it out over 500 ms. Cancelling
     * first resets alpha to 0, so a call while the tooltip is up restarts the cycle rather than
     * being ignored.
     */
    private void showTooltip() {
        cancelTooltipAnimation();

        if (tooltip != null && tooltip.getAlpha() == 0) {
            tooltipAnimator = ObjectAnimator.ofFloat(tooltip, "alpha", tooltip.getAlpha(), 1);
            tooltipAnimator.setDuration(100);
            tooltipAnimator.addListener(new AnimatorListenerAdapter() {
                // Android calls onAnimationEnd after onAnimationCancel, so this flag keeps a
                // cancelled fade-in from still chaining the fade-out.
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (tooltip != null && !cancelled) {
                        tooltipAnimator = ObjectAnimator.ofFloat(tooltip, "alpha", tooltip.getAlpha(), 0);
                        tooltipAnimator.setStartDelay(4000);
                        tooltipAnimator.setDuration(500);
                        tooltipAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                super.onAnimationEnd(animator);
                                // Clearing the field marks that no animation is running, so a
                                // later cancelTooltipAnimation leaves alpha alone.
                                tooltipAnimator = null;
                            }
                        });
                        tooltipAnimator.start();
                    }
                }
            });
            tooltipAnimator.start();
        }
    }

    /**
     * Alpha is reset only when an animation was running; with no animator the tooltip is left as
     * it is.
     */
    private void cancelTooltipAnimation() {
        if (tooltipAnimator != null) {
            tooltipAnimator.cancel();
            if (tooltip != null) {
                tooltip.setAlpha(0);
            }
        }
    }

    /**
     * Recomputes the three pending amounts since lastCollectTime and shows them. A zero amount is
     * drawn at half opacity, text and icon alike, and that opacity is what pulseResourceTexts
     * checks.
     */
    private void updateResources() {
        if (lastCollectTime == 0) {
            return;
        }

        int coinsPerHour = HouseFactory.getPendingIncome(houseLevel, lastCollectTime);

        int gemsPerHour = HouseFactory.getPendingIncomeSlow(houseLevel, lastCollectTime);
        int energyPerHour = HouseFactory.getPendingIncomeBoosted(houseLevel, lastCollectTime) +
                AppPreferences.getHouseExtraEnergy(house.getId());
        // Stored energy is capped by the house level
        int maxEnergy = (houseLevel.getLevel() + 1) * 6;

        energyPerHour = Math.min(energyPerHour, maxEnergy);

        coinsGeneratedText.setAlpha(coinsPerHour > 0 ? 1 : 0.5f);
        gemsGeneratedText.setAlpha(gemsPerHour > 0 ? 1 : 0.5f);
        energyGeneratedText.setAlpha(energyPerHour > 0 ? 1 : 0.5f);

        // Index 0 of getCompoundDrawables is the left drawable, the resource icon; 255 is fully
        // opaque and 128 about half.
        coinsGeneratedText.getCompoundDrawables()[0].setAlpha(coinsPerHour > 0 ? 255 : 128);
        gemsGeneratedText.getCompoundDrawables()[0].setAlpha(gemsPerHour > 0 ? 255 : 128);
        energyGeneratedText.getCompoundDrawables()[0].setAlpha(energyPerHour > 0 ? 255 : 128);

        coinsGeneratedText.setText(String.valueOf(coinsPerHour));
        gemsGeneratedText.setText(String.valueOf(gemsPerHour));
        energyGeneratedText.setText(String.valueOf(energyPerHour));

        // With nothing pending the box becomes INVISIBLE and keeps its space, while underBox
        // becomes GONE and gives up its space.
        if (coinsPerHour == 0 && gemsPerHour == 0 && energyPerHour == 0) {
            resourceBox.setVisibility(View.INVISIBLE);
            underBox.setVisibility(View.GONE);
        } else {
            resourceBox.setVisibility(View.VISIBLE);
            underBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collects with the same formulas as updateResources, posting each nonzero amount as an
     * EventBus event tied to its text view. Energy is limited by the energy pool: only what fits
     * under 1.5 times EnergyManager's maximum is sent, and the rest is saved as the house's extra
     * energy. Because the pending energy already includes the earlier extra, the saved value
     * replaces it rather than adding to it.
     */
    private void collectResources() {
        int coinsPerHour = HouseFactory.getPendingIncome(houseLevel, lastCollectTime);
        int gemsPerHour = HouseFactory.getPendingIncomeSlow(houseLevel, lastCollectTime);
        int energyPerHour = HouseFactory.getPendingIncomeBoosted(houseLevel, lastCollectTime) +
                AppPreferences.getHouseExtraEnergy(house.getId());
        int maxEnergy = (houseLevel.getLevel() + 1) * 6;

        energyPerHour = Math.min(energyPerHour, maxEnergy);

        if (coinsPerHour > 0) {
            EventBus.getDefault().post(new PositionedView(coinsPerHour, coinsGeneratedText));
        }

        if (gemsPerHour > 0) {
            EventBus.getDefault().post(new IndexedView(gemsPerHour, gemsGeneratedText));
        }

        // The cast truncates: a maximum of 15 gives 22.
        int maxEffectiveEnergy = (int) (EnergyManager.getInstance().getMaxEnergy() * 1.5f);

        int currentEnergy = EnergyManager.getInstance().getEnergyCount();
        // Example: cap 30, current 25, pending 12 gives energyToAdd = min(5, 12) = 5, so 5 is sent
        // and 7 is stored.
        int energyToAdd = maxEffectiveEnergy - currentEnergy;
        energyToAdd = Math.min(energyToAdd, energyPerHour);

        // Energy that does not fit is kept with the house for later
        if (currentEnergy < maxEffectiveEnergy) {
            EventBus.getDefault().post(new NumberedView(energyToAdd, energyGeneratedText));
            if (energyPerHour >= energyToAdd) {
                AppPreferences.setHouseExtraEnergy(house.getId(), energyPerHour - energyToAdd);
            }
        } else {
            // With the pool at or above the cap nothing is sent and all pending energy is kept.
            AppPreferences.setHouseExtraEnergy(house.getId(), energyPerHour);
        }

        // The full-energy tooltip appears only when energy is the only thing pending and none of
        // it could be delivered; it is anchored above the resource box.
        if (coinsPerHour == 0 && gemsPerHour == 0 && energyPerHour != 0 && currentEnergy >= maxEffectiveEnergy) {
            tooltip.setText(App.getInstance().getResources().getString(R.string.error_max_energy, maxEffectiveEnergy));
            tooltip.setBackgroundResource(2131231812);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tooltip.getLayoutParams();
            params.bottomToTop = R.id.resourceBox;
            tooltip.setLayoutParams(params);
            showTooltip();
        }

        // Resetting the house time restarts income from now; reloading lastCollectTime and then
        // calling updateResources shows the zeroed amounts.
        HouseFactory.setHouseTime(house);
        lastCollectTime = HouseFactory.getHouseTime(house);
        updateResources();
    }

    /**
     * Pulses only texts at full opacity, that is, nonzero amounts, each scaling to 1.2 and back
     * over 400 ms with overshoot. Starts are staggered by 100 ms among the pulsed views only, so
     * with zero energy the coins start at 0 ms and the gems at 100 ms.
     */
    private void pulseResourceTexts() {
        TextView[] resourceTexts = {
                energyGeneratedText,
                coinsGeneratedText,
                gemsGeneratedText
        };

        long delay = 0;
        long duration = 400;
        long delayIncrement = 100;

        for (TextView textView : resourceTexts) {
            if (textView != null && textView.getAlpha() == 1.0f) {
                // Starting and ending at the current scale returns the view to the size it had.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(textView, "scaleX", textView.getScaleX(), 1.2f, textView.getScaleX());
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(textView, "scaleY", textView.getScaleY(), 1.2f, textView.getScaleY());

                AnimatorSet pulseAnimation = new AnimatorSet();
                pulseAnimation.playTogether(scaleX, scaleY);

                pulseAnimation.setDuration(duration);
                pulseAnimation.setStartDelay(delay);

                pulseAnimation.setInterpolator(new OvershootInterpolator());

                pulseAnimation.start();
                delay += delayIncrement;
            }
        }
    }

    // Called from the background tile tasks
    public static void composeTile(HouseViewHolder holder, int totalSize, int unitSize, RoomPart roomPart, RectF drawingRect, Handler mainHandler, Room houseLevel, LinearLayout room, int tileW, int tileH, Map<Integer, View> roomMap, boolean postEvent) {
        // renderRoomBitmap is private, so this static method is how a worker task outside the
        // class reaches it.
        holder.renderRoomBitmap(totalSize, unitSize, roomPart, drawingRect, mainHandler, houseLevel, room, tileW, tileH, roomMap, postEvent);
    }

    /**
     * Lays out house 0: rooms 0 to 2 go into room1 to room3 and placeholders fill room4, so the
     * house needs at least three rooms. Only the third room's load posts the loading-done event.
     */
    private void setupHouseOne(House house) {
        EventBus.getDefault().post(new HouseShownEvent());
        this.backgroundView.setBackground(2131231444);

        int room1Width = App.getInstance().getResources().getDimensionPixelSize(R.dimen.house_1_room_frame_width);
        int room1Height = App.getInstance().getResources().getDimensionPixelSize(R.dimen.house_1_room_frame_height);
        int room1DrawW = 180;
        int room1DrawH = 270;

        int maxSize = App.getInstance().getResources().getDisplayMetrics().widthPixels;
        int imageRatio = 720;

        // maxSize / 720 * 720 equals the screen width, so on a 1080 px screen the height is 1080
        // and the 0.38 factor gives a bottom margin of 410.
        float houseImageInitialHeight = maxSize / (float) imageRatio * 720;
        int houseImageOffset = (int) (houseImageInitialHeight * 0.38f);

        // The cast requires the house image to sit in a ConstraintLayout.
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) houseImage.getLayoutParams();
        params.bottomMargin = houseImageOffset;
        houseImage.setLayoutParams(params);

        RectF room1DrawingRect = new RectF(0, 0, room1DrawW, room1DrawH);
        loadRoomTiles(room1Width, room1Height, room1DrawW, room1DrawH, room1DrawingRect, house.getRooms().get(0), room1, false);
        loadRoomTiles(room1Width, room1Height, room1DrawW, room1DrawH, room1DrawingRect, house.getRooms().get(1), room2, false);
        loadRoomTiles(room1Width, room1Height, room1DrawW, room1DrawH, room1DrawingRect, house.getRooms().get(2), room3, true);
        addPlaceholderImages(room1Width, room1Height, room4);
    }

    /**
     * Lays out house 1: room index 3 is spread across room1 with a frame three windows wide, so
     * the house needs at least four rooms; room2 and room3 only show the coming-soon tooltip.
     */
    private void setupHouseTwo(House house) {
        EventBus.getDefault().post(new HouseShownEvent());
        this.backgroundView.setBackground(2131231450);

        int room1Width = App.getInstance().getResources().getDimensionPixelSize(R.dimen.house_2_window_frame_width) * 3;
        int room1Height = App.getInstance().getResources().getDimensionPixelSize(R.dimen.house_2_window_frame_height);
        int room1DrawW = 180;
        int room1DrawH = 270;

        int maxSize = App.getInstance().getResources().getDisplayMetrics().widthPixels;
        int imageRatio = 720;

        float houseImageInitialHeight = maxSize / (float) imageRatio * 720;
        // On a 1080 px screen this margin is (int) (1080 * 0.18) = 194.
        int houseImageOffset = (int) (houseImageInitialHeight * 0.18f);

        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) houseImage.getLayoutParams();
        params.bottomMargin = houseImageOffset;
        houseImage.setLayoutParams(params);

        RectF room1DrawingRect = new RectF(0, 0, room1DrawW, room1DrawH);
        loadRoomTiles(room1Width, room1Height, room1DrawW, room1DrawH, room1DrawingRect, house.getRooms().get(3), room1, true);
        bindComingSoonClick(room2);
        bindComingSoonClick(room3);
    }

    private void bindComingSoonClick(View view) {
        if (view != null) {
            view.setOnClickListener(clickedView -> showComingSoon(view, clickedView));
        }
    }

    /**
     * Anchors the tooltip above the given view by its id, then shows it.
     */
    private void showComingSoon(View view, View clickedView) {
        tooltip.setText(R.string.coming_soon);
        tooltip.setBackgroundResource(2131231811);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tooltip.getLayoutParams();
        params.bottomToTop = view.getId();
        tooltip.setLayoutParams(params);
        showTooltip();
    }

    private void onRoomClick(Room houseLevel, View view) {
        invokeCallback(houseLevel);
    }

    /**
     * Static because it only posts to the default EventBus.
     */
    private static void postRoomEvent() {
        EventBus.getDefault().post(new HouseLoadingDoneEvent());
    }

    /**
     * Runs on the main thread through mainHandler, so roomMap is only touched from one thread.
     * Each tile is tileW divided by the part count wide: 180 over 3 parts gives 60. Tiles arrive
     * in any order, so they are held by part index and added together, in index order, when the
     * last one arrives. Parts must differ under equals, or indexOf gives two of them one key and
     * the room never fills.
     */
    private void addRoomView(Room houseLevel, RoomPart roomPart, LinearLayout room, Bitmap scaledBitmap, int tileW, int tileH, Map<Integer, View> roomMap, boolean postEvent) {
        int index = houseLevel.getParts().indexOf(roomPart);
        ImageView imageView = new ImageView(room.getContext());
        imageView.setImageBitmap(scaledBitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tileW / houseLevel.getParts().size(), tileH);
        imageView.setLayoutParams(params);
        roomMap.put(index, imageView);

        // Add the tiles in order once all of them are rendered
        if (roomMap.size() == houseLevel.getParts().size()) {
            for (int i = 0; i < houseLevel.getParts().size(); i++) {
                View childView = roomMap.get(i);
                if (childView != null) {
                    room.addView(childView, i);
                }

                if (postEvent && i == houseLevel.getParts().size() - 1) {
                    // Waits 1000 ms after the final tile before announcing that the house has
                    // loaded.
                    itemView.postDelayed(() -> postRoomEvent(), 1000);
                }
            }
        }
    }

    /**
     * Draws one part into a totalSize by unitSize RGB_565 bitmap (no alpha, 2 bytes a pixel): the
     * wall, then the floor, both stretched into drawingRect so the floor covers the wall, then
     * each object. Decoding and drawing happen on the calling worker thread; only adding the view
     * is posted to the main thread.
     */
    private void renderRoomBitmap(int totalSize, int unitSize, RoomPart roomPart, RectF drawingRect, Handler mainHandler,
                                  Room houseLevel, LinearLayout room, int tileW, int tileH,
                                  Map<Integer, View> roomMap, boolean postEvent) {
        Bitmap bitmap = Bitmap.createBitmap(totalSize, unitSize, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        Bitmap bitmapWall = BitmapFactory.decodeResource(App.getInstance().getResources(), roomPart.getWall().getResId());
        Bitmap bitmapFloor = BitmapFactory.decodeResource(App.getInstance().getResources(), roomPart.getFloor().getResId());
        if (bitmapWall != null) {
            canvas.drawBitmap(bitmapWall, null, drawingRect, null);
        }
        if (bitmapFloor != null) {
            canvas.drawBitmap(bitmapFloor, null, drawingRect, null);
        }

        for (RoomObject object : roomPart.getObjects()) {
            Bitmap objectBitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), object.getUpgrade().getResId());
            if (objectBitmap != null) {
                // Objects are drawn at a quarter of their decoded size, centred on a point given
                // as fractions of the bitmap: with totalSize 540, x 0.5 and a 200 px wide image,
                // the width is 50 and left is 270 - 25 = 245.
                int width = objectBitmap.getWidth() / 4;
                int height = objectBitmap.getHeight() / 4;

                int top = (int) (unitSize * object.getUpgrade().getY() - height / 2);
                int left = (int) (totalSize * object.getUpgrade().getX() - width / 2);

                canvas.drawBitmap(objectBitmap, null, new RectF(left, top, left + width, top + height), null);
            }
        }

        mainHandler.post(() -> addRoomView(houseLevel, roomPart, room, bitmap, tileW, tileH, roomMap, postEvent));
    }

    private void invokeCallback(Room houseLevel) {
        // Hides any tooltip before leaving the page; with a null callback the tap does nothing
        // else.
        cancelTooltipAnimation();
        if (callback != null) {
            callback.onSelect(houseLevel.getHouseId(), houseLevel.getRoomId());
        }
    }

    /**
     * Must run before startUpdates, which reads this house. A house with no stored time gets the
     * current time, so income counts from the first bind. Only ids 0 and 1 get room layouts; other
     * ids still get the level display.
     */
    public void bind(House house, MapPagerAdapter.Callback callback) {
        this.callback = callback;
        this.house = house;

        lastCollectTime = HouseFactory.getHouseTime(house);
        houseLevel = HouseFactory.getLevelForScore(house);

        if (lastCollectTime == 0) {
            HouseFactory.setHouseTime(house);
            lastCollectTime = HouseFactory.getHouseTime(house);
        }

        switch (house.getId()) {
            case 0:
                setupHouseOne(house);
                break;

            case 1:
                setupHouseTwo(house);
                break;
        }

        // Progress is relative to the level's range: min 100, max 250 and score 160 give a max of
        // 150 and a progress of 60.
        houseLevelProgress.setMax(houseLevel.getMaxExperience() - houseLevel.getMinExperience());
        houseLevelProgress.setProgress(house.getScore() - houseLevel.getMinExperience());
        houseLevelText.setText(App.getInstance().getString(R.string.house_level_pattern, houseLevel.getLevel()));
    }

    @OnClick(R.id.resourceBox)
    void onResourcesClick() {
        // Only a fully opaque box reacts, and the collection runs 300 ms after the tap.
        if (resourceBox.getAlpha() == 1.0f) {
            resourceBox.postDelayed(() -> collectResources(), 300);
        }
    }

    @Optional
    @OnClick(R.id.roomFrame4)
    void onRoom4Click() {
        tooltip.setText(R.string.coming_soon);
        tooltip.setBackgroundResource(2131231811);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tooltip.getLayoutParams();
        params.bottomToTop = R.id.roomFrame4;
        tooltip.setLayoutParams(params);
        showTooltip();
    }

    /**
     * Reloads the time that stopUpdates set to zero, then starts the loop; the first refresh runs
     * on the next handler pass. Each call posts another chain, so calls should alternate with
     * stopUpdates.
     */
    public void startUpdates() {
        lastCollectTime = HouseFactory.getHouseTime(house);
        handler.post(updateRunnable);
    }

    /**
     * Setting lastCollectTime to 0 turns any refresh already posted into a no-op. startUpdates
     * sets the time again.
     */
    public void stopUpdates() {
        lastCollectTime = 0;
        handler.removeCallbacks(updateRunnable);

        if (room1 != null) {
            clearRoom(room1);
        }

        if (room2 != null) {
            clearRoom(room2);
        }

        if (room3 != null) {
            clearRoom(room3);
        }

        if (room4 != null) {
            clearRoom(room4);
        }
    }

    private void clearRoom(LinearLayout room) {
    }

}
