/*
 * Shows a dimmed dialog in which gem images fly one after another from random points toward a
 * target set from root's centre, with a +N counter rising as each gem lands, and then closes
 * itself. The constructor posts startAnimation. From there, scheduleGemAnimation and animateGem
 * hand off to each other through posted runnables, carrying the target, the image index and the
 * running count. When the count reaches repeatCount, dismissIfShowing is posted.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.github.florent37.viewanimator.ViewAnimator;
import com.jalsario.miastories.R;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class BonusGemsDialog extends AppCompatDialog {
    @BindView(R.id.gemsTextView)
    TextView gemsTextView;
    @BindView(R.id.root)
    View root;
    @BindViews({R.id.animatedImage1, R.id.animatedImage2, R.id.animatedImage3, R.id.animatedImage4})
    List<ImageView> animatedImages;

    private Random random = new Random();
    /**
     * Number of gems to fly; a value of 1 or less still flies one gem, because the first call
     * already carries a count of 1.
     */
    private int repeatCount;

    public BonusGemsDialog(@NonNull Context context, int repeatCount) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_bonus_gems);
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.repeatCount = repeatCount;
        this.gemsTextView.setText("");
        gemsTextView.postDelayed(this::startAnimation, 500);
    }

    /**
     * Returning without posting ends the chain, so closing the dialog by any other means stops
     * further gems.
     */
    private void scheduleGemAnimation(int destX, int destY, int imageIndex, int totalCount) {
        if (!isShowing()) {
            dismiss();
            return;
        }
        gemsTextView.postDelayed(() -> animateGem(imageIndex, destX, destY, totalCount), 50);
    }

    private void showGemCount(int index, int totalCount) {
        animatedImages.get(index).setAlpha(0f);
        gemsTextView.setText(String.format(Locale.getDefault(), "+%d", totalCount));
    }

    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    private void animateGem(int index, int destX, int destY, int totalCount) {
        if (!isShowing()) {
            dismiss();
            return;
        }

        // Random.nextInt needs a positive bound, so root must already be laid out with non-zero
        // width and height when this runs.
        int startX = random.nextInt(root.getWidth());
        int startY = random.nextInt(root.getHeight());

        animatedImages.get(index).setX(startX);
        animatedImages.get(index).setY(startY);
        animatedImages.get(index).setAlpha(1f);

        // Each flight lasts 50 ms per bound image, 200 ms for four; when it stops, the image is
        // hidden and the counter shows this gem's running count.
        ViewAnimator.animate(animatedImages.get(index))
                .translationX(destX)
                .translationY(destY)
                .scale(1f, 1f)
                .interpolator(new LinearInterpolator())
                .onStop(() -> showGemCount(index, totalCount))
                .duration(animatedImages.size() * 50L)
                .start();

        // With repeatCount 3, gems 1, 2 and 3 use images 0, 1 and 2. The third call finds 3 not
        // below 3 and posts the dismiss one second later. The index wraps to 0 after the fourth
        // image.
        if (totalCount < repeatCount) {
            scheduleGemAnimation(destX, destY, (index + 1) < animatedImages.size() ? index + 1 : 0, totalCount + 1);
        } else {
            root.postDelayed(this::dismissIfShowing, 1000);
        }
    }

    private void startAnimation() {
        scheduleGemAnimation(root.getWidth() / 2, root.getHeight() / 2, 0, 1);
    }
}
