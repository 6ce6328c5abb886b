/*
 * Shows the slides of one story, or of one chapter of it, as a scrolling card list, and reacts to
 * the EventBus events that its cards and dialogs post. loadSlides reads the story from static
 * fields and builds wrappers from it. It works out finished and unlocked slides from DataManager
 * and AppPreferences, then sets the background, layout manager and adapter and starts music,
 * tutorials and pending description dialogs. Event handlers start a slide in GameActivity, unlock
 * and smoothly centre the next card, open talk and video dialogs, or pass gem and energy shortages
 * to the hosting activity through SlideListListener. The code treats an adapter position as one
 * more than the matching slideWrappers index. onAttach registers with the event bus; onDetach
 * unregisters, dismisses open dialogs, detaches the adapter and schedules a worker that clears the
 * story's music two days later.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import dialogs.StoryRateDialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.work.Data;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.viewanimator.ViewAnimator;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.Branch2;
import com.jalsario.premium.coloring.book.model.Chapter;
import com.jalsario.premium.coloring.book.model.Character2;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Description;
import com.jalsario.premium.coloring.book.model.Proof2;
import com.jalsario.premium.coloring.book.model.Slide;
import com.jalsario.premium.coloring.book.model.SlideWrapper;
import com.jalsario.premium.coloring.book.model.StoryLocal;
import com.jalsario.premium.coloring.book.model.StoryRemote;
import com.jalsario.premium.coloring.book.model.Tail;
import com.jalsario.premium.coloring.book.ui.activity.GameActivity;
import com.jalsario.premium.coloring.book.ui.adapter.StoryAdapter;
import com.jalsario.premium.coloring.book.ui.dialog.DescriptionDialog;
import com.jalsario.premium.coloring.book.ui.dialog.DescriptionProofDialog;
import com.jalsario.premium.coloring.book.ui.dialog.DialogChapterCompleted;
import com.jalsario.premium.coloring.book.ui.dialog.DialogEndStory;
import com.jalsario.premium.coloring.book.ui.dialog.DialogMusicSettings;
import com.jalsario.premium.coloring.book.ui.dialog.DialogTalk;
import com.jalsario.premium.coloring.book.ui.dialog.VideoDialog;
import com.jalsario.premium.coloring.book.worker.ClearStoryMusicWorker;

import app.support.AchievementManager;
import app.support.AppPreferences;
import app.support.EnergyManager;
import app.support.GameEventLogger;
import app.support.RemoteConfig;
import app.support.SoundManager;
import app.support.StoryLoader;

import app.ui.events.ChapterHolder;
import app.ui.events.DescriptionTutorialEvent;
import app.ui.events.EndChapterClickEvent;
import app.ui.events.HideStoryTutorialEvent;
import app.ui.events.LevelPreview;
import app.ui.events.ListRefreshEvent;
import app.ui.events.NotEnoughGemsEvent;
import app.ui.events.ResetEvent;
import app.ui.events.SlideBox;
import app.ui.events.SlideCarrier;
import app.ui.events.SlideDeck;
import app.ui.events.SlideList;
import app.ui.events.SlideRef;
import app.ui.events.SlideStartedEvent;
import app.ui.events.SlideUnlockedEvent;
import app.ui.events.ViewRef;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("NonConstantResourceId")
public class FragmentSlideList extends Fragment {

    /**
     * Read from the R.bool.portrait resource in loadSlides; it picks a vertical or horizontal list
     * and the offset formula used by scrollToSlide.
     */
    private boolean isPortrait;
    /**
     * Wrappers for the slides currently shown, rebuilt by each loadSlides call. The wrapper at
     * index i sits at adapter position i + 1, and adapter position size() is the footer, as
     * showNextSlide and distanceToCenter use them.
     */
    private List<SlideWrapper> slideWrappers;
    /**
     * The hosting activity, cast in onAttach and set to null in onDetach, so every call through it
     * is guarded by a null check.
     */
    private SlideListListener listener;
    /**
     * Kept so onStart and onStop can resume and stop its playback, and onDetach can dismiss it.
     */
    private VideoDialog videoDialog;
    /**
     * Kept so onDetach can dismiss it; its own dismiss listener also sets it back to null.
     */
    private DialogChapterCompleted chapterCompletedDialog;
    /**
     * Created by loadSlides when exactly one level has been finished, and dismissed in onDetach.
     */
    private DialogMusicSettings musicSettingsDialog;

    /**
     * Set by showCharacterDescription and showProofDescription; onDetach dismisses whichever is
     * showing and drops both.
     */
    private DescriptionDialog descriptionDialog;
    private DescriptionProofDialog proofDialog;

    /**
     * Bound in onCreateView; onDetach sets its adapter to null, which showNextSlide and the dialog
     * dismiss listeners check for.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Non-null only while the tutorial hand is animating.
     */
    private ViewAnimator tutorialAnimator;

    /**
     * While visible, the custom layout managers refuse to scroll and a back press only hides it.
     */
    @BindView(R.id.tutorialContainer)
    ViewGroup tutorialContainer;

    @BindView(R.id.tutorialHand)
    ImageView tutorialHand;

    @BindView(R.id.tutorialText)
    TextView tutorialText;

    @BindView(R.id.rootView)
    View rootView;

    /**
     * Its height shifts the smooth-scroll target when the footer item is the one being centred.
     */
    @BindView(R.id.finishPlate)
    ViewGroup footer;

    /**
     * Changed to the next-chapter label once onEndChapterClickEvent unlocks the next chapter.
     */
    @BindView(R.id.nextChapterText)
    TextView nextChapterText;

    /**
     * Adapter position of the slide after the last unlocked one. loadSlides sets it and
     * showNextSlide moves it forward; it is passed to the gem and energy dialogs.
     */
    private int currentSlideIndex;
    /**
     * Reset to false by onStartButtonClicked. The first showNextSlide after that saves progress,
     * steps one position further and sets it back to true.
     */
    private boolean firstSlideShown;
    /**
     * Slide that lacked energy while slides-for-video is enabled; the next SlideUnlockedEvent
     * opens or unlocks it and then clears it.
     */
    private SlideWrapper pendingSlideWrapper;

    // The story to display
    public static BaseStory story;
    /**
     * Null means the whole story is shown. loadSlides also resets it to null when the next chapter
     * starts beyond the story's slides.
     */
    public static Chapter chapter;

    // Story and slide index of the last started slide
    public static BaseStory lastStory;
    public static int lastSlideIndex;
    /**
     * Set when onStartButtonClicked starts story music and cleared by onBackPressed; while true,
     * loadSlides does not stop music that belongs to another story.
     */
    public static boolean musicStarted;



    /**
     * Text to look for in a character or proof description. loadSlides consumes it together with
     * the first name of pendingCharacterNames, or else of pendingProofNames, and clears the fields
     * it used.
     */
    public static String pendingHighlightText;
    public static List<String> pendingCharacterNames;
    public static List<String> pendingProofNames;

    /**
     * Stores story and chapter in the static fields instead of fragment arguments. Every instance
     * therefore reads whatever the latest call set, and a fragment that loads later shows that
     * story.
     */
    public static Fragment newInstance(BaseStory story, Chapter chapter) {
        FragmentSlideList.story = story;
        FragmentSlideList.chapter = chapter;
        return new FragmentSlideList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slides_list, container, false);
        // Binds the @BindView fields; every later method that touches views depends on this having
        // run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after binding, so loadSlides can reach recyclerView, rootView and the tutorial
        // views.
        loadSlides();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the host does not implement SlideListListener.
        listener = (SlideListListener) context;

        // The j check keeps q from being repeated on a second attach; onDetach makes the matching t
        // call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Consumes touches outside the highlighted rectangle so that only the highlighted card
     * can be touched while the tutorial is shown.
     */
    private static boolean isTouchOutsideRect(RectF rect, View v, MotionEvent event) {
        return !rect.contains(event.getX(), event.getY());
    }

    /**
     * Unlocks the slide after the given one, refreshes its card and scrolls it to the centre. The
     * slide is found by identity in slideWrappers, and its wrapper index becomes the starting
     * position. On the first call after a slide was started, the slide's index in the full story
     * is saved as progress and the position moves one further. Example: wrapper index 3 on that
     * first call gives position 4, unlocks wrapper 3, refreshes and scrolls to adapter item 4 and
     * sets currentSlideIndex to 4.
     */
    private void showNextSlide(SlideWrapper slide) {
        int indexInStory = 0;
        int position = 0;

        // Find the index of next slide in the story
        for (int i = 0; i < slideWrappers.size(); i++) {
            SlideWrapper slideWrapper = slideWrappers.get(i);
            if (slideWrapper == slide) {
                position = i;
                indexInStory = story.buildSlideList().indexOf(slide.getSlide());
                break;
            }
        }

        if (!firstSlideShown) {
            // The Crashlytics keys are attached only when the slide is absent from the full story
            // list. The -1 is still saved, and loadSlides reads -1 as the story's last slide.
            if (indexInStory < 0) {
                CustomKeysAndValues crashlyticsCustomData = new CustomKeysAndValues.Builder()
                        .putString("StoryId", story.getId())
                        .putInt("StorySlidesCount", story.buildSlideList().size())
                        .putString("NextSlideWrapper", slide.toString())
                        .putInt("SlideWrappersSize", slideWrappers.size())
                        .build();
                FirebaseCrashlytics.getInstance().setCustomKeys(crashlyticsCustomData);
            }
            AppPreferences.setLastUnlockedStoryNumber(story.getId(), indexInStory);

            position++;
            firstSlideShown = true;
        }

        StoryAdapter adapter = (StoryAdapter) recyclerView.getAdapter();
        // A detached adapter (onDetach sets it to null) makes this rebuild the whole list instead of
        // scrolling.
        if (adapter == null) {
            loadSlides();
            return;
        }

        // Only the upper end is checked. The wrapper at position - 1 is the one shown by adapter
        // item position.
        if (position - 1 < slideWrappers.size()) {
            slideWrappers.get(position - 1).setUnlocked(true);
        }
        adapter.notifyItemChanged(position);

        smoothScrollToSlide(position);

        currentSlideIndex = position;
        hideTutorial();
        // The adapter position is logged as the level number.
        GameEventLogger.logEventWithItem(GameEventLogger.AnalyticsEvent.LevelStarted, String.valueOf(position));
    }

    /**
     * Returns a scroller that stops with the target card centred. It returns null when the layout
     * manager cannot supply scroll vectors, and smoothScrollToSlide then does nothing. pad is
     * added twice along each scrollable axis; smoothScrollToSlide passes 0.
     */
    private LinearSmoothScroller createSmoothScroller(final RecyclerView recyclerView, @NonNull final RecyclerView.LayoutManager layoutManager, final int pad) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }

        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                // Replaces the default edge snapping with the centring distance from
                // computeSnapDistances. When the computed time is 0, as for a card already
                // centred, the action is left unchanged.
                int[] snapDistances = computeSnapDistances(layoutManager, targetView);
                int dx = snapDistances[0];
                int dy = snapDistances[1];
                if (layoutManager.canScrollHorizontally()) dx += 2 * pad;
                if (layoutManager.canScrollVertically()) dy += 2 * pad;
                // The time follows the longer of the two axes and uses the scroller's decelerating
                // timing.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This is 40 ms per inch of travel, since densityDpi is pixels per inch. At 440
                // dpi that is about 0.091 ms per pixel, so 1100 pixels take about 100 ms before
                // the deceleration stretch is applied.
                return 40f / (float) displayMetrics.densityDpi;
            }
        };
    }

    /**
     * Returns {dx, dy}; an axis the layout manager cannot scroll stays 0. The custom layout
     * managers report no scrolling while the tutorial is visible, so both values are then 0.
     */
    private int[] computeSnapDistances(@NonNull RecyclerView.LayoutManager layoutManager,
                                       @NonNull View targetView) {
        final int[] out = new int[2];
        // canScrollHorizontally() guards the x distance and canScrollVertically() the y distance.
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(layoutManager, targetView, OrientationHelper.createHorizontalHelper(layoutManager));
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(layoutManager, targetView, OrientationHelper.createVerticalHelper(layoutManager));
        }
        return out;
    }

    /**
     * Signed distance from the container centre to the child centre along one axis; a positive
     * value means the child lies past the centre. Example: a child starting at 900 with width 400
     * has its centre at 1100. With clipToPadding, no padding and 1080 pixels of space, the
     * container centre is 540, giving 560.
     */
    private int distanceToCenter(@NonNull RecyclerView.LayoutManager layoutManager,
                                 @NonNull View targetView,
                                 OrientationHelper helper) {
        final int containerCenter;
        final int childCenter = helper.getDecoratedStart(targetView) + (helper.getDecoratedMeasurement(targetView) / 2);
        if (layoutManager.getClipToPadding()) {
            containerCenter = helper.getStartAfterPadding() + (helper.getTotalSpace() / 2);
        } else {
            // Without clipToPadding the centre is half of the end edge, padding included.
            containerCenter = helper.getEnd() / 2;
        }
        int index = layoutManager.getPosition(targetView);

        int diff = childCenter - containerCenter;

        // An index equal to slideWrappers.size() is the footer after the last slide. A fifth of
        // the footer's height is added, so a 500-pixel footer scrolls 100 pixels further.
        if (index == slideWrappers.size()) {
            diff += footer.getHeight() / 5;
        }

        return diff;
    }

    /**
     * Counts finished slides, assuming they form a prefix of the list. It returns 0 when the list
     * is null or empty or the first slide is unfinished, and the full size when the last slide is
     * finished. Otherwise findFirstLockedSlide binary-searches, so only the first, the last and a
     * logarithmic number of middle slides are queried.
     */
    private int countUnlockedSlides(List<Slide> slides) {
        if (slides == null || slides.isEmpty()) {
            return 0;
        }

        Slide firstSlide = slides.get(0);
        if (!DataManager.getInstance().isFinished(firstSlide.getImageId())) {
            return 0;
        }

        Slide lastSlide = slides.get(slides.size() - 1);
        if (DataManager.getInstance().isFinished(lastSlide.getImageId())) {
            return slides.size();
        }

        return findFirstLockedSlide(slides, 0, slides.size() - 1);
    }

    /**
     * Invariant: the slide at min is finished and the one at max is not. The range halves until
     * they are adjacent, and min + 1 is then the number of finished slides. Example with ten
     * slides, four finished: (0,9) checks 4, unfinished, giving (0,4); 2 is finished, giving
     * (2,4); 3 is finished, giving (3,4), which returns 4.
     */
    private int findFirstLockedSlide(List<Slide> slides, int min, int max) {
        if (max - min == 1) {
            return min + 1;
        }

        // Reached only with max - min of at least 2, so the midpoint lies strictly inside and the
        // range always shrinks.
        int middle = (max + min) / 2;
        Slide midSlide = slides.get(middle);
        if (DataManager.getInstance().isFinished(midSlide.getImageId())) {
            return findFirstLockedSlide(slides, middle, max);
        } else {
            return findFirstLockedSlide(slides, min, middle);
        }
    }

    @Subscribe
    public void onNotEnoughGemsEvent(NotEnoughGemsEvent event) {
        if (listener != null) {
            // Passes the story id and the current adapter position to the host.
            listener.showGemsDialog(story.getId(), currentSlideIndex);
        }
    }

    /**
     * Opens the talk dialog for a slide. On dismissal the slide's card is refreshed; when its
     * branch has an unlocked tail with slides, the tail's slides are spliced in after it.
     */
    @Subscribe
    public void onOnStartDialogButtonEvent(SlideRef event) {
        if (getActivity() == null || recyclerView == null) {
            return;
        }

        Dialog talkDialog = new DialogTalk(getActivity(), story.getId(), event.getSlide());
        talkDialog.setOnDismissListener(dialog -> {
            StoryAdapter adapter = (StoryAdapter) recyclerView.getAdapter();
            if (adapter == null) {
                return;
            }
            if (recyclerView == null) {
                return;
            }

            int positionInStory = 0;

            // Find the index of the slide in the story
            List<SlideWrapper> slides = adapter.getSlides();
            for (SlideWrapper slide : slides) {
                if (slide == null || slide.getDialog() == null || event.getSlide().getDialog() == null) {
                    continue;
                }

                if (event.getSlide().getDialog().getId().equals(slide.getDialog().getId())) {
                    positionInStory = slides.indexOf(slide);
                    break;
                }
            }

            // 0 means no match, or a match at the first item, and the dismissal then changes
            // nothing.
            if (positionInStory <= 0) {
                return;
            }

            ArrayList<Slide> fullStory = story.buildSlideList();
            SlideWrapper slideWrapper = slides.get(positionInStory);
            // Copies the video of full-story slide positionInStory - 1 onto this wrapper.
            slideWrapper.setVideo(fullStory.get(positionInStory - 1).getVideo());

            // Insert the slides of the chosen branch tail
            Branch2 branch = event.getSlide().getDialog().getBranch();
            if (branch != null) {
                // The stored tail id is matched against the three tails in order; a tail is chosen
                // only if its id matches and it has at least one slide.
                String unlockedTailId = AppPreferences.getUnlockedTail(branch.getId());
                if (!TextUtils.isEmpty(unlockedTailId)) {
                    Tail tail = null;
                    if (branch.getTail1() != null && unlockedTailId.equals(branch.getTail1().getId())
                            && branch.getTail1().getSlides() != null && !branch.getTail1().getSlides().isEmpty()) {
                        tail = branch.getTail1();
                    } else if (branch.getTail2() != null && unlockedTailId.equals(branch.getTail2().getId())
                            && branch.getTail2().getSlides() != null && !branch.getTail2().getSlides().isEmpty()) {
                        tail = branch.getTail2();
                    } else if (branch.getTail3() != null && unlockedTailId.equals(branch.getTail3().getId())
                            && branch.getTail3().getSlides() != null && !branch.getTail3().getSlides().isEmpty()) {
                        tail = branch.getTail3();
                    }

                    if (tail != null) {
                        AppPreferences.saveUnlockedTail(branch.getId(), tail.getId(), true);

                        // Each tail slide gets a wrapper built as in loadSlides: finished state
                        // from DataManager, an enabled dialog and any video. The wrappers go into
                        // the adapter list from positionInStory + 1 in tail order, so a two-slide
                        // tail at 5 fills 6 and 7, and into slideWrappers from positionInStory.
                        for (int i = 0; i < tail.getSlides().size(); i++) {
                            Slide slide = tail.getSlides().get(i);

                            SlideWrapper newSlide = new SlideWrapper(slide);
                            if (DataManager.getInstance().isFinished(slide.getImageId())) {
                                newSlide.setFinished(true);
                            }
                            if (slide.getDialog() != null && slide.getDialog().isEnabled()) {
                                newSlide.setDialog(slide.getDialog());
                            }
                            if (slide.getVideo() != null) {
                                newSlide.setVideo(slide.getVideo());
                            }

                            slides.add(positionInStory + 1 + i, newSlide);
                            slideWrappers.add(positionInStory + i, newSlide);
                        }

                        // The wrapper at positionInStory then takes the dialog of full-story slide
                        // positionInStory - 1. The whole list is redrawn because several positions
                        // moved.
                        slides.get(positionInStory).setDialog(fullStory.get(positionInStory - 1).getDialog());

                        adapter.notifyDataSetChanged();
                    } else {
                        // Every other outcome refreshes only the one card.
                        adapter.notifyItemChanged(positionInStory);
                    }
                } else {
                    adapter.notifyItemChanged(positionInStory);
                }
            } else {
                adapter.notifyItemChanged(positionInStory);
            }
        });
        if (getActivity() != null) {
            talkDialog.show();
        }
    }

    @Subscribe
    public void onResetEvent(ResetEvent event) {
        if (story != null) {
            // The story's progress was reset: rebuild the list from the stored progress.
            loadSlides();
        }
    }

    /**
     * Handles a slide unlocked by energy or a video. A pending locked slide is unlocked and
     * scrolled to. An unlocked one with no dialog, or a completed dialog, is started. One with an
     * uncompleted dialog reopens the talk dialog. With nothing pending, 20 energy is added
     * instead.
     */
    @Subscribe
    public void onNextSlideUnlockedEvent(SlideUnlockedEvent event) {
        if (pendingSlideWrapper != null) {
            if (!pendingSlideWrapper.isUnlocked()) {
                showNextSlide(pendingSlideWrapper);
            } else if (pendingSlideWrapper.getDialog() == null || pendingSlideWrapper.getDialog().isCompleted()) {
                onStartButtonClicked(new SlideList(pendingSlideWrapper));
            } else {
                onOnStartDialogButtonEvent(new SlideRef(pendingSlideWrapper));
            }
            // Cleared after use, so a later unlock event adds energy instead of repeating this.
            pendingSlideWrapper = null;
        } else {
            EnergyManager.getInstance().addEnergy(20);
        }
    }

    @Subscribe
    public void onOnStartVideoButtonEvent(SlideBox event) {
        if (getActivity() == null || recyclerView == null) {
            return;
        }

        videoDialog = new VideoDialog(getActivity(), story.getId(), event.getSlide());
        videoDialog.setOnDismissListener(dialog -> {
            StoryAdapter adapter = (StoryAdapter) recyclerView.getAdapter();
            if (adapter == null) {
                return;
            }

            int positionInStory = 0;

            // Find the index of the slide in the story
            List<SlideWrapper> slides = adapter.getSlides();
            if (slides != null) {
                for (SlideWrapper slide : slides) {
                    if (slide == null || slide.getVideo() == null) {
                        continue;
                    }

                    if (event.getSlide().getVideo().getId().equals(slide.getVideo().getId())) {
                        positionInStory = slides.indexOf(slide);
                        break;
                    }
                }
            }

            adapter.notifyItemChanged(positionInStory);
        });
        if (getActivity() != null) {
            videoDialog.show();
        }
    }

    /**
     * Acts only when a chapter is shown, its last slide is finished and it is not the story's last
     * chapter. If the stored last unlocked chapter is below the next chapter's index, that index
     * is saved and the completion dialog opens, posting a sticky ChapterHolder on dismissal;
     * otherwise the holder is posted at once. Example: finishing chapter index 1 with 1 stored
     * saves 2.
     */
    @Subscribe
    public void onEndChapterClickEvent(EndChapterClickEvent event) {
        if (chapter != null && DataManager.getInstance().isFinished(slideWrappers.get(slideWrappers.size() - 1).getSlide().getImageId())) {
            boolean isLastChapter = story.getChapters().indexOf(chapter) >= story.getChapters().size() - 1;
            if (!isLastChapter) {
                if (AppPreferences.getLastUnlockedChapter(story.getId()) < story.getChapters().indexOf(chapter) + 1) {
                    AppPreferences.setLastUnlockedChapter(story.getId(), story.getChapters().indexOf(chapter) + 1);
                    chapterCompletedDialog = new DialogChapterCompleted(getContext(), story, chapter);
                    chapterCompletedDialog.setOnDismissListener(dialog -> {
                        chapterCompletedDialog = null;
                        EventBus.getDefault().postSticky(new ChapterHolder(chapter));
                    });
                    chapterCompletedDialog.show();
                    nextChapterText.setText(getString(R.string.next_chapter));
                } else {
                    EventBus.getDefault().postSticky(new ChapterHolder(chapter));
                }
            }
        }
    }

    /**
     * Does nothing unless the overlay is visible; hiding it also lets the layout managers scroll
     * again.
     */
    private void hideTutorial() {
        if (tutorialContainer.getVisibility() == View.VISIBLE) {
            tutorialContainer.setVisibility(View.GONE);
            if (tutorialAnimator != null) {
                tutorialAnimator.cancel();
                tutorialAnimator = null;
            }
        }
    }

    @Subscribe
    public void onHideStoryTutorialEvent(HideStoryTutorialEvent event) {
        hideTutorial();
    }

    /**
     * Restarts a video dialog that is still showing; onStop stops it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (videoDialog != null && videoDialog.isShowing()) {
            videoDialog.playVideo();
        }
    }

    /**
     * Stops playback while the fragment is not visible; this pairs with onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (videoDialog != null && videoDialog.isShowing()) {
            videoDialog.stopVideo();
        }
    }

    /**
     * Undoes what onAttach and the handlers set up. It unregisters from the event bus, cancels the
     * hand animation, dismisses every dialog it holds and schedules the music clearing. Detaching
     * the adapter makes a later showNextSlide rebuild the list, and the null listener makes
     * handlers skip host calls.
     */
    @Override
    public void onDetach() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (tutorialAnimator != null) {
            tutorialAnimator.cancel();
            tutorialAnimator = null;
        }

        if (videoDialog != null) {
            if (videoDialog.isShowing()) {
                videoDialog.dismiss();
            }
            videoDialog = null;
        }

        if (chapterCompletedDialog != null && chapterCompletedDialog.isShowing()) {
            chapterCompletedDialog.dismiss();
        }
        chapterCompletedDialog = null;

        if (musicSettingsDialog != null) {
            if (musicSettingsDialog.isShowing()) {
                musicSettingsDialog.dismiss();
            }
            musicSettingsDialog = null;
        }

        if (descriptionDialog != null && descriptionDialog.isShowing()) {
            descriptionDialog.dismiss();
        }
        descriptionDialog = null;

        if (proofDialog != null && proofDialog.isShowing()) {
            proofDialog.dismiss();
        }
        proofDialog = null;

        // The request carries the story id and audio as input and is named "story_music_" plus the
        // id, for example "story_music_42". The same name goes to cancelAllWorkByTag just before enqueue.
        if (story != null) {
            Data inputData = new Data.Builder()
                    .putString("story_id_key", story.getId())
                    .putString("story_audio_key", story.getAudio())
                    .build();

            // The work runs two days after this detach. A pending request with the same tag is
            // dropped first, so each detach restarts that delay.
            OneTimeWorkRequest clearNonPremiumStoryMusicWork = new OneTimeWorkRequest.Builder(ClearStoryMusicWorker.class)
                    .addTag("story_music_" + story.getId())
                    .setInitialDelay(2L, TimeUnit.DAYS)
                    .setInputData(inputData)
                    .build();
            WorkManager.getInstance(App.getInstance()).cancelAllWorkByTag("story_music_" + story.getId());
            WorkManager.getInstance(App.getInstance()).enqueue(clearNonPremiumStoryMusicWork);
        }

        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }

        listener = null;

        super.onDetach();
    }

    @Subscribe
    public void onShowViewImageDialogEvent(LevelPreview event) {
        hideTutorial();
    }

    /**
     * Starts the given slide only if it is one of this list's wrappers, matched by identity. It
     * posts SlideStartedEvent, records the story and the slide's index in the full story list in
     * the public static fields, and starts the story's own music unless default music is chosen.
     * It then opens GameActivity; firstSlideShown is reset so the next showNextSlide saves
     * progress.
     */
    @Subscribe
    public void onStartButtonClicked(SlideList event) {
        SlideWrapper slideWrapper = event.getSlide();
        for (int i = 0; i < slideWrappers.size(); i++) {
            SlideWrapper sw = slideWrappers.get(i);
            if (sw != slideWrapper) {
                continue;
            }

            GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.SlideStarted);
            EventBus.getDefault().post(new SlideStartedEvent());

            FragmentSlideList.lastStory = story;
            int indexInStory = story.buildSlideList().indexOf(sw.getSlide());
            lastSlideIndex = indexInStory;

            if (!TextUtils.isEmpty(story.getAudio()) && !AppPreferences.isUseDefaultMusic()) {
                SoundManager.playStoryMusic(story);
                musicStarted = true;
            }

            firstSlideShown = false;
            if (getContext() != null) {
                Intent startIntent = GameActivity.createStartIntent(getContext());
                getContext().startActivity(startIntent);
            }

            break;
        }
    }

    /**
     * Unlocks and scrolls to the slide after the one carried by the event.
     */
    @Subscribe
    public void onNextButtonClicked(SlideDeck event) {
        showNextSlide(event.getSlide());
    }

    /**
     * When slides-for-video is enabled, the slide is kept in pendingSlideWrapper for
     * onNextSlideUnlockedEvent. fromVideoAd is true whenever a pending slide is held, including
     * one left from an earlier event.
     */
    @Subscribe
    public void onNotEnoughEnergyEvent(SlideCarrier event) {
        if (RemoteConfig.getInstance().isSlideForVideoEnabled()) {
            pendingSlideWrapper = event.getSlide();
        }

        if (listener != null) {
            listener.showEnergyDialog(story, currentSlideIndex, pendingSlideWrapper != null);
        }
    }

    // Scrolls to the given slide index once the list is laid out
    private void scrollToSlide(final int indexInStory) {
        // Posted so the root view has its size. The offset places the card away from the start
        // edge by a share of the extra length: portrait 1080x1920 gives (1920 - 1080) / 4 = 210
        // pixels, and landscape 1920x1080 gives (1920 - 1080) / 2 = 420 pixels.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (isPortrait) {
                    // Portrait orientation: the first slide is not scrolled to
                    if (indexInStory == 1) {
                        return;
                    }

                    LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    llm.scrollToPositionWithOffset(indexInStory, Math.round((rootView.getHeight() - rootView.getWidth()) / 4.0f));
                } else {
                    LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    llm.scrollToPositionWithOffset(indexInStory, Math.round((rootView.getWidth() - rootView.getHeight()) / 2.0f));
                }
            }
        });
    }

    //Smoothly scrolls to the given slide index
    private void smoothScrollToSlide(final int indexInStory) {
        // With pad 0 the card is centred exactly, except for the footer shift; without a scroller
        // nothing moves.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        final RecyclerView.SmoothScroller smoothScroller = createSmoothScroller(recyclerView, layoutManager, 0);
        if (smoothScroller != null) {
            smoothScroller.setTargetPosition(indexInStory);
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }

    @Subscribe
    public void startEnergyAnimation(ViewRef viewRef) {
        if (listener != null) {
            // Hands the event's view to the host, which runs the energy animation.
            listener.onAnimateEnergy(viewRef.getView());
        }
    }

    private void stopEnergyAnimation() {
        if (listener != null) {
            listener.stopAnimation();
        }
    }

    /**
     * Loads the slides based on current story.
     */
    public void loadSlides() {
        // Returns early when no story is set, and later when a custom story has no slide for the
        // chapter; in both cases the previous list stays.
        if (story == null) {
            return;
        }
        // isChapter tells the adapter whether another chapter follows the shown slides.
        boolean isChapter = false;

        List<Slide> notFilteredSlides = story.buildSlideList();
        List<Slide> slides = notFilteredSlides;

        if (chapter != null) {
            // Custom stories mark a chapter start with a chapter id on its first slide. The loop
            // collects from the slide with this chapter's id up to, but not including, the next
            // slide that has any chapter id.
            if (story.isCustomStory()) {
                slides = null;
                boolean isChapterFound = false;
                for (int i = 0; i < notFilteredSlides.size(); i++) {
                    Slide s = notFilteredSlides.get(i);
                    if (chapter.getId().equals(s.getChapterId())) {
                        slides = new ArrayList<>();
                        slides.add(s);
                        for (int j = i + 1; j < notFilteredSlides.size(); j++) {
                            s = notFilteredSlides.get(j);
                            if (s.getChapterId() != null) {
                                isChapter = true;
                                isChapterFound = true;
                                break;
                            }
                            slides.add(s);
                        }
                        if (!isChapterFound) {
                            isChapter = false;
                        }
                        break;
                    }
                }
            } else {
                // Other stories give each chapter a 1-based slide number. Example: chapters
                // starting at 1, 6 and 11 make the second chapter the slides from
                // getSlides().get(5) up to, not including, get(10). The last chapter runs to the
                // end of the list.
                List<Chapter> chapters = story.getChapters();
                Slide startSlide = story.getSlides().get(chapter.getSlideNumber() - 1);
                if (chapters.indexOf(chapter) == chapters.size() - 1) {
                    isChapter = false;
                    slides = notFilteredSlides.subList(notFilteredSlides.indexOf(startSlide), notFilteredSlides.size());
                } else {
                    Chapter nextChapter = chapters.get(chapters.indexOf(chapter) + 1);

                    if (nextChapter.getSlideNumber() - 1 < story.getSlides().size()) {
                        Slide nextSlide = story.getSlides().get(nextChapter.getSlideNumber() - 1);
                        isChapter = true;
                        slides = notFilteredSlides.subList(notFilteredSlides.indexOf(startSlide), notFilteredSlides.indexOf(nextSlide));
                    } else {
                        // When the next chapter starts beyond the slides, chapter is cleared and
                        // the full list is kept.
                        isChapter = false;
                        chapter = null;
                    }
                }
            }
        }

        if (slides == null) {
            return;
        }

        // A fresh list each time; the adapter created below holds it.
        slideWrappers = new ArrayList<>();

        int numUnlocked = countUnlockedSlides(slides);

        for (int i = 0; i < slides.size(); i++) {
            Slide slide = slides.get(i);
            SlideWrapper slideWrapper = new SlideWrapper(slide);

            // Only enabled dialogs are attached, so a disabled one counts as no dialog in the
            // handlers that check getDialog().
            if (slide.getDialog() != null && slide.getDialog().isEnabled()) {
                slideWrapper.setDialog(slide.getDialog());
            }

            if (slide.getVideo() != null) {
                slideWrapper.setVideo(slide.getVideo());
            }

            slideWrappers.add(slideWrapper);
        }

        // Mark the finished slides
        int numSlidesToShow = -1;
        // numSlidesToShow ends as numUnlocked - 1, or stays -1 when nothing is finished.
        for (int i = 0; i < numUnlocked; i++) {
            SlideWrapper slideWrapper = slideWrappers.get(i);
            if (!slideWrapper.isFinished()) {
                slideWrapper.setFinished(true);
            }
            numSlidesToShow = i;
        }

        // An index into the full story list, saved by showNextSlide. It is clamped to the last
        // slide, and -1 stands for the last slide.
        int lastUnlockedStorySlide = AppPreferences.getLastUnlockedStoryNumber(story.getId());

        if (lastUnlockedStorySlide >= notFilteredSlides.size()) {
            lastUnlockedStorySlide = notFilteredSlides.size() - 1;
        }

        // Converted to an index in the shown list. If that slide lies outside this chapter the
        // result is -1, which falls back to the last finished slide and then to 0.
        int indexInStory = slides.indexOf(notFilteredSlides.get((lastUnlockedStorySlide == -1) ? (notFilteredSlides.size() - 1) : lastUnlockedStorySlide));
        if (indexInStory == -1) {
            indexInStory = numSlidesToShow;
        }

        if (indexInStory == -1) {
            indexInStory = 0;
        }

        if (numSlidesToShow >= slideWrappers.size()) {
            numSlidesToShow = slideWrappers.size() - 1;
        }

        // The unlocked index is never behind the finished prefix and never past the end of the
        // list.
        if (indexInStory < numSlidesToShow) {
            indexInStory = numSlidesToShow;
        }
        int lastUnlockedIndex = indexInStory >= slideWrappers.size() ? slideWrappers.size() - 1 : indexInStory;

        for (int i = 0; i <= lastUnlockedIndex; i++) {
            slideWrappers.get(i).setUnlocked(true);
        }

        // Example: five shown slides with two finished (numSlidesToShow 1) and a stored slide at
        // shown index 2 give lastUnlockedIndex 2. Wrappers 0 to 2 are unlocked and
        // currentSlideIndex becomes 3, the adapter position of wrapper 2.
        currentSlideIndex = lastUnlockedIndex + 1;

        // Local stories use a drawable resource; remote ones get a top-to-bottom gradient parsed
        // from their two colour strings.
        if (FragmentSlideList.story instanceof StoryLocal) {
            StoryLocal story = (StoryLocal) FragmentSlideList.story;
            rootView.setBackgroundResource(story.getBackgroundResId());
        } else if (FragmentSlideList.story instanceof StoryRemote) {
            StoryRemote story = (StoryRemote) FragmentSlideList.story;
            GradientDrawable backgroundGradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{
                            StoryLoader.parseColorSafe(story.getBackgroundGradientColorStart()),
                            StoryLoader.parseColorSafe(story.getBackgroundGradientColorEnd())
                    });

            backgroundGradient.setCornerRadius(0f);

            rootView.setBackground(backgroundGradient);
        }

        // Read here, before the layout manager is chosen below.
        isPortrait = App.getInstance().getResources().getBoolean(R.bool.portrait);

        // Start the end story sequence
        if (currentSlideIndex == slides.size() && story.isReleased() && !AppPreferences.isStoryFinished(story.getId())
                && DataManager.getInstance().isFinished(notFilteredSlides.get(notFilteredSlides.size() - 1).getImageId())) {
            // The finished flag set here keeps the end dialog to one showing per story.
            // currentSlideIndex equals the shown count only when the last shown slide is unlocked,
            // and the whole story's last slide must also be finished. The dialog waits one second.
            AppPreferences.setStoryFinished(story.getId(), true);
            recyclerView.postDelayed(this::showEndStoryDialog, 1000);
        }

        // Index of the first shown slide in the whole story
        int firstSlideIndex = notFilteredSlides.indexOf(slideWrappers.get(0).getSlide());

        // A -1 (first shown slide not found in the story) becomes 0 before it is passed to the
        // adapter.
        if (firstSlideIndex < 0) {
            firstSlideIndex = 0;
        }

        // The adapter also receives the id of the last finished slide, or null when none is
        // finished, and isChapter.
        StoryAdapter slidesAdapter = new StoryAdapter(slideWrappers, story.getId(),
                numUnlocked == 0 ? null : slides.get(numUnlocked - 1).getId(), isChapter, firstSlideIndex);
        // Both layout managers refuse to scroll along their axis while the tutorial overlay is
        // visible, so only the highlighted card stays usable.
        if (!isPortrait) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return tutorialContainer.getVisibility() != View.VISIBLE;
                }
            });
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return tutorialContainer.getVisibility() != View.VISIBLE;
                }
            });
        }
        recyclerView.setAdapter(slidesAdapter);
        // Jumps without animation to currentSlideIndex. The next line turns off change animations,
        // so notifyItemChanged redraws a card in place without a cross-fade.
        scrollToSlide(currentSlideIndex);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Without the premium purchase, any energy animation running on the host is stopped.
        if (!AppPreferences.hasPremiumSku()) {
            stopEnergyAnimation();
        }

        // Show the zoom tutorial once
        if (!AppPreferences.isStoryZoomTutorialShown() && numSlidesToShow == 1) {
            // Shown once ever, and only when exactly two slides are finished (numSlidesToShow 1).
            // The delay lets the cards lay out before the highlight reads their positions.
            AppPreferences.markStoryZoomTutorialShown();
            recyclerView.postDelayed(() -> showTutorialHighlight(lastUnlockedIndex), 1000);
        }

        if (!TextUtils.isEmpty(story.getAudio()) && !AppPreferences.isUseDefaultMusic()) {
            // Another story's music is stopped here; playStoryMusic then runs either way.
            // musicStarted being true keeps music started from onStartButtonClicked running.
            if (SoundManager.getCurrentStory() == null || !story.getId().equals(SoundManager.getCurrentStory().getId())) {
                if (!musicStarted) {
                    SoundManager.setCurrentStory(story);
                    SoundManager.stopMusic();
                }
            }
            SoundManager.playStoryMusic(story);
        }

        // A pending highlight opens the matching description. Characters take precedence over
        // proofs, only the first name is used, and the used fields are cleared even when no
        // description matches.
        boolean hasHandledPendingHighlight = false;
        if (pendingHighlightText != null) {
            if (pendingCharacterNames != null && !pendingCharacterNames.isEmpty()) {
                hasHandledPendingHighlight = showCharacterDescription(story, pendingCharacterNames.get(0), pendingHighlightText);
                pendingHighlightText = null;
                pendingCharacterNames = null;
            } else if (pendingProofNames != null && !pendingProofNames.isEmpty()) {
                hasHandledPendingHighlight = showProofDescription(story, pendingProofNames.get(0), pendingHighlightText);
                pendingHighlightText = null;
                pendingProofNames = null;
            }
        }

        // Skipped when a description dialog was opened.
        if (listener != null && !hasHandledPendingHighlight) {
            listener.onSlidesLoaded();
        }

        // Shown once, when the finished-levels count is exactly 1.
        if (!AppPreferences.isMusicSettingsShown() && AppPreferences.getFinishedLevelsCount() == 1) {
            AppPreferences.setMusicSettingsShown();
            musicSettingsDialog = new DialogMusicSettings(getActivity(), story);
            musicSettingsDialog.show();
        }
    }

    /**
     * Shows the end-of-story dialog only if the fragment still has an activity; the achievement
     * update runs either way.
     */
    private void showEndStoryDialog() {
        if (getActivity() != null) {
            Dialog endStoryDialog = new DialogEndStory(getActivity(), story);
            endStoryDialog.setOnDismissListener(this::onEndStoryDismissed);
            endStoryDialog.show();
        }
        AchievementManager.updateAchievement800();
    }

    /**
     * Chains the rating dialog after the end dialog, unless the fragment has lost its activity.
     */
    private void onEndStoryDismissed(DialogInterface dialog) {
        if (getActivity() == null) {
            return;
        }

        StoryRateDialog storyRateDialog = new StoryRateDialog(getActivity(), story.getId());
        storyRateDialog.show();
    }

    /**
     * Builds a dimmed full-size mask with a clear hole over the card at adapter position
     * indexInStory + 1, which is wrapper indexInStory. It then shows the mask with an animated
     * hand.
     */
    private void showTutorialHighlight(int indexInStory) {
        int width = rootView.getWidth();
        int height = rootView.getHeight();
        // Falls back to the display size when the root has not been laid out yet.
        if (width == 0 || height == 0) {
            DisplayMetrics displayMetrics = App.getInstance().getResources().getDisplayMetrics();
            width = displayMetrics.widthPixels;
            height = displayMetrics.heightPixels;
        }

        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(maskBitmap);
        canvas.drawColor(Color.parseColor("#99000000"));

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLEAR mode makes the drawn rectangle fully transparent, which cuts the hole.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(indexInStory + 1);

        int[] pos = new int[2];
        int[] rootViewPos = new int[2];
        int cardWidth = 0;
        int cardHeight = 0;
        // If that card is not bound yet, pos stays {0,0} and the size 0, giving an empty hole, so
        // every touch is consumed.
        if (holder instanceof StoryAdapter.StoryHolder) {
            StoryAdapter.StoryHolder storyHolder = (StoryAdapter.StoryHolder) holder;
            storyHolder.annotationsContainer.getLocationInWindow(pos);
            cardWidth = storyHolder.annotationsContainer.getWidth();
            cardHeight = storyHolder.annotationsContainer.getHeight();
        }
        rootView.getLocationInWindow(rootViewPos);
        // Converted to root coordinates by subtracting the root's window y; the x is used
        // unchanged.
        RectF rect = new RectF(pos[0], pos[1] - rootViewPos[1], pos[0] + cardWidth, pos[1] + cardHeight - rootViewPos[1]);

        canvas.drawRect(rect, paint);

        // Returning true consumes touches outside the hole, while touches inside pass through to
        // the card.
        tutorialContainer.setOnTouchListener((v, event) -> isTouchOutsideRect(rect, v, event));
        tutorialText.setText(R.string.story_zoom_tutorial_text);

        Drawable d = new BitmapDrawable(App.getInstance().getResources(), maskBitmap);
        tutorialContainer.setBackground(d);

        tutorialContainer.setVisibility(View.VISIBLE);

        // Only the resource's bounds are decoded, which gives the hand's size for the path.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(App.getInstance().getResources(), 2131232259, options);

        Path path = new Path();
        // The hand moves between two points near 60% of the width and 40% of the height. For a
        // 1080x1920 root and a 200x200 image, it goes from (748, 708) to (648, 668).
        path.moveTo(width * 0.6f + options.outWidth * 0.5f, height * 0.4f - options.outHeight / 2.0f + options.outHeight * 0.2f);
        path.lineTo(width * 0.6f, height * 0.4f - options.outHeight / 2.0f);

        // Kept in tutorialAnimator so hideTutorial and onDetach can call i() on it and drop it.
        tutorialAnimator = ViewAnimator.animate(tutorialHand)
                .duration(800L)
                .interpolator(new AccelerateInterpolator())
                .repeatCount(-1)
                .repeatMode(2)
                .scale(1.0f, 0.8f)
                .path(path)
                .start();
    }

    /**
     * Returns true when it consumed the press by hiding the tutorial. Otherwise, for a story with
     * music, it stops that music if it is current, clears musicStarted and the current story, and
     * resumes background music. It then returns false so the host handles the press.
     */
    public boolean onBackPressed() {
        if (tutorialContainer.getVisibility() == View.VISIBLE) {
            hideTutorial();
            return true;
        }
        if (story == null) {
            return false;
        }

        if (!TextUtils.isEmpty(story.getAudio())) {
            if (SoundManager.getCurrentStory() != null
                    && story.getId().equals(SoundManager.getCurrentStory().getId())) {
                SoundManager.stopMusic();
            }
            musicStarted = false;
            SoundManager.setCurrentStory(null);
            SoundManager.playBackgroundMusic();
        }

        return false;
    }

    /**
     * Posts DescriptionTutorialEvent only when this was the first description shown;
     * ListRefreshEvent is posted on every dismissal.
     */
    private static void onDescriptionDismissed(boolean isTutorial, DialogInterface dialogInterface) {
        if (isTutorial) {
            EventBus.getDefault().post(new DescriptionTutorialEvent());
        }
        EventBus.getDefault().post(new ListRefreshEvent());
    }

    /**
     * Same as onDescriptionDismissed, for the proof dialog.
     */
    private static void onProofDismissed(boolean isTutorial, DialogInterface dialogInterface) {
        if (isTutorial) {
            EventBus.getDefault().post(new DescriptionTutorialEvent());
        }
        EventBus.getDefault().post(new ListRefreshEvent());
    }

    /**
     * Opens a dialog for the first description of the character whose text contains fragment.
     * Returns false on any missing piece or when no description matches.
     */
    private boolean showCharacterDescription(BaseStory story, String characterId, String fragment) {
        if (characterId == null || fragment == null) {
            return false;
        }

        LinkedHashMap<String, Character2> characters = story.getCharacters();
        if (characters == null) {
            return false;
        }

        Character2 character = characters.get(characterId);
        if (character == null) {
            return false;
        }

        List<Description> descriptions = character.getDescriptions();
        if (descriptions == null || descriptions.isEmpty()) {
            return false;
        }

        for (Description description : descriptions) {
            if (TextUtils.isEmpty(description.getText())) {
                continue;
            }

            if (!description.getText().contains(fragment)) {
                continue;
            }

            // Read before it is set, so isTutorial is true only for the first description ever
            // shown; proof descriptions share this flag.
            boolean isTutorial = !AppPreferences.isCharacterTutorialShown();
            AppPreferences.setCharacterTutorialShown(true);

            descriptionDialog = new DescriptionDialog(getContext(), story, character, description, fragment);
            descriptionDialog.setOnDismissListener(dialogInterface -> onDescriptionDismissed(isTutorial, dialogInterface));
            descriptionDialog.show();
            return true;
        }

        return false;
    }

    /**
     * Mirror of showCharacterDescription over the story's proofs, sharing the same tutorial flag.
     */
    private boolean showProofDescription(BaseStory story, String proofId, String fragment) {
        if (proofId == null || fragment == null) {
            return false;
        }

        LinkedHashMap<String, Proof2> proofs = story.getProofs();
        if (proofs == null) {
            return false;
        }

        Proof2 proof = proofs.get(proofId);
        if (proof == null) {
            return false;
        }

        List<Description> descriptions = proof.getDescriptions();
        if (descriptions == null || descriptions.isEmpty()) {
            return false;
        }

        for (Description description : descriptions) {
            if (TextUtils.isEmpty(description.getText())) {
                continue;
            }

            if (!description.getText().contains(fragment)) {
                continue;
            }

            boolean isTutorial = !AppPreferences.isCharacterTutorialShown();
            AppPreferences.setCharacterTutorialShown(true);

            proofDialog = new DescriptionProofDialog(getContext(), story, proof, description, fragment);
            proofDialog.setOnDismissListener(dialogInterface -> onProofDismissed(isTutorial, dialogInterface));
            proofDialog.show();
            return true;
        }

        return false;
    }

    // Callbacks implemented by the hosting activity
    public interface SlideListListener {
        /**
         * currentSlide is the adapter position held in currentSlideIndex.
         */
        void showGemsDialog(String id, int currentSlide);

        /**
         * fromVideoAd is true when a pending slide is waiting for an unlock.
         */
        void showEnergyDialog(BaseStory story, int currentSlide, boolean fromVideoAd);

        void onAnimateEnergy(View view);

        void stopAnimation();

        /**
         * Called at the end of loadSlides unless a pending description dialog was opened.
         */
        void onSlidesLoaded();
    }

}
