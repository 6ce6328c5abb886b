/*
 * Collects a story rating and hands it to WorkManager as a PostStoryRateWorker job. The rating has
 * plot and images levels of 1 to 5 stars, a length picked from three radio options, and an
 * optional comment. The star and radio handlers write the three rating fields, which start at -1
 * meaning unchosen. submitRating sends nothing until all three are positive and the comment holds
 * no link. The close button, scaled in by animateIn after 4 s, dismisses without sending. On
 * detach the listeners are removed and binding is nulled, which is why every handler and animateIn
 * first check binding for null.
 */
package dialogs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.worker.PostStoryRateWorker;

import java.util.concurrent.TimeUnit;

import app.binding.RateStoryDialogBinding;

public class StoryRateDialog extends AppCompatDialog {

    /**
     * Set to null in onDetachedFromWindow; the delayed animateIn and any late callback then find
     * it null and do nothing.
     */
    private RateStoryDialogBinding binding;

    /**
     * -1 means not chosen yet. Plot and images take 1 to 5, and length takes 1 (short), 2 (medium)
     * or 3 (long).
     */
    private int plotRating = -1;
    private int imagesRating = -1;
    private int lengthRating = -1;

    /**
     * storyId is captured by the OK listener and sent to the worker unchanged.
     */
    public StoryRateDialog(@NonNull Context context, String storyId) {
        super(context);

        // Back press and outside taps don't dismiss; submitRating or the close button close it.
        setCancelable(false);

        binding = RateStoryDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 0.8 dims the content behind the window more strongly than ProgressDialog's 0.7.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        binding.okBtn.setOnClickListener(view -> submitRating(storyId, view));

        // Each star sets the level matching its position; for example, plotStar3 calls
        // selectPlotLevel3.
        binding.plotStar1.setOnClickListener(view -> selectPlotLevel1(view));
        binding.plotStar2.setOnClickListener(view -> selectPlotLevel2(view));
        binding.plotStar3.setOnClickListener(view -> selectPlotLevel3(view));
        binding.plotStar4.setOnClickListener(view -> selectPlotLevel4(view));
        binding.plotStar5.setOnClickListener(view -> selectPlotLevel5(view));

        binding.imagesStar1.setOnClickListener(view -> selectImagesLevel1(view));
        binding.imagesStar2.setOnClickListener(view -> selectImagesLevel2(view));
        binding.imagesStar3.setOnClickListener(view -> selectImagesLevel3(view));
        binding.imagesStar4.setOnClickListener(view -> selectImagesLevel4(view));
        binding.imagesStar5.setOnClickListener(view -> selectImagesLevel5(view));

        binding.lengthRadioGroup.setOnCheckedChangeListener((group, checkedId) -> onLengthChanged(group, checkedId));

        // the close button pops in after a delay
        binding.closeBtn.postDelayed(() -> animateIn(), 4000);
        binding.closeBtn.setOnClickListener(view -> dismiss());
    }

    /**
     * Selects the stars up to the chosen level and clears the rest, so picking 1 after 4 leaves
     * only star 1 selected. The stored rating equals the level.
     */
    private void selectPlotLevel1(View view) {
        if(binding == null) {
            return;
        }

        binding.plotStar1.setSelected(true);
        binding.plotStar2.setSelected(false);
        binding.plotStar3.setSelected(false);
        binding.plotStar4.setSelected(false);
        binding.plotStar5.setSelected(false);

        plotRating = 1;
    }

    /**
     * Level 2: stars 1 and 2 selected, 3 to 5 cleared.
     */
    private void selectPlotLevel2(View view) {
        if(binding == null) {
            return;
        }

        binding.plotStar1.setSelected(true);
        binding.plotStar2.setSelected(true);
        binding.plotStar3.setSelected(false);
        binding.plotStar4.setSelected(false);
        binding.plotStar5.setSelected(false);

        plotRating = 2;
    }

    private void selectPlotLevel3(View view) {
        if(binding == null) {
            return;
        }

        binding.plotStar1.setSelected(true);
        binding.plotStar2.setSelected(true);
        binding.plotStar3.setSelected(true);
        binding.plotStar4.setSelected(false);
        binding.plotStar5.setSelected(false);

        plotRating = 3;
    }

