/*
 * Connects the settings fragment to its inflated layout. The constructor looks up each view by
 * resource id and stores it in the matching package-visible field of the fragment. It also
 * attaches debounced click listeners that call the fragment's handler methods. Every view that
 * gets a listener is also kept in one of this object's own fields, so unbind can detach that
 * listener later. The constructor must run on an inflated layout before the fragment reads any
 * bound field. unbind may run only once, and afterwards the fragment's bound fields are null
 * again.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.jalsario.miastories.R;

public class FragmentSettings_ViewBinding implements Unbinder {

    /**
     * Fragment whose fields this binding fills. It is set to null by unbind, which is how a second
     * unbind call is detected.
     */
    private FragmentSettings target;
    /**
     * This and the following View fields hold every view that carries a click listener, so unbind
     * can remove each one. The fields for restorePurchase, emailLayout and instagramLayout live
     * only here, because the fragment has no field for those three views.
     */
    private View musicIconView;
    private View soundsIconView;
    private View notificationsIconView;
    private View removeFinishedColorsIconView;
    private View vibrationIconView;
    private View wordsIconView;
    private View clearCacheView;
    private View facebookButtonView;
    private View googleButtonView;
    private View logoutButtonView;
    private View langApplyButtonView;
    private View langArrowRightView;
    private View langArrowLeftView;
    private View restorePurchaseView;
    private View emailLayoutView;
    private View instagramLayoutView;

    /**
     * Each required lookup throws IllegalStateException when the id is missing from source or the
     * view has the wrong class. The quoted field or method description goes into that exception's
     * message. The layout passed in must therefore contain every required id used below.
     */
    public FragmentSettings_ViewBinding(final FragmentSettings target, View source) {
        this.target = target;

        // settingsRoot must be a ViewGroup, otherwise binding fails at this first step.
        target.root = Utils.findRequiredViewAsType(source, R.id.settingsRoot, "field 'root'", ViewGroup.class);
        View view;
        // A view that has both a field and a handler is found once as a plain View and then cast
        // for the field. The field and the listener therefore refer to the same instance.
        view = Utils.findRequiredView(source, R.id.musicIcon, "field 'musicIcon' and method 'onMusicClick'");
        target.musicIcon = Utils.castView(view, R.id.musicIcon, "field 'musicIcon'", ImageView.class);
        musicIconView = view;
        // ButterKnife's debouncing listener ignores further clicks on any debounced view until it
        // re-enables itself on the main thread. A quick double tap therefore reaches onMusicClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMusicClick();
            }
        });
        // Same pattern as the music icon: the lookup, the ImageView cast, the binding-side
        // reference and the handler all use the one view.
        view = Utils.findRequiredView(source, R.id.soundsIcon, "field 'soundsIcon' and method 'onSoundsClick'");
        target.soundsIcon = Utils.castView(view, R.id.soundsIcon, "field 'soundsIcon'", ImageView.class);
        soundsIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSoundsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.notificationsIcon, "field 'notificationsIcon' and method 'onNotificationsClick'");
        target.notificationsIcon = Utils.castView(view, R.id.notificationsIcon, "field 'notificationsIcon'", ImageView.class);
        notificationsIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNotificationsClick();
            }
        });
        // The handler name differs from the field name here. The description string lists both so
        // a missing id reports which method was affected.
        view = Utils.findRequiredView(source, R.id.removeFinishedColorsIcon, "field 'removeFinishedColorsIcon' and method 'onRemoveFinishedColorsIconClick'");
        target.removeFinishedColorsIcon = Utils.castView(view, R.id.removeFinishedColorsIcon, "field 'removeFinishedColorsIcon'", ImageView.class);
        removeFinishedColorsIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRemoveFinishedColorsIconClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.vibrationIcon, "field 'vibrationIcon' and method 'onVibrationIconClick'");
        target.vibrationIcon = Utils.castView(view, R.id.vibrationIcon, "field 'vibrationIcon'", ImageView.class);
        vibrationIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVibrationIconClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.wordsIcon, "field 'wordsIcon' and method 'onWordsIconClick'");
        target.wordsIcon = Utils.castView(view, R.id.wordsIcon, "field 'wordsIcon'", ImageView.class);
        wordsIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWordsIconClick();
            }
        });
        // musicLayout, soundsLayout and notificationsLayout are bound as plain Views with no
        // handler, so this class routes no taps from them.
        target.musicLayout = Utils.findRequiredView(source, R.id.musicLayout, "field 'musicLayout'");
        // clearCache is stored without a cast, so any view class in the layout is accepted for
        // this id.
        view = Utils.findRequiredView(source, R.id.clearCache, "field 'clearCache' and method 'onClearCacheClick'");
        target.clearCache = view;
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearCacheClick();
            }
        });
        target.soundsLayout = Utils.findRequiredView(source, R.id.soundsLayout, "field 'soundsLayout'");
        target.notificationsLayout = Utils.findRequiredView(source, R.id.notificationsLayout, "field 'notificationsLayout'");
        // The social login buttons must be TextViews in the layout, or castView throws.
        view = Utils.findRequiredView(source, R.id.button_facebook, "field 'facebookButton' and method 'loginWithFacebook'");
        target.facebookButton = Utils.castView(view, R.id.button_facebook, "field 'facebookButton'", TextView.class);
        facebookButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginWithFacebook();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_google, "field 'googleButton' and method 'loginWithGoogle'");
        target.googleButton = Utils.castView(view, R.id.button_google, "field 'googleButton'", TextView.class);
        googleButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginWithGoogle();
            }
        });
        // The logged-in icon, container and social text get fields but no listeners. Only the
        // logout text below is clickable.
        target.loginCompleteIcon = Utils.findRequiredViewAsType(source, R.id.image_login_complete, "field 'loginCompleteIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.text_logout, "field 'logoutBtn' and method 'onLogoutClick'");
        target.logoutBtn = Utils.castView(view, R.id.text_logout, "field 'logoutBtn'", TextView.class);
        logoutButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogoutClick();
            }
        });
        target.loginCompletedRoot = Utils.findRequiredViewAsType(source, R.id.social_buttons_logged_in_container, "field 'loginCompletedRoot'", ViewGroup.class);
        target.socialText = Utils.findRequiredViewAsType(source, R.id.social_text, "field 'socialText'", TextView.class);
        target.socialButtonsContainer = Utils.findRequiredView(source, R.id.social_buttons_container, "field 'socialButtonsContainer'");
        // These two buttons are optional. When the layout lacks consumePurchases or
        // purchaseSubscription, the field is set to null instead of throwing, so the fragment must
        // null-check consumeBtn and purchaseSubscriptionBtn.
        target.consumeBtn = Utils.findOptionalViewAsType(source, R.id.consumePurchases, "field 'consumeBtn'", Button.class);
        target.purchaseSubscriptionBtn = Utils.findOptionalViewAsType(source, R.id.purchaseSubscription, "field 'purchaseSubscriptionBtn'", Button.class);
        target.musicRadioGroup = Utils.findRequiredViewAsType(source, R.id.settingsMusicRadioGroup, "field 'musicRadioGroup'", RadioGroup.class);
        target.storyMusicRoot = Utils.findRequiredViewAsType(source, R.id.settingsMusicLayout, "field 'storyMusicRoot'", ViewGroup.class);
        target.langRoot = Utils.findRequiredViewAsType(source, R.id.settingsLangRoot, "field 'langRoot'", ViewGroup.class);
        // langViewPager must be an androidx ViewPager2. The arrow views bound below call
        // onLangRightClick and onLangLeftClick.
        target.langViewPager = Utils.findRequiredViewAsType(source, R.id.langViewPager, "field 'langViewPager'", ViewPager2.class);
        view = Utils.findRequiredView(source, R.id.langApplyBtn, "field 'langApplyBtn' and method 'onLangApplyClick'");
        target.langApplyBtn = view;
        langApplyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLangApplyClick();
            }
        });
        // closeBtn gets only a field, and this binding attaches no click handler to it.
        target.closeBtn = Utils.findRequiredView(source, R.id.close, "field 'closeBtn'");
        view = Utils.findRequiredView(source, R.id.langArrowRight, "field 'langArrowRight' and method 'onLangRightClick'");
        target.langArrowRight = view;
        langArrowRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLangRightClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.langArrowLeft, "field 'langArrowLeft' and method 'onLangLeftClick'");
        target.langArrowLeft = view;
        langArrowLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLangLeftClick();
            }
        });
        // The description names only a method because the fragment has no field for this view. The
        // reference is held solely in this binding so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.restorePurchase, "method 'onRestorePurchaseClick'");
        restorePurchaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRestorePurchaseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.emailLayout, "method 'onContactUsClick'");
        emailLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContactUsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.instagramLayout, "method 'onInstagramFollowUsClick'");
        instagramLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInstagramFollowUsClick();
            }
        });
    }

    @Override
    public void unbind() {
        FragmentSettings target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every fragment field the constructor assigned, including the two optional
        // buttons. After this the fragment holds no views from the torn-down layout.
        target.root = null;
        target.musicIcon = null;
        target.soundsIcon = null;
        target.notificationsIcon = null;
        target.removeFinishedColorsIcon = null;
        target.vibrationIcon = null;
        target.wordsIcon = null;
        target.musicLayout = null;
        target.clearCache = null;
        target.soundsLayout = null;
        target.notificationsLayout = null;
        target.facebookButton = null;
        target.googleButton = null;
        target.loginCompleteIcon = null;
        target.logoutBtn = null;
        target.loginCompletedRoot = null;
        target.socialText = null;
        target.socialButtonsContainer = null;
        target.consumeBtn = null;
        target.purchaseSubscriptionBtn = null;
        target.musicRadioGroup = null;
        target.storyMusicRoot = null;
        target.langRoot = null;
        target.langViewPager = null;
        target.langApplyBtn = null;
        target.closeBtn = null;
        target.langArrowRight = null;
        target.langArrowLeft = null;

        // Removing each listener drops the anonymous listener's reference to the fragment from its
        // view. All sixteen listener views are cleared here, matching the sixteen
        // setOnClickListener calls in the constructor.
        musicIconView.setOnClickListener(null);
        musicIconView = null;
        soundsIconView.setOnClickListener(null);
        soundsIconView = null;
        notificationsIconView.setOnClickListener(null);
        notificationsIconView = null;
        removeFinishedColorsIconView.setOnClickListener(null);
        removeFinishedColorsIconView = null;
        vibrationIconView.setOnClickListener(null);
        vibrationIconView = null;
        wordsIconView.setOnClickListener(null);
        wordsIconView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        facebookButtonView.setOnClickListener(null);
        facebookButtonView = null;
        googleButtonView.setOnClickListener(null);
        googleButtonView = null;
        logoutButtonView.setOnClickListener(null);
        logoutButtonView = null;
        langApplyButtonView.setOnClickListener(null);
        langApplyButtonView = null;
        langArrowRightView.setOnClickListener(null);
        langArrowRightView = null;
        langArrowLeftView.setOnClickListener(null);
        langArrowLeftView = null;
        restorePurchaseView.setOnClickListener(null);
        restorePurchaseView = null;
        emailLayoutView.setOnClickListener(null);
        emailLayoutView = null;
        instagramLayoutView.setOnClickListener(null);
        instagramLayoutView = null;
    }
}
