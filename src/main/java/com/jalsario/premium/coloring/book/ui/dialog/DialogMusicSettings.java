/*
 * Shows a dimmed dialog with a transparent background that lets the player choose between the
 * default background music and the given story's music. The saved preference selects the initial
 * radio button. Each later change is written back to preferences and applied to SoundManager by
 * applyMusicChoice. On open, the content root scales from its current scale to full size with an
 * overshoot.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.BaseStory;

import app.support.AppPreferences;
import app.support.SoundManager;

public class DialogMusicSettings extends AppCompatDialog {

    @BindView(R.id.settingsMusicRadioGroup)
    RadioGroup musicRadioGroup;
    @BindView(R.id.settingsRoot)
    ViewGroup settingsRoot;

    public DialogMusicSettings(Context context, BaseStory story) {
        super(context, R.style.FadeOutDownDialog);
        setContentView(R.layout.dialog_music_settings);
        ButterKnife.bind(this);
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        boolean useDefaultMusic = AppPreferences.isUseDefaultMusic();
        musicRadioGroup.check(useDefaultMusic ? R.id.settingsDefaultMusicBtn : R.id.settingsStoryMusicBtn);
        // The listener is attached after the initial check, so restoring the saved choice does not
        // itself save a preference or restart music.
        musicRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> applyMusicChoice(story, radioGroup, checkedId));


        // Both axes animate from whatever scale the layout gives settingsRoot up to 1. They play
        // together for 500 ms with an overshoot, so the panel briefly grows past full size.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(settingsRoot, "scaleX", settingsRoot.getScaleX(), 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(settingsRoot, "scaleY", settingsRoot.getScaleY(), 1);

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new OvershootInterpolator());
        set.setDuration(500);
        set.playTogether(scaleX, scaleY);
        set.start();
    }

    @OnClick
    void onCloseClick() {
        dismiss();
    }

    private static void applyMusicChoice(BaseStory story, RadioGroup radioGroup, int checkedId) {
        AppPreferences.setUseDefaultMusic(checkedId == R.id.settingsDefaultMusicBtn);

        // Choosing default music clears the current story. A later switch back to story music then
        // finds no current story, so it sets the story and stops the default track before story
        // music plays.
        if (checkedId == R.id.settingsDefaultMusicBtn) {
            SoundManager.setCurrentStory(null);
            SoundManager.stopMusic();
            SoundManager.playBackgroundMusic();
            return;
        }

        // Music is stopped and the current story replaced only when no story is set or a different
        // story is current. story must be non-null here, since its id is read.
        if (SoundManager.getCurrentStory() == null
                || !story.getId().equals(SoundManager.getCurrentStory().getId())) {
            SoundManager.setCurrentStory(story);
            SoundManager.stopMusic();
        }
        // playStoryMusic is called even when the same story was already current, and in that case
        // music is not stopped first.
        SoundManager.playStoryMusic(story);
    }
}
