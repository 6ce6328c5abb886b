/*
 * Binds a bundled story's row from progress stored in AppPreferences: button style and label,
 * progress bar, finished icon, "new" badge and background. A started story reads its finished and
 * total slide counts. If the finished count exceeds the total, the count is rebuilt from the slide
 * list and written back. An unstarted story shows zero progress. Clicks come from the ViewBinding,
 * which wires both the start button and the background: they rebind the row and then post a
 * StoryRef event on the default EventBus.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Slide;
import com.jalsario.premium.coloring.book.model.StoryLocal;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

import app.support.AppPreferences;

import java.util.ArrayList;

import app.ui.events.StoryRef;

import org.greenrobot.eventbus.EventBus;

public class StoryViewHolderLocal extends RecyclerView.ViewHolder {

    @BindView(R.id.itemRoot)
    ViewGroup root;

    @BindView(R.id.storyStartBtn)
    ViewGroup startBtn;

    @BindView(R.id.startText)
    StrokedTextView startText;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.storyBg)
    ImageView storyBg;

    @BindView(R.id.newIcon)
    ImageView newIcon;

    @BindView(R.id.storyFinishedIcon)
    View finishedIcon;

    /**
     * The story from the latest bind, reused by the click handler to rebind and to build the
     * event.
     */
    private StoryLocal story;

    public StoryViewHolderLocal(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(StoryLocal story) {
        this.story = story;

        // Both start at 1, so progress equals max unless changed. The unstarted branch sets
        // progress to 0 and keeps max at 1, which gives an empty bar.
        int progress = 1;
        int maxProgress = 1;

        boolean isStoryStarted = AppPreferences.isStoryStarted(story.getId());
        if (isStoryStarted) {
            startBtn.setBackgroundResource(R.drawable.story_ripple_continue_story);
            startText.setStrokeColor(Color.parseColor("#be0070"));
            startText.setText(R.string.continue_text);

            int finishedCount = AppPreferences.getStoryFinishedCounter(story.getId());
            int overallCount = AppPreferences.getStorySlidesCount(story.getId());
            // A story marked finished is shown as complete whatever the stored counter says.
            if (AppPreferences.isStoryFinished(story.getId())) {
                finishedCount = overallCount;
            }

            // Stored counter is out of range: recount the leading finished slides
            if (finishedCount > overallCount) {
                ArrayList<Slide> slides = story.buildSlideList();
                finishedCount = 0;
                // Counts only the leading run of finished slides. For example, finished, finished,
                // unfinished, finished gives 2, because the loop stops at the first unfinished
                // slide.
                for (int i = 0; i < slides.size(); i++) {
                    Slide slide = slides.get(i);
                    if (DataManager.getInstance().isFinished(slide.getLevel())) {
                        finishedCount = i + 1;
                    } else {
                        break;
                    }
                }
                // Saves the recount so later binds read it instead of rebuilding the slide list.
                AppPreferences.setStoryFinishedCounter(story.getId(), finishedCount);
            }

            progress = finishedCount;
            maxProgress = overallCount;
            // newIcon comes from an optional lookup, so it is null in layouts without the badge.
            if (newIcon != null) {
                newIcon.setVisibility(View.GONE);
            }
        } else {
            startBtn.setBackgroundResource(R.drawable.story_ripple_start_story);
            startText.setStrokeColor(Color.parseColor("#318100"));
            startText.setText(R.string.begin);
            progress = 0;
            if (newIcon != null) {
                // The badge shows only for unstarted stories whose id is in AmazonApi.NEW_STORIES.
                if (AmazonApi.NEW_STORIES.contains(story.getId())) {
                    newIcon.setVisibility(View.VISIBLE);
                } else {
                    newIcon.setVisibility(View.GONE);
                }
            }
        }

        progressBar.setMax(maxProgress);
        progressBar.setProgress(progress);
        // At or above max, the bar is made INVISIBLE, keeping its space, and the finished icon
        // shows. For example, 3 of 10 shows the bar and 10 of 10 shows the icon. A started story
        // with 0 total slides also counts as complete.
        progressBar.setVisibility(progress >= maxProgress ? View.INVISIBLE : View.VISIBLE);
        // finishedIcon is found with a plain findViewById, so it can be null.
        if (finishedIcon != null) {
            finishedIcon.setVisibility(progress >= maxProgress ? View.VISIBLE : View.GONE);
        }

        storyBg.setImageResource(this.story.getItemBackgroundResId());
    }

    @OnClick
    void onStoryStartClick() {
        // Rebinds first, so the row is refreshed from the current preferences before the event is
        // posted.
        if (story != null) {
            bind(story);
        }
        EventBus.getDefault().post(new StoryRef(story));
    }

}
