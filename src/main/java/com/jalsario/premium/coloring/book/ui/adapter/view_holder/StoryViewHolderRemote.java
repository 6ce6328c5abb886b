/*
 * Binds a downloadable story's row: progress bar, begin/continue label, percentage text, three
 * images loaded through StoryLoader and a localized description. Progress is the finished counter
 * from AppPreferences. When that counter is 0, it is recomputed from DataManager's finished images
 * and saved if non-zero. Clicks reach onStoryStartClick, which posts a StoryHolder or a StoryRef
 * event on the default EventBus depending on continuing.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Slide;
import com.jalsario.premium.coloring.book.model.StoryRemote;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

import app.support.AppPreferences;
import app.support.StoryLoader;

import java.util.List;

import app.ui.events.StoryRef;
import app.ui.events.StoryHolder;

import org.greenrobot.eventbus.EventBus;

public class StoryViewHolderRemote extends RecyclerView.ViewHolder {

    @BindView(R.id.itemRoot)
    FrameLayout root;

    @BindView(R.id.startText)
    TextView startText;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.storyProgress)
    StrokedTextView storyProgress;

    @BindView(R.id.storyText)
    TextView storyText;

    @BindView(R.id.storyBg)
    ImageView storyBg;

    @BindView(R.id.nameImage1)
    ImageView nameImage1;

    @BindView(R.id.nameImage2)
    ImageView nameImage2;

    private StoryRemote story;

    private boolean continuing;

    public void bind(StoryRemote story) {
        this.story = story;

        // The slide list sets both the bar's max and the denominator of the percentage.
        List<Slide> slides = story.buildSlideList();

        progressBar.setMax(slides.size());
        int current = AppPreferences.getStoryFinishedCounter(story.getId());
        // Only a stored 0 triggers the recount; any non-zero stored value is used as it is.
        if (current == 0) {
            // There is no break, so current becomes one past the last finished slide and earlier
            // gaps count as done. For example, unfinished, finished, unfinished gives 2.
            for (int i = 0; i < slides.size(); i++) {
                Slide slide = slides.get(i);
                if (DataManager.getInstance().isFinished(slide.getImageId())) {
                    current = i + 1;
                }
            }
            // Saved only when something was found, so a story with nothing finished recounts on
            // every bind.
            if (current != 0) {
                AppPreferences.setStoryFinishedCounter(story.getId(), current);
            }
        }

        progressBar.setProgress(current);

        // Shows "begin" only with no progress and no started flag; either one alone switches the
        // label to "continue".
        if (current == 0 && !AppPreferences.isStoryStarted(story.getId())) {
            startText.setText(R.string.begin);
        } else {
            startText.setText(R.string.continue_text);
        }

        // Rounds current over the slide count as a percentage: 1 of 3 gives 33. With no slides and
        // a zero counter, 0 * 100.0 / 0 is NaN, and Math.round returns 0.
        storyProgress.setText(
                storyProgress.getContext().getString(R.string.story_done,
                        Math.round(current * 100.0 / slides.size())));

        // Clears the old bitmap first, so a recycled row does not show the previous story's
        // background while the new one loads.
        storyBg.setImageBitmap(null);
        StoryLoader.getInstance().loadPremiumImage(storyBg, this.story.getId(), this.story.getItemBackground());
        StoryLoader.getInstance().loadPremiumImage(nameImage1, this.story.getId(), this.story.getTitleBackground());
        StoryLoader.getInstance().loadPremiumImage(nameImage2, this.story.getId(), this.story.getTitleForeground());

        storyText.setText(StoryLoader.getInstance().getLocalizedField(this.story));
    }

    @OnClick
    void onStoryStartClick() {
        // continuing chooses between the two events: StoryHolder when true, StoryRef otherwise.
        if (continuing) {
            EventBus.getDefault().post(new StoryHolder(story));
        } else {
            EventBus.getDefault().post(new StoryRef(story));
        }
    }

    public StoryViewHolderRemote(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
