/*
 * Connects the coloring game screen's views to GameActivity's fields and click handlers. The
 * constructor looks up every view by id in the given root, type-checks most of them, stores them
 * on the activity and gives six views debounced click listeners. Of these six, the hint, undo and
 * zoom views are also stored as fields, while back, draw hint and the diamond box get listeners
 * only. unbind runs once: it clears every field it filled, detaches the six listeners and drops
 * the activity, and a second call throws.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.game.GameView;
import com.jalsario.premium.coloring.book.ui.view.BoostView;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

public class GameActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which turns any later unbind call into an IllegalStateException.
     */
    private GameActivity target;

    /**
     * Only views that got click listeners are kept in these six fields, so unbind can remove the
     * listeners. Views bound as plain fields are not kept here.
     */
    private View backButtonView;

    private View useHintView;

    private View diamondBoxView;

    private View drawHintView;

    private View zoomBtnView;

    private View undoView;

    public GameActivity_ViewBinding(GameActivity target, View source) {
        this.target = target;

        View view;
        // Any failing lookup throws with the quoted field name and aborts the constructor, so
        // fields after it stay unset and no binding object is returned.
        target.gameView = Utils.findRequiredViewAsType(source, R.id.gameView, "field 'gameView'", GameView.class);
        target.progressRoot = Utils.findRequiredViewAsType(source, R.id.progressRoot, "field 'progressRoot'", ViewGroup.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
        // Bound as plain View with no type check, unlike the typed lookups around it.
        target.colorContainer = Utils.findRequiredView(source, R.id.colorContainer, "field 'colorContainer'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.totalDiamonds = Utils.findRequiredViewAsType(source, R.id.totalDiamonds, "field 'totalDiamonds'", TextView.class);
        target.bucketPrice = Utils.findRequiredViewAsType(source, R.id.bucketPrice, "field 'bucketPrice'", TextView.class);
        target.bucketContainer = Utils.findRequiredView(source, R.id.bucketContainer, "field 'bucketContainer'");
        // The hint view is both stored and clickable, and its handler receives the tapped view.
        view = Utils.findRequiredView(source, R.id.useHint, "field 'useHint' and method 'useHintClick'");
        target.useHint = view;
        useHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickVolume) {
                target.useHintClick(clickVolume);
            }
        });
        target.tutorialHand = Utils.findRequiredViewAsType(source, R.id.tutorialHand, "field 'tutorialHand'", ImageView.class);
        // The layout id is undo while the activity field is undoBtn, and its handler takes no view
        // argument.
        view = Utils.findRequiredView(source, R.id.undo, "field 'undoBtn' and method 'onUndoClick'");
        target.undoBtn = view;
        undoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickVolume) {
                target.onUndoClick();
            }
        });
        target.animContainer = Utils.findRequiredView(source, R.id.animContainer, "field 'animContainer'");
        target.anim1 = Utils.findRequiredView(source, R.id.anim1, "field 'anim1'");
        target.colorBackgroundAnim1 = Utils.findRequiredView(source, R.id.colorBackgroundAnim1, "field 'colorBackgroundAnim1'");
        target.colorNumberAnim1 = Utils.findRequiredViewAsType(source, R.id.colorNumberAnim1, "field 'colorNumberAnim1'", TextView.class);
        target.anim2 = Utils.findRequiredView(source, R.id.anim2, "field 'anim2'");
        target.setColorTutorialRoot = Utils.findRequiredViewAsType(source, R.id.setColorTutorialRoot, "field 'setColorTutorialRoot'", ViewGroup.class);
        target.textAnimationFrame = Utils.findRequiredViewAsType(source, R.id.textAnimationFrame, "field 'textAnimationFrame'", ViewGroup.class);
        target.circleAnimationView = Utils.findRequiredView(source, R.id.circleAnimationView, "field 'circleAnimationView'");
        target.particleContainer = Utils.findRequiredViewAsType(source, R.id.particleContainer, "field 'particleContainer'", ViewGroup.class);
        target.textAnimationView = Utils.findRequiredViewAsType(source, R.id.textAnimationView, "field 'textAnimationView'", StrokedTextView.class);
        // Three pairs of price containers follow, one gems root and one plain root each for
        // bucket, hint and brush, all required to be ViewGroups.
        target.bucketGemsPriceRoot = Utils.findRequiredViewAsType(source, R.id.bucketGemsPriceRoot, "field 'bucketGemsPriceRoot'", ViewGroup.class);
        target.bucketPriceRoot = Utils.findRequiredViewAsType(source, R.id.bucketPriceRoot, "field 'bucketPriceRoot'", ViewGroup.class);
        target.hintGemsPriceRoot = Utils.findRequiredViewAsType(source, R.id.hintGemsPriceRoot, "field 'hintGemsPriceRoot'", ViewGroup.class);
        target.hintPriceRoot = Utils.findRequiredViewAsType(source, R.id.hintPriceRoot, "field 'hintPriceRoot'", ViewGroup.class);
        target.brushGemsPriceRoot = Utils.findRequiredViewAsType(source, R.id.brushGemsPriceRoot, "field 'brushGemsPriceRoot'", ViewGroup.class);
        target.brushPriceRoot = Utils.findRequiredViewAsType(source, R.id.brushPriceRoot, "field 'brushPriceRoot'", ViewGroup.class);
        // The layout ids bucketCount, hintCount and brushCount fill fields with a Tv suffix.
        target.bucketCountTv = Utils.findRequiredViewAsType(source, R.id.bucketCount, "field 'bucketCountTv'", TextView.class);
        target.hintCountTv = Utils.findRequiredViewAsType(source, R.id.hintCount, "field 'hintCountTv'", TextView.class);
        target.brushCountTv = Utils.findRequiredViewAsType(source, R.id.brushCount, "field 'brushCountTv'", TextView.class);
        // This is the only view required to be a FrameLayout, so any other container type for this
        // id fails binding here.
        target.boostIncreaseContainer = Utils.findRequiredViewAsType(source, R.id.boostIncreaseContainer, "field 'boostIncreaseContainer'", FrameLayout.class);
        // The check requires the custom BoostView class; a plain view under this id fails binding.
        target.boostView = Utils.findRequiredViewAsType(source, R.id.boostView, "field 'boostView'", BoostView.class);
        target.closeBt = Utils.findRequiredView(source, R.id.closeBt, "field 'closeBt'");
        target.boosterTutorial = Utils.findRequiredView(source, R.id.boosterTutorial, "field 'boosterTutorial'");
        target.boosterContainer = Utils.findRequiredView(source, R.id.boosterContainer, "field 'boosterContainer'");
        target.bombPlusBtn = Utils.findRequiredView(source, R.id.bombPlusBtn, "field 'bombPlusBtn'");
        target.adLoadingRoot = Utils.findRequiredViewAsType(source, R.id.adLoadingRoot, "field 'adLoadingRoot'", ViewGroup.class);
        target.topToolbar = Utils.findRequiredViewAsType(source, R.id.topToolbar, "field 'topToolbar'", ViewGroup.class);
        target.toolbarGem = Utils.findRequiredView(source, R.id.toolbarGem, "field 'toolbarGem'");
        // The id is zoomBtn, but its click calls onZoomOutClick.
        view = Utils.findRequiredView(source, R.id.zoomBtn, "field 'zoomBtn' and method 'onZoomOutClick'");
        target.zoomBtn = view;
        zoomBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickVolume) {
                target.onZoomOutClick();
            }
        });
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", ViewGroup.class);
        // Back, draw hint and the diamond box get only listeners; this class assigns no activity
        // field for them.
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackClick'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickVolume) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.drawHint, "method 'useDrawHint'");
        drawHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickVolume) {
                target.useDrawHint();
            }
        });
        view = Utils.findRequiredView(source, R.id.diamondBox, "method 'diamondBoxClick'");
        diamondBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickVolume) {
                // Only the hint and diamond-box handlers receive the tapped view; the other four
                // take no argument.
                target.diamondBoxClick(clickVolume);
            }
        });
    }

    /**
     * Nulling the fields lets the views be released while the activity object lives on. Detaching
     * listeners removes the views' path back to the activity through each listener's captured
     * target.
     */
    public void unbind() {
        GameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gameView = null;
        target.progressRoot = null;
        target.progressBar = null;
        target.progressText = null;
        target.colorContainer = null;
        target.recyclerView = null;
        target.totalDiamonds = null;
        target.bucketPrice = null;
        target.bucketContainer = null;
        target.useHint = null;
        target.tutorialHand = null;
        target.undoBtn = null;
        target.animContainer = null;
        target.anim1 = null;
        target.colorBackgroundAnim1 = null;
        target.colorNumberAnim1 = null;
        target.anim2 = null;
        target.setColorTutorialRoot = null;
        target.textAnimationFrame = null;
        target.circleAnimationView = null;
        target.particleContainer = null;
        target.textAnimationView = null;
        target.bucketGemsPriceRoot = null;
        target.bucketPriceRoot = null;
        target.hintGemsPriceRoot = null;
        target.hintPriceRoot = null;
        target.brushGemsPriceRoot = null;
        target.brushPriceRoot = null;
        target.bucketCountTv = null;
        target.hintCountTv = null;
        target.brushCountTv = null;
        target.boostIncreaseContainer = null;
        target.boostView = null;
        target.closeBt = null;
        target.boosterTutorial = null;
        target.boosterContainer = null;
        target.bombPlusBtn = null;
        target.adLoadingRoot = null;
        target.topToolbar = null;
        target.toolbarGem = null;
        target.zoomBtn = null;
        target.adContainer = null;

        // All six listener views are non-null here, because the constructor either set them all or
        // threw before a binding existed.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        drawHintView.setOnClickListener(null);
        drawHintView = null;
        diamondBoxView.setOnClickListener(null);
        diamondBoxView = null;
        useHintView.setOnClickListener(null);
        useHintView = null;
        undoView.setOnClickListener(null);
        undoView = null;
        zoomBtnView.setOnClickListener(null);
        zoomBtnView = null;
    }
}