    /**
     * Level 4: only star 5 stays cleared.
     */
    private void selectPlotLevel4(View view) {
        if(binding == null) {
            return;
        }

        binding.plotStar1.setSelected(true);
        binding.plotStar2.setSelected(true);
        binding.plotStar3.setSelected(true);
        binding.plotStar4.setSelected(true);
        binding.plotStar5.setSelected(false);

        plotRating = 4;
    }

    private void selectPlotLevel5(View view) {
        if(binding == null) {
            return;
        }

        binding.plotStar1.setSelected(true);
        binding.plotStar2.setSelected(true);
        binding.plotStar3.setSelected(true);
        binding.plotStar4.setSelected(true);
        binding.plotStar5.setSelected(true);

        plotRating = 5;
    }

    /**
     * Same pattern as the plot stars, written to imagesRating.
     */
    private void selectImagesLevel1(View view) {
        if(binding == null) {
            return;
        }

        binding.imagesStar1.setSelected(true);
        binding.imagesStar2.setSelected(false);
        binding.imagesStar3.setSelected(false);
        binding.imagesStar4.setSelected(false);
        binding.imagesStar5.setSelected(false);

        imagesRating = 1;
    }

    private void selectImagesLevel2(View view) {
        if(binding == null) {
            return;
        }

        binding.imagesStar1.setSelected(true);
        binding.imagesStar2.setSelected(true);
        binding.imagesStar3.setSelected(false);
        binding.imagesStar4.setSelected(false);
        binding.imagesStar5.setSelected(false);

        imagesRating = 2;
    }

    /**
     * Level 3: stars 1 to 3 selected, 4 and 5 cleared.
     */
    private void selectImagesLevel3(View view) {
        if(binding == null) {
            return;
        }

        binding.imagesStar1.setSelected(true);
        binding.imagesStar2.setSelected(true);
        binding.imagesStar3.setSelected(true);
        binding.imagesStar4.setSelected(false);
        binding.imagesStar5.setSelected(false);

        imagesRating = 3;
    }

    private void selectImagesLevel4(View view) {
        if(binding == null) {
            return;
        }

        binding.imagesStar1.setSelected(true);
        binding.imagesStar2.setSelected(true);
        binding.imagesStar3.setSelected(true);
        binding.imagesStar4.setSelected(true);
        binding.imagesStar5.setSelected(false);

        imagesRating = 4;
    }

    /**
     * Level 5 selects every images star.
     */
    private void selectImagesLevel5(View view) {
        if(binding == null) {
            return;
        }

        binding.imagesStar1.setSelected(true);
        binding.imagesStar2.setSelected(true);
        binding.imagesStar3.setSelected(true);
        binding.imagesStar4.setSelected(true);
        binding.imagesStar5.setSelected(true);

        imagesRating = 5;
    }

    @Override
    public void onDetachedFromWindow() {
        // The base class runs first, then the listeners are cleared so the views stop holding
        // lambdas that reference this dialog.
        super.onDetachedFromWindow();

        binding.okBtn.setOnClickListener(null);
        binding.plotStar1.setOnClickListener(null);
        binding.plotStar2.setOnClickListener(null);
        binding.plotStar3.setOnClickListener(null);
        binding.plotStar4.setOnClickListener(null);
        binding.plotStar5.setOnClickListener(null);
        binding.imagesStar1.setOnClickListener(null);
        binding.imagesStar2.setOnClickListener(null);
        binding.imagesStar3.setOnClickListener(null);
        binding.imagesStar4.setOnClickListener(null);
        binding.imagesStar5.setOnClickListener(null);
        binding.lengthRadioGroup.setOnCheckedChangeListener(null);

        // From here on, every handler and animateIn return early.
        binding = null;
    }

