/*
 * Shows one character description over a coloured picture. The constructor picks the full or the
 * small layout depending on whether any image name can be found. It then binds views, hides the
 * toolbar controls, fills the three currency counters from AppPreferences and loads the avatar and
 * background. After 500 ms it springs the info panel into place. Leaving through back or through
 * the OK button plays the same sound.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.Character2;
import com.jalsario.premium.coloring.book.model.Description;
import com.squareup.picasso.Picasso;

import app.support.AppPreferences;
import app.support.PreviewLoader;
import app.support.SoundManager;

@SuppressLint("NonConstantResourceId")
public class DescriptionDialog extends AppCompatDialog {

    @BindView(R.id.backButton)
    View backBtn;
    @BindView(R.id.settings)
    View settingsBtn;
    @BindView(R.id.totalDiamonds)
    TextView totalDiamonds;
    @BindView(R.id.totalKeys)
    TextView totalKeys;
    @BindView(R.id.totalCoins)
    TextView totalCoins;
    @BindView(R.id.energyBox)
    ViewGroup energyBox;
    @BindView(R.id.toolbarAchievementsRoot)
    ViewGroup toolbarAchievementsRoot;
    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;
    /**
     * Nullable because binding uses an optional lookup here, so a layout without this id leaves
     * the field null; the constructor checks before use.
     */
    @Nullable
    @BindView(R.id.name)
    TextView name;
    @Nullable
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.topFrame)
    View topFrame;
    @BindView(R.id.okButton)
    View okButton;
    @BindView(R.id.infoRoot)
    ViewGroup infoRoot;

    public DescriptionDialog(@NonNull Context context, BaseStory baseStory, Character2 character, Description description, String coloredFileName) {
        super(context, R.style.ScaleInOutDialog);

        // When the description has no image name, the character's descriptions are scanned and the
        // last non-null name wins, since the loop never breaks; for names a, null, b it picks b.
        // Finding none selects the small layout.
        String imageName = description.getImageName();
        if (imageName == null) {
            for (Description desc : character.getDescriptions()) {
                if (desc.getImageName() != null) {
                    imageName = desc.getImageName();
                }
            }
            if (imageName == null) {
                setContentView(R.layout.dialog_description_small);
            } else {
                setContentView(R.layout.dialog_description);
            }
        } else {
            setContentView(R.layout.dialog_description);
        }

        ButterKnife.bind(this);
        this.backBtn.setVisibility(View.GONE);
        this.toolbarAchievementsRoot.setVisibility(View.GONE);
        this.settingsBtn.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the energy box's space in the layout.
        this.energyBox.setVisibility(View.INVISIBLE);

        // Dim amount 0 with FLAG_DIM_BEHIND set means dimming is enabled but nothing behind the
        // window is darkened.
        getWindow().getAttributes().dimAmount = 0f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setWindowAnimations(R.style.DialogDescriptionAnimation);

        this.totalDiamonds.setText(String.valueOf(AppPreferences.getDiamonds()));
        this.totalKeys.setText(String.valueOf(AppPreferences.getKeys()));
        this.totalCoins.setText(String.valueOf(AppPreferences.getCoins()));

        if (this.name != null) {
            this.name.setText(character.getName());
        }

        this.descriptionTextView.setText(description.getText());

        if (this.avatar != null) {
            // The avatar address joins the story id and the resolved image name under a fixed path
            // and suffix; Picasso loads it asynchronously into the view.
            Picasso.get()
                    .load("https://media.example/characters/" + baseStory.getId() + "/" + (description.getImageName() != null ? description.getImageName() : imageName) + ".2.0.webp")
                    .into(this.avatar);
        }

        PreviewLoader.loadColoredPreview(coloredFileName + ".4.0.webp", this.background);


        this.infoRoot.postDelayed(this::animateInfoIn, 500);
    }

    private void animateInfoIn() {
        this.infoRoot.setVisibility(View.VISIBLE);
        // Final position 0 pulls the panel from its current vertical offset to its laid-out spot.
        // A damping ratio of 0.5 is below 1, so the panel overshoots and bounces before settling,
        // and stiffness 200 sets how fast it moves.
        SpringAnimation springAnim = new SpringAnimation(this.infoRoot, DynamicAnimation.TRANSLATION_Y, 0);
        springAnim.getSpring().setDampingRatio(0.5f);
        springAnim.getSpring().setStiffness(200f);
        springAnim.start();
    }

    @Override
    public void onBackPressed() {
        // The superclass closes the dialog first, and the sound then plays, matching the OK path.
        super.onBackPressed();
        SoundManager.playSound(SoundManager.Sound.NEW_CHARACTER);
    }

    @OnClick(R.id.okButton)
    void onOkCLick() {
        SoundManager.playSound(SoundManager.Sound.NEW_CHARACTER);
        this.background.setVisibility(View.GONE);
        this.topFrame.setVisibility(View.INVISIBLE);
        this.okButton.setVisibility(View.INVISIBLE);
        // dismiss runs from topFrame's message queue after this click handler returns, with the
        // three views already hidden.
        this.topFrame.post(this::dismiss);
    }
}