    private void onLengthChanged(RadioGroup group, int checkedId) {
        if(binding == null) {
            return;
        }

        // The checked option gets one text and stroke colour pair, and the other two share another
        // pair. An id matching no case, such as -1 from a cleared group, changes neither colours
        // nor lengthRating.
        switch (checkedId) {
            case R.id.lengthShort:
                binding.lengthShortText.setTextColor(Color.parseColor("#fffefd"));
                binding.lengthMediumText.setTextColor(Color.parseColor("#fcf2d7"));
                binding.lengthLongText.setTextColor(Color.parseColor("#fcf2d7"));

                binding.lengthShortText.setStrokeColor(Color.parseColor("#940ba9"));
                binding.lengthMediumText.setStrokeColor(Color.parseColor("#c96f32"));
                binding.lengthLongText.setStrokeColor(Color.parseColor("#c96f32"));

                lengthRating = 1;
                break;
            case R.id.lengthMedium:
                binding.lengthShortText.setTextColor(Color.parseColor("#fcf2d7"));
                binding.lengthMediumText.setTextColor(Color.parseColor("#fffefd"));
                binding.lengthLongText.setTextColor(Color.parseColor("#fcf2d7"));

                binding.lengthShortText.setStrokeColor(Color.parseColor("#c96f32"));
                binding.lengthMediumText.setStrokeColor(Color.parseColor("#940ba9"));
                binding.lengthLongText.setStrokeColor(Color.parseColor("#c96f32"));

                lengthRating = 2;

                break;
            case R.id.lengthLong:
                binding.lengthShortText.setTextColor(Color.parseColor("#fcf2d7"));
                binding.lengthMediumText.setTextColor(Color.parseColor("#fcf2d7"));
                binding.lengthLongText.setTextColor(Color.parseColor("#fffefd"));

                binding.lengthShortText.setStrokeColor(Color.parseColor("#c96f32"));
                binding.lengthMediumText.setStrokeColor(Color.parseColor("#c96f32"));
                binding.lengthLongText.setStrokeColor(Color.parseColor("#940ba9"));

                lengthRating = 3;

                break;
        }
    }

    /**
     * Checks plot, then images, then length. The first one missing shows its toast and returns,
     * leaving the dialog open with the chosen values kept.
     */
    private void submitRating(String storyId, View view) {
        if(plotRating <= 0) {
            Toast.makeText(App.getInstance(), R.string.choose_story_plot_message, Toast.LENGTH_SHORT).show();
            return;
        }

        if(imagesRating <= 0) {
            Toast.makeText(App.getInstance(), R.string.choose_story_images_message, Toast.LENGTH_SHORT).show();
            return;
        }

        if(lengthRating <= 0) {
            Toast.makeText(App.getInstance(), R.string.choose_story_length_message, Toast.LENGTH_SHORT).show();
            return;
        }

        String comment = binding.commentEditText.getText().toString().trim();
        if(TextUtils.isEmpty(comment)) {
            comment = "";
        }

        // links are not accepted in the comment
        String[] parts = comment.split("\\s+");
        // Each whitespace-separated token must fully match Patterns.WEB_URL to be rejected. "great
        // story" passes, "see example.com" is refused, and an empty comment splits to a single
        // empty token that passes.
        for(String part: parts) {
            if (Patterns.WEB_URL.matcher(part).matches()) {
                Toast.makeText(App.getInstance(), R.string.url_not_allowed_message, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Disables the OK button so a second tap before dismiss cannot enqueue another request.
        view.setEnabled(false);

        // The worker receives these values under these keys in its input data.
        Data data = new Data.Builder()
                .putString("story_id", storyId)
                .putInt("plot_rating", plotRating)
                .putInt("images_rating", imagesRating)
                .putInt("length_rating", lengthRating)
                .putString("comment", comment)
                .build();

        // WorkManager holds the job until a network connection is available.
        Constraints.Builder constraintsBuilder = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED);

        // If the worker asks for a retry, WorkManager reschedules it with linear backoff based on
        // the given delay.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(PostStoryRateWorker.class)
                .setConstraints(constraintsBuilder.build())
                .setInputData(data)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 8, TimeUnit.HOURS)
                .build();

        // Enqueued with the application instance, so the job is not tied to this dialog.
        WorkManager.getInstance(App.getInstance()).enqueue(workRequest);

        // Dismissal follows the enqueue, and the detach that follows clears binding.
        dismiss();
    }

    private void animateIn() {
        if(binding == null) {
            return;
        }

        // Both axes grow from 0 to full size together over 300 ms.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(binding.closeBtn, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(binding.closeBtn, "scaleY", 0.0f, 1.0f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleXAnimator, scaleYAnimator);
        set.setDuration(300);
        set.start();
    }

}
