/*
 * Feeds a RecyclerView with story slides and shows each slide row's preview, action buttons,
 * particle effects and speech-bubble annotations. The adapter stores the caller's slides as [null,
 * slides..., null], limits the row count to one past the last unlocked slide, and passes each
 * slide with the next non-null slide to StoryHolder.bind. bind sets the row's state from whether
 * the slide is finished, unlocked or locked, and picks which of the dialog, video, next-slide and
 * chapter-end controls to show. Attaching a row starts particles, annotations and button pulses,
 * and detaching cancels them along with any posted runnables. Clicks pass a clickLocked guard and
 * are reported as EventBus events, after energy checks through EnergyManager and RemoteConfig.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.Annotation;
import com.jalsario.premium.coloring.book.model.Conversation;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Level;
import com.jalsario.premium.coloring.book.model.Slide;
import com.jalsario.premium.coloring.book.model.SlideWrapper;
import com.jalsario.premium.coloring.book.model.Video;
import com.jalsario.premium.coloring.book.ui.dialog.BonusGemsDialog;
import com.jalsario.premium.coloring.book.ui.view.PrintTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.support.AppPreferences;
import app.support.EnergyManager;
import app.support.GameEventLogger;
import app.support.PreviewLoader;
import app.support.RemoteConfig;

import app.ui.events.EndChapterClickEvent;
import app.ui.events.FinishEvent;
import app.ui.events.LevelPreview;
import app.ui.events.SlideBox;
import app.ui.events.SlideCarrier;
import app.ui.events.SlideDeck;
import app.ui.events.SlideList;
import app.ui.events.SlidePacket;
import app.ui.events.SlideRef;
import app.ui.events.ViewRef;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.github.florent37.viewanimator.ViewAnimator;

import org.greenrobot.eventbus.EventBus;

import modifiers.ScaleEffect;

import particles.ParticleEmitter;

import jp.wasabeef.picasso.transformations.BlurTransformation;

/**
 * Row view types come from the null sentinels added in the constructor. The leading null is the
 * header row, any other null is a footer row, and each non-null entry is a slide row bound through
 * StoryHolder.
 */
public class StoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the null at position 0. It is inflated from item_story_empty and never bound.
     */
    private final static int DIALOG_POSITION = 1;
    /**
     * View type for every non-null SlideWrapper. It is the only type that onBindViewHolder binds.
     */
    private final static int SLIDE_POSITION = 2;
    /**
     * View type for a null at any position other than 0. That is the trailing sentinel, unless the
     * caller's list itself holds nulls. It is inflated from item_story_bottom.
     */
    private final static int END_SLIDE_POSITION = 3;

    /**
     * Emotion keys that take the speech-bubble branch of addAnnotationGroup. Each positional
     * switch there has a case for every member, and so does the tail-bubble switch. A key added
     * here needs a case in all of them, or its groups hit a default return and are dropped.
     */
    public static final Set<String> EMOTIONS = new HashSet<>(Arrays.asList(
            "love",
            "regular",
            "happy",
            "shocked",
            "suspicious",
            "jealous",
            "proud",
            "envy",
            "anger",
            "fear",
            "sad",
            "sick",
            "excited"
    ));

    /**
     * The one key that takes the THINKING branch of addAnnotationGroup. In that branch the
     * background depends only on the position, not on a per-emotion choice.
     */
    public static final Set<String> THINKING = new HashSet<>(Collections.singletonList(
            "thinking"
    ));

    /**
     * Keys for title annotations. They are accepted only at none_left and none_right, set their
     * own text color, and get a max width of 1000 slide units instead of 700.
     */
    public static final Set<String> TITLES = new HashSet<>(Arrays.asList(
            "title_light",
            "title_dark"
    ));

    /**
     * Always holds a null at index 0 and at the last index, around the caller's slides.
     * getItemCount, getItemViewType and onBindViewHolder all rely on that framing. Any change made
     * through getSlides has to keep both nulls in place, or positions shift and a slide would be
     * typed as a placeholder.
     */
    private final List<SlideWrapper> slides = new ArrayList<>();
    /**
     * Loaded once per adapter and passed to every StoryHolder, so all rows use one Typeface
     * instance for annotation text.
     */
    private final Typeface annotationFont;
    private final String storyKey;
    private final String storyTag;
    /**
     * Passed to each StoryHolder as slideIndex. The holder adds its adapter position to it to pick
     * the energy cost of that row.
     */
    private final int startIndex;
    /**
     * Passed to every bind. It decides whether the last finished slide shows the chapter-end
     * container.
     */
    private final boolean showChapterEnd;

    /**
     * Copies the caller's slides between two null sentinels. For slides A, B and C the internal
     * list is [null, A, B, C, null], size 5, with A at adapter position 1. List index and adapter
     * position are therefore the same number everywhere in this class.
     */
    public StoryAdapter(List<SlideWrapper> slides, String storyKey, String storyTag, boolean showChapterEnd, int startIndex) {
        this.startIndex = startIndex;
        this.slides.add(null);
        this.slides.addAll(slides);
        this.slides.add(null);
        this.storyKey = storyKey;
        this.storyTag = storyTag;
        // The font is resolved once here through the application instance, not per row.
        annotationFont = ResourcesCompat.getFont(App.getInstance(), R.font.annotation_font);
        this.showChapterEnd = showChapterEnd;
    }

    /**
     * Returns the internal list itself, sentinels included. Index i in it is adapter position i.
     */
    public List<SlideWrapper> getSlides() {
        return slides;
    }

    /**
     * Counts rows through the entry right after the last unlocked slide. That entry is either a
     * not-yet-unlocked slide, shown as the next step, or the footer once the last real slide is
     * unlocked.
     */
    @Override
    public int getItemCount() {
        // Stays 0 when no slide is unlocked, which gives min(2, size) rows. That is the header and
        // the first slide, or the header and footer for an empty list.
        int lastActiveSlidePosition = 0;
        for (int i = 0; i < slides.size(); i++) {
            SlideWrapper slide = slides.get(i);
            if (slide != null && slide.isUnlocked()) {
                lastActiveSlidePosition = i;
            }
        }
        // Example: for [null, A unlocked, B unlocked, C locked, null] the last unlocked index is 2
        // and min(4, 5) = 4 rows: header, A, B and C. If C were also unlocked the index is 3 and
        // min(5, 5) = 5 adds the footer. The min keeps the count within the list size.
        return Math.min(lastActiveSlidePosition + 2, slides.size());
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on where the null sits: position 0 is the header, anything later is the
        // footer.
        if (slides.get(position) == null) {
            return position == 0 ? DIALOG_POSITION : END_SLIDE_POSITION;
        }
        return SLIDE_POSITION;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only slide rows carry data. Header and footer holders stay as inflated.
        if (holder.getItemViewType() == SLIDE_POSITION) {
            SlideWrapper slide = slides.get(position);
            SlideWrapper nextSlide = null;
            // Scans forward for the first non-null entry. For the last real slide only the
            // trailing sentinel follows, so nextSlide stays null. The slide found may lie beyond
            // getItemCount, such as a slide two steps past the last unlocked one.
            for (int i = position + 1; i < slides.size(); i++) {
                if (slides.get(i) != null) {
                    nextSlide = slides.get(i);
                    break;
                }
            }
            ((StoryHolder) holder).bind(slide, nextSlide, storyKey, storyTag, showChapterEnd, startIndex);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layout choice follows getItemViewType. Only slide rows get a StoryHolder with the shared
        // annotation font; both sentinel types use the empty PlaceholderHolder.
        if (viewType == SLIDE_POSITION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story, parent, false);
            return new StoryHolder(view, annotationFont);
        } else if (viewType == DIALOG_POSITION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story_empty, parent, false);
            return new PlaceholderHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story_bottom, parent, false);
            return new PlaceholderHolder(view);
        }
    }


    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Restarts particles, annotations and button pulses whenever a slide row enters the window,
     * including when it scrolls back into view, because pauseAnimations tore them down on detach.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof StoryHolder) {
            ((StoryHolder) holder).resumeAnimations();
        }
    }

    /**
     * Cancels animators, clears particles and bubbles and drops posted runnables, so nothing keeps
     * running for a row that is off screen.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof StoryHolder) {
            ((StoryHolder) holder).pauseAnimations();
        }
    }

    /**
     * One slide row. bind sets its state, resumeAnimations and pauseAnimations start and stop its
     * running visuals, and user actions leave as EventBus events. ButterKnife injects the
     * annotated views in the constructor.
     */
    @SuppressLint("NonConstantResourceId")
    public static class StoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.previewView)
        public ImageView previewView;
        /**
         * Screen density, read once at construction. dp multiplies by it.
         */
        private final float density;
        @BindView(R.id.startButton)
        TextView startButton;
        @BindView(R.id.nextButton)
        View nextButton;
        @BindView(R.id.nextButtonContainer)
        View nextButtonContainer;
        @BindView(R.id.nextButtonText)
        TextView nextBtnText;
        @BindView(R.id.videoContainer)
        ViewGroup videoContainer;
        @BindView(R.id.dialogContainer)
        ViewGroup dialogContainer;
        @BindView(R.id.dialogPrice)
        TextView dialogPrice;
        @BindView(R.id.dialogPriceIcon)
        ImageView dialogPriceIcon;
        @BindView(R.id.dialogAdsIcon)
        ImageView dialogAdsIcon;
        @BindView(R.id.energyPrice)
        TextView energyPrice;
        @BindView(R.id.finishButtonContainer)
        View finishButtonContainer;
        @BindView(R.id.chapterButton)
        ViewGroup chapterBtn;
        @BindView(R.id.chapterContainer)
        ViewGroup chapterContainer;
        @BindView(R.id.dialogTitle)
        TextView dialogTitle;
        @BindView(R.id.startDialogButton)
        ViewGroup startDialogButton;
        @BindView(R.id.previewViewContainer)
        ViewGroup previewViewContainer;
        @BindView(R.id.annotationsContainer)
        public FrameLayout annotationsContainer;
        @BindView(R.id.particleView)
        ViewGroup particleView;
        @BindView(R.id.resetButton)
        View resetButton;
        @BindView(R.id.lockContainer)
        View lockContainer;
        @BindView(R.id.tutorialHand)
        ImageView tutorialHand;
        /**
         * Emitters started by playParticles for the bound slide. clearParticles stops each one
         * before emptying the list.
         */
        private final List<ParticleEmitter> particleEffects = new ArrayList<>();
        private final Typeface typeface;

        /**
         * Slide set by the most recent bind. The posted annotation runnables and the click
         * handlers read it when they run, so they act on whatever bind set last.
         */
        private SlideWrapper slide;
        /**
         * First non-null slide after this one in the adapter list, or null for the last slide. It
         * decides between the next button and the chapter end, and it is the payload of the
         * next-slide events.
         */
        private SlideWrapper nextSlide;
        /**
         * Story key passed to bind. It is checked with AppPreferences.isStoryUnlocked and used
         * when logging spent energy.
         */
        private String storyKey;
        /**
         * Set by each click handler and cleared by unlockRunnable after a delay, or by
         * resumeAnimations. Taps within that window return at once.
         */
        private boolean clickLocked;
        /**
         * Animator handles are kept so they can be cancelled before a new one starts or when the
         * row detaches. The pulse animators repeat without end, so an uncancelled one would keep
         * running.
         */
        private ViewAnimator previewAnimator;
        private ViewAnimator nextButtonAnimator;
        private ViewAnimator startButtonAnimator;
        private ViewAnimator dialogAnimator;
        /**
         * Read from a boolean resource at construction. setItemVisible uses it to pick which axis
         * fills the parent.
         */
        private final boolean isPortrait;
        /**
         * Remembers, across binds of the same slide, whether the video was already complete at the
         * previous bind. The first rebind after completion sees false and animates the finished
         * container out. Later binds see true and skip the animation.
         */
        private boolean videoShown;
        /**
         * Same rule as videoShown, applied to the slide's dialog.
         */
        private boolean conversationShown;
        /**
         * Base index from the adapter's startIndex. It is added to getBindingAdapterPosition when
         * asking EnergyManager for a cost.
         */
        private int slideIndex;

        /**
         * True only when the bound slide is finished. It gates particles and annotations in
         * resumeAnimations and in both annotation starters.
         */
        boolean isActive = false;
        /**
         * True when the slide id matches the adapter's tag. Such a row shows annotations after 400
         * ms with fades; other finished rows print them at once.
         */
        boolean isCurrentStory = false;

        /**
         * Posted with a delay by each click handler. pauseAnimations removes it from itemView,
         * leaving clickLocked for resumeAnimations to clear.
         */
        private final Runnable unlockRunnable = new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        };

        /**
         * Posted 400 ms after attach for the current story's slide. It splits the annotations into
         * groups and starts the timed chain through showGroupDelayed.
         */
        private final Runnable showAnnotationsRunnable = new Runnable() {
            @Override
            public void run() {
                // Rechecked when the runnable actually runs, since a bind in between may have
                // switched the row to a slide that is not finished.
                if (isActive) {
                    List<Annotation> annotations = slide.getSlide().getAnnotations();

                    long annotationDelay;
                    // Fade length for each group's first bubble: 600 ms when the slide has up to 3
                    // annotations, 450 ms otherwise. The count is of annotations, not groups.
                    if (annotations.size() <= 3) {
                        annotationDelay = 600;
                    } else {
                        annotationDelay = 450;
                    }

                    // group annotations by "---continue---" key
                    List<Annotation> annotationList = slide.getSlide().getAnnotations();
                    // Each group starts at one entry and takes in the following entries whose
                    // emotion is one of the three continue markers. Every entry keeps its original
                    // index, which bonus tracking uses. Example: emotions [happy, ---continue---,
                    // sad, --- continue ↓ ---, love] give [[happy#0, marker#1], [sad#2, marker#3],
                    // [love#4]].
                    List<List<Pair<Annotation, Integer>>> annotationGroupList = new ArrayList<>();
                    int i = 0;
                    while (i < annotationList.size()) {
                        List<Pair<Annotation, Integer>> annotationGroup = new ArrayList<>();
                        // The do-while always takes at least one entry, so the entry at index 0
                        // starts a group even when it is itself a marker.
                        do {
                            Annotation annotation = annotationList.get(i);
                            annotationGroup.add(Pair.create(annotation, i));
                            i++;
                        } while (i < annotationList.size() && (annotationList.get(i).getEmotion().equals("---continue---")
                                || annotationList.get(i).getEmotion().equals("--- continue ↑ ---")
                                || annotationList.get(i).getEmotion().equals("--- continue ↓ ---")));
                        annotationGroupList.add(annotationGroup);
                    }

                    // Nothing is scheduled for a slide without annotations.
                    if (annotationGroupList.size() > 0) {
                        // The first group gets start delay 0 and fade length annotationDelay.
                        // scheduleNextGroup raises the start delay for each later group.
                        showGroupDelayed(annotationGroupList, 0, annotationDelay, 0);
                    }
                }
            }
        };

        /**
         * ButterKnife fills every view field before anything else reads them.
         */
        StoryHolder(View itemView, Typeface typeface) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            density = App.getInstance().getResources().getDisplayMetrics().density;
            this.typeface = typeface;

            // Orientation comes from a resource qualifier and stays fixed for this holder's
            // lifetime.
            isPortrait = itemView.getResources().getBoolean(R.bool.portrait);
        }

        /**
         * Builds one bubble group. The first annotation's emotion and position pick the
         * background, anchor margins, gravity, padding and max width, and later entries become
         * hidden tail bubbles styled after the first emotion. Views are chained so each finished
         * print reveals the next. The last one calls onAnnotationFinished, whose endGroupListener
         * starts the next group. A return before the views are added leaves this group unseen and
         * never calls endGroupListener, so the slide's later groups are not shown either.
         */
        @SuppressLint("RtlHardcoded")
        private void addAnnotationGroup(List<Pair<Annotation, Integer>> annotations, long delay, long nextAnnotationDelay,
                                        View.OnClickListener endGroupListener, boolean isLastGroup) {
            Resources resources = App.getInstance().getResources();
            // Text size in pixels from a dimension resource. It is applied with COMPLEX_UNIT_PX so
            // it is not scaled a second time.
            float annotationTextSize = resources.getDimensionPixelSize(R.dimen.annotation_text_size);

            // Only the first annotation carries layout data. The rest of the group supply text,
            // their pair tag and, for the second entry, the continue direction.
            Annotation firstAnnotation = annotations.get(0).first;
            // we need positions and emotions
            if (TextUtils.isEmpty(firstAnnotation.getPosition()) || TextUtils.isEmpty(firstAnnotation.getEmotion())) {
                return;
            }

            // Vertical stack that holds the first bubble, the tails, or both, depending on
            // addEnabled.
            LinearLayout container = new LinearLayout(itemView.getContext());
            container.setOrientation(LinearLayout.VERTICAL);

            // params anchors a block by its bottom edge at the annotation point, with the margin
            // measured from the container's bottom. paramsTail anchors a block by its top edge at
            // the same point, measured from the top. Each position case chooses the left or right
            // variant of both.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            FrameLayout.LayoutParams paramsTail = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            // The text is set now, but the view shows it only through printText later in the
            // chain.
            PrintTextView annotationTextView = new PrintTextView(itemView.getContext());
            annotationTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, annotationTextSize);
            annotationTextView.setText(firstAnnotation.getText());
            annotationTextView.setTypeface(typeface);
            annotationTextView.setTextColor(Color.WHITE);

            // annotation coordinates are given on a 1600 x 1600 slide
            float ratio = (float) annotationsContainer.getHeight() / 1600f;
            // Becomes false only for top_left and top_right speech bubbles. There the first bubble
            // hangs below the point through paramsTail instead of sitting above it. addEnabled and
            // the tail order both depend on this flag.
            boolean isMainBlock = true;

            if (EMOTIONS.contains(firstAnnotation.getEmotion())) {
                // The position picks the mirrored background set and the side the margins count
                // from. Right-side positions measure the horizontal margin as 1600 - x from the
                // right edge; left-side ones use x from the left edge.
                switch (firstAnnotation.getPosition()) {
                    case "bottom_right":
                        // Every key in EMOTIONS has a case here. The default return only fires for
                        // an emotion outside the set, which the outer check already excludes.
                        switch (firstAnnotation.getEmotion()) {
                            case "jealous":
                                annotationTextView.setBackgroundResource(2131231489);
                                break;
                            case "excited":
                                annotationTextView.setBackgroundResource(2131231278);
                                break;
                            case "sad":
                                annotationTextView.setBackgroundResource(2131232082);
                                break;
                            case "envy":
                                annotationTextView.setBackgroundResource(2131231271);
                                break;
                            case "fear":
                                annotationTextView.setBackgroundResource(2131231378);
                                break;
                            case "love":
                                annotationTextView.setBackgroundResource(2131231771);
                                break;
                            case "sick":
                                annotationTextView.setBackgroundResource(2131232127);
                                break;
                            case "anger":
                                annotationTextView.setBackgroundResource(2131230858);
                                break;
                            case "happy":
                                annotationTextView.setBackgroundResource(2131231431);
                                break;
                            case "proud":
                                annotationTextView.setBackgroundResource(2131232007);
                                break;
                            case "suspicious":
                                annotationTextView.setBackgroundResource(2131232225);
                                break;
                            case "regular":
                                annotationTextView.setBackgroundResource(2131232047);
                                break;
                            case "shocked":
                                annotationTextView.setBackgroundResource(2131232111);
                                break;
                            default:
                                return;
                        }
                        // With ratio 0.5 and a point at x 400, y 1200, the right margin is (1600 -
                        // 400) * 0.5 = 600 px and the bottom margin is (1600 - 1200) * 0.5 = 200
                        // px. The bubble's bottom-right corner sits on the point.
                        params.setMargins(0, 0, (int) ((1600 - firstAnnotation.getX()) * ratio), (int) ((1600 - firstAnnotation.getY()) * ratio));
                        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        // The same point measured from the top: top margin 1200 * 0.5 = 600 px. It
                        // is used when a block must hang below the point.
                        paramsTail.setMargins(0, (int) (firstAnnotation.getY() * ratio), (int) ((1600 - firstAnnotation.getX()) * ratio), 0);
                        paramsTail.gravity = Gravity.TOP | Gravity.RIGHT;
                        // The 20 dp padding is on the bottom for this position. Each position puts
                        // its larger padding on a different side, matching its background set.
                        annotationTextView.setPadding(dp(6), dp(4), dp(6), dp(20));
                        // Max width of 700 slide units, which is 350 px at ratio 0.5.
                        annotationTextView.setMaxWidth(Math.round(700 * ratio));
                        break;
                    // Same margins as bottom_left, but isMainBlock is cleared, so the first bubble
                    // is placed with paramsTail with its top edge on the point.
                    case "top_left":
                        switch (firstAnnotation.getEmotion()) {
                            case "jealous":
                                annotationTextView.setBackgroundResource(2131231490);
                                break;
                            case "excited":
                                annotationTextView.setBackgroundResource(2131231279);
                                break;
                            case "sad":
                                annotationTextView.setBackgroundResource(2131232083);
                                break;
                            case "envy":
                                annotationTextView.setBackgroundResource(2131231272);
                                break;
                            case "fear":
                                annotationTextView.setBackgroundResource(2131231379);
                                break;
                            case "love":
                                annotationTextView.setBackgroundResource(2131231772);
                                break;
                            case "sick":
                                annotationTextView.setBackgroundResource(2131232128);
                                break;
                            case "anger":
                                annotationTextView.setBackgroundResource(2131230859);
                                break;
                            case "happy":
                                annotationTextView.setBackgroundResource(2131231432);
                                break;
                            case "proud":
                                annotationTextView.setBackgroundResource(2131232008);
                                break;
                            case "suspicious":
                                annotationTextView.setBackgroundResource(2131232226);
                                break;
                            case "regular":
                                annotationTextView.setBackgroundResource(2131232048);
                                break;
                            case "shocked":
                                annotationTextView.setBackgroundResource(2131232112);
                                break;
                            default:
                                return;
                        }
                        params.setMargins((int) (firstAnnotation.getX() * ratio), 0, 0, (int) ((1600 - firstAnnotation.getY()) * ratio));
                        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        paramsTail.setMargins((int) (firstAnnotation.getX() * ratio), (int) (firstAnnotation.getY() * ratio), 0, 0);
                        paramsTail.gravity = Gravity.TOP | Gravity.LEFT;
                        // The top_ positions put the larger padding on top.
                        annotationTextView.setPadding(dp(6), dp(20), dp(6), dp(8));
                        annotationTextView.setMaxWidth(Math.round(700 * ratio));
                        isMainBlock = false;
                        break;
                    // Mirror of bottom_right: left margin x * ratio, gravity BOTTOM | LEFT, larger
                    // padding at the bottom.
                    case "bottom_left":
                        switch (firstAnnotation.getEmotion()) {
                            case "jealous":
                                annotationTextView.setBackgroundResource(2131231487);
                                break;
                            case "excited":
                                annotationTextView.setBackgroundResource(2131231276);
                                break;
                            case "sad":
                                annotationTextView.setBackgroundResource(2131232080);
                                break;
                            case "envy":
                                annotationTextView.setBackgroundResource(2131231269);
                                break;
                            case "fear":
                                annotationTextView.setBackgroundResource(2131231376);
                                break;
                            case "love":
                                annotationTextView.setBackgroundResource(2131231769);
                                break;
                            case "sick":
                                annotationTextView.setBackgroundResource(2131232125);
                                break;
                            case "anger":
                                annotationTextView.setBackgroundResource(2131230856);
                                break;
                            case "happy":
                                annotationTextView.setBackgroundResource(2131231429);
                                break;
                            case "proud":
                                annotationTextView.setBackgroundResource(2131232005);
                                break;
                            case "suspicious":
                                annotationTextView.setBackgroundResource(2131232223);
                                break;
                            case "regular":
                                annotationTextView.setBackgroundResource(2131232045);
                                break;
                            case "shocked":
                                annotationTextView.setBackgroundResource(2131232109);
                                break;
                            default:
                                return;
                        }
                        params.setMargins((int) (firstAnnotation.getX() * ratio), 0, 0, (int) ((1600 - firstAnnotation.getY()) * ratio));
                        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        paramsTail.setMargins((int) (firstAnnotation.getX() * ratio), (int) (firstAnnotation.getY() * ratio), 0, 0);
                        paramsTail.gravity = Gravity.TOP | Gravity.LEFT;
                        annotationTextView.setPadding(dp(6), dp(4), dp(6), dp(20));
                        annotationTextView.setMaxWidth(Math.round(700 * ratio));
                        break;
                    // Anchored like bottom_left, with the wide padding on the left side.
                    case "left":
                        switch (firstAnnotation.getEmotion()) {
                            case "jealous":
                                annotationTextView.setBackgroundResource(2131231486);
                                break;
                            case "excited":
                                annotationTextView.setBackgroundResource(2131231275);
                                break;
                            case "sad":
                                annotationTextView.setBackgroundResource(2131232079);
                                break;
                            case "envy":
                                annotationTextView.setBackgroundResource(2131231268);
                                break;
                            case "fear":
                                annotationTextView.setBackgroundResource(2131231375);
                                break;
                            case "love":
                                annotationTextView.setBackgroundResource(2131231768);
                                break;
                            case "sick":
                                annotationTextView.setBackgroundResource(2131232124);
                                break;
                            case "anger":
                                annotationTextView.setBackgroundResource(2131230855);
                                break;
                            case "happy":
                                annotationTextView.setBackgroundResource(2131231428);
                                break;
                            case "proud":
                                annotationTextView.setBackgroundResource(2131232004);
                                break;
                            case "suspicious":
                                annotationTextView.setBackgroundResource(2131232222);
                                break;
                            case "regular":
                                annotationTextView.setBackgroundResource(2131232044);
                                break;
                            case "shocked":
                                annotationTextView.setBackgroundResource(2131232108);
                                break;
                            default:
                                return;
                        }
                        params.setMargins((int) (firstAnnotation.getX() * ratio), 0, 0, (int) ((1600 - firstAnnotation.getY()) * ratio));
                        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        paramsTail.setMargins((int) (firstAnnotation.getX() * ratio), (int) (firstAnnotation.getY() * ratio), 0, 0);
                        paramsTail.gravity = Gravity.TOP | Gravity.LEFT;
                        annotationTextView.setPadding(dp(20), dp(4), dp(6), dp(6));
                        annotationTextView.setMaxWidth(Math.round(700 * ratio));
                        break;
                    // Anchored like bottom_right, with the wide padding on the right side.
                    case "right":
                        switch (firstAnnotation.getEmotion()) {
                            case "jealous":
                                annotationTextView.setBackgroundResource(2131231488);
                                break;
                            case "excited":
                                annotationTextView.setBackgroundResource(2131231277);
                                break;
                            case "sad":
                                annotationTextView.setBackgroundResource(2131232081);
                                break;
                            case "envy":
                                annotationTextView.setBackgroundResource(2131231270);
                                break;
                            case "fear":
                                annotationTextView.setBackgroundResource(2131231377);
                                break;
                            case "love":
                                annotationTextView.setBackgroundResource(2131231770);
                                break;
                            case "sick":
                                annotationTextView.setBackgroundResource(2131232126);
                                break;
                            case "anger":
                                annotationTextView.setBackgroundResource(2131230857);
                                break;
                            case "happy":
                                annotationTextView.setBackgroundResource(2131231430);
                                break;
                            case "proud":
                                annotationTextView.setBackgroundResource(2131232006);
                                break;
                            case "suspicious":
                                annotationTextView.setBackgroundResource(2131232224);
                                break;
                            case "regular":
                                annotationTextView.setBackgroundResource(2131232046);
                                break;
                            case "shocked":
                                annotationTextView.setBackgroundResource(2131232110);
                                break;
                            default:
                                return;
                        }
                        params.setMargins(0, 0, (int) ((1600 - firstAnnotation.getX()) * ratio), (int) ((1600 - firstAnnotation.getY()) * ratio));
                        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        paramsTail.setMargins(0, (int) (firstAnnotation.getY() * ratio), (int) ((1600 - firstAnnotation.getX()) * ratio), 0);
                        paramsTail.gravity = Gravity.TOP | Gravity.RIGHT;
                        annotationTextView.setPadding(dp(6), dp(4), dp(20), dp(6));
                        annotationTextView.setMaxWidth(Math.round(700 * ratio));
                        break;
                    // Right-anchored counterpart of top_left. It also clears isMainBlock, so the
                    // first bubble hangs below the point.
                    case "top_right":
                        switch (firstAnnotation.getEmotion()) {
                            case "jealous":
                                annotationTextView.setBackgroundResource(2131231491);
                                break;
                            case "excited":
                                annotationTextView.setBackgroundResource(2131231280);
                                break;
                            case "sad":
                                annotationTextView.setBackgroundResource(2131232084);
                                break;
                            case "envy":
                                annotationTextView.setBackgroundResource(2131231273);
                                break;
                            case "fear":
                                annotationTextView.setBackgroundResource(2131231380);
                                break;
                            case "love":
                                annotationTextView.setBackgroundResource(2131231773);
                                break;
                            case "sick":
                                annotationTextView.setBackgroundResource(2131232129);
                                break;
                            case "anger":
                                annotationTextView.setBackgroundResource(2131230860);
                                break;
                            case "happy":
                                annotationTextView.setBackgroundResource(2131231433);
                                break;
                            case "proud":
                                annotationTextView.setBackgroundResource(2131232009);
                                break;
                            case "suspicious":
                                annotationTextView.setBackgroundResource(2131232227);
                                break;
                            case "regular":
                                annotationTextView.setBackgroundResource(2131232049);
                                break;
                            case "shocked":
                                annotationTextView.setBackgroundResource(2131232113);
                                break;
                            default:
                                return;
                        }
                        params.setMargins(0, 0, (int) ((1600 - firstAnnotation.getX()) * ratio), (int) ((1600 - firstAnnotation.getY()) * ratio));
                        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        paramsTail.setMargins(0, (int) (firstAnnotation.getY() * ratio), (int) ((1600 - firstAnnotation.getX()) * ratio), 0);
                        paramsTail.gravity = Gravity.TOP | Gravity.RIGHT;
                        annotationTextView.setPadding(dp(6), dp(20), dp(6), dp(8));
                        annotationTextView.setMaxWidth(Math.round(700 * ratio));
                        isMainBlock = false;
                        break;
                    // Even padding on all sides. none_right uses the same background for each
                    // emotion, and so does every tail bubble below.
                    case "none_left":
                        switch (firstAnnotation.getEmotion()) {
                            case "jealous":
                                annotationTextView.setBackgroundResource(2131231485);
                                break;
                            case "excited":
                                annotationTextView.setBackgroundResource(2131231274);
                                break;
                            case "sad":
                                annotationTextView.setBackgroundResource(2131232078);
                                break;
                            case "envy":
                                annotationTextView.setBackgroundResource(2131231267);
                                break;
                            case "fear":
                                annotationTextView.setBackgroundResource(2131231374);
                                break;
                            case "love":
                                annotationTextView.setBackgroundResource(2131231767);
                                break;
                            case "sick":
                                annotationTextView.setBackgroundResource(2131232123);
                                break;
                            case "anger":
                                annotationTextView.setBackgroundResource(2131230854);
                                break;
                            case "happy":
                                annotationTextView.setBackgroundResource(2131231427);
                                break;
                            case "proud":
                                annotationTextView.setBackgroundResource(2131232003);
                                break;
                            case "suspicious":
                                annotationTextView.setBackgroundResource(2131232221);
                                break;
                            case "regular":
                                annotationTextView.setBackgroundResource(2131232043);
                                break;
                            case "shocked":
                                annotationTextView.setBackgroundResource(2131232107);
                                break;
                            default:
                                return;
                        }
                        params.setMargins((int) (firstAnnotation.getX() * ratio), 0, 0, (int) ((1600 - firstAnnotation.getY()) * ratio));
                        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        paramsTail.setMargins((int) (firstAnnotation.getX() * ratio), (int) (firstAnnotation.getY() * ratio), 0, 0);
                        paramsTail.gravity = Gravity.TOP | Gravity.LEFT;
                        annotationTextView.setPadding(dp(6), dp(4), dp(6), dp(6));
                        annotationTextView.setMaxWidth(Math.round(700 * ratio));
                        break;
                    // Same backgrounds as none_left; only the anchoring side differs.
                    case "none_right":
                        switch (firstAnnotation.getEmotion()) {
                            case "jealous":
                                annotationTextView.setBackgroundResource(2131231485);
                                break;
                            case "excited":
                                annotationTextView.setBackgroundResource(2131231274);
                                break;
                            case "sad":
                                annotationTextView.setBackgroundResource(2131232078);
                                break;
                            case "envy":
                                annotationTextView.setBackgroundResource(2131231267);
                                break;
                            case "fear":
                                annotationTextView.setBackgroundResource(2131231374);
                                break;
                            case "love":
                                annotationTextView.setBackgroundResource(2131231767);
                                break;
                            case "sick":
                                annotationTextView.setBackgroundResource(2131232123);
                                break;
                            case "anger":
                                annotationTextView.setBackgroundResource(2131230854);
                                break;
                            case "happy":
                                annotationTextView.setBackgroundResource(2131231427);
                                break;
                            case "proud":
                                annotationTextView.setBackgroundResource(2131232003);
                                break;
                            case "suspicious":
                                annotationTextView.setBackgroundResource(2131232221);
                                break;
                            case "regular":
                                annotationTextView.setBackgroundResource(2131232043);
                                break;
                            case "shocked":
                                annotationTextView.setBackgroundResource(2131232107);
                                break;
                            default:
                                return;
                        }
                        params.setMargins(0, 0, (int) ((1600 - firstAnnotation.getX()) * ratio), (int) ((1600 - firstAnnotation.getY()) * ratio));
                        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        paramsTail.setMargins(0, (int) (firstAnnotation.getY() * ratio), (int) ((1600 - firstAnnotation.getX()) * ratio), 0);
                        paramsTail.gravity = Gravity.TOP | Gravity.RIGHT;
                        annotationTextView.setPadding(dp(6), dp(4), dp(6), dp(6));
                        annotationTextView.setMaxWidth(Math.round(700 * ratio));
                        break;
                    // An unknown position shows no bubble for this group.
                    default:
                        return;
                }
            } else if (TITLES.contains(firstAnnotation.getEmotion())) {
                switch (firstAnnotation.getPosition()) {
                    case "none_right":
                        switch (firstAnnotation.getEmotion()) {
                            case "title_light": {
                                // title_light replaces the white default with a color parsed from
                                // a hex string. title_dark sets white explicitly.
                                annotationTextView.setTextColor(Color.parseColor("#97462d"));
                                annotationTextView.setBackgroundResource(2131232237);
                                break;
                            }
                            case "title_dark": {
                                annotationTextView.setTextColor(Color.WHITE);
                                annotationTextView.setBackgroundResource(2131232238);
                                break;
                            }
                            default:
                                return;
                        }
                        params.setMargins(0, 0, (int) ((1600 - firstAnnotation.getX()) * ratio), (int) ((1600 - firstAnnotation.getY()) * ratio));
                        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        paramsTail.setMargins(0, (int) (firstAnnotation.getY() * ratio), (int) ((1600 - firstAnnotation.getX()) * ratio), 0);
                        paramsTail.gravity = Gravity.TOP | Gravity.RIGHT;
                        annotationTextView.setPadding(dp(6), dp(6), dp(6), dp(6));
                        annotationTextView.setMaxWidth(Math.round(1000 * ratio));
                        break;
                    case "none_left":
                        switch (firstAnnotation.getEmotion()) {
                            case "title_light": {
                                annotationTextView.setTextColor(Color.parseColor("#97462d"));
                                annotationTextView.setBackgroundResource(2131232237);
                                break;
                            }
                            case "title_dark": {
                                annotationTextView.setTextColor(Color.WHITE);
                                annotationTextView.setBackgroundResource(2131232238);
                                break;
                            }
                            default:
                                return;
                        }
                        params.setMargins((int) (firstAnnotation.getX() * ratio), 0, 0, (int) ((1600 - firstAnnotation.getY()) * ratio));
                        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        paramsTail.setMargins((int) (firstAnnotation.getX() * ratio), (int) (firstAnnotation.getY() * ratio), 0, 0);
                        paramsTail.gravity = Gravity.TOP | Gravity.LEFT;
                        annotationTextView.setPadding(dp(6), dp(6), dp(6), dp(6));
                        annotationTextView.setMaxWidth(Math.round(1000 * ratio));
                        break;
                    // Titles at any other position are not shown.
                    default:
                        return;
                }
            } else if (THINKING.contains(firstAnnotation.getEmotion())) {
                // THINKING branch: one background per position, with none_left and none_right
                // sharing one. The max width is set once after the switch.
                switch (firstAnnotation.getPosition()) {
                    case "bottom_right":
                        annotationTextView.setBackgroundResource(2131232248);
                        params.setMargins(0, 0, (int) ((1600 - firstAnnotation.getX()) * ratio), (int) ((1600 - firstAnnotation.getY()) * ratio));
                        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        paramsTail.setMargins(0, (int) (firstAnnotation.getY() * ratio), (int) ((1600 - firstAnnotation.getX()) * ratio), 0);
                        paramsTail.gravity = Gravity.TOP | Gravity.RIGHT;
                        annotationTextView.setPadding(dp(10), dp(4), dp(10), dp(24));
                        break;
                    case "bottom_left":
                        annotationTextView.setBackgroundResource(2131232246);
                        params.setMargins((int) (firstAnnotation.getX() * ratio), 0, 0, (int) ((1600 - firstAnnotation.getY()) * ratio));
                        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        paramsTail.setMargins((int) (firstAnnotation.getX() * ratio), (int) (firstAnnotation.getY() * ratio), 0, 0);
                        paramsTail.gravity = Gravity.TOP | Gravity.LEFT;
                        annotationTextView.setPadding(dp(10), dp(4), dp(10), dp(24));
                        break;
                    case "left":
                        annotationTextView.setBackgroundResource(2131232245);
                        params.setMargins((int) (firstAnnotation.getX() * ratio), 0, 0, (int) ((1600 - firstAnnotation.getY()) * ratio));
                        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        paramsTail.setMargins((int) (firstAnnotation.getX() * ratio), (int) (firstAnnotation.getY() * ratio), 0, 0);
                        paramsTail.gravity = Gravity.TOP | Gravity.LEFT;
                        annotationTextView.setPadding(dp(22), dp(8), dp(12), dp(8));
                        break;
                    case "right":
                        annotationTextView.setBackgroundResource(2131232247);
                        params.setMargins(0, 0, (int) ((1600 - firstAnnotation.getX()) * ratio), (int) ((1600 - firstAnnotation.getY()) * ratio));
                        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        paramsTail.setMargins(0, (int) (firstAnnotation.getY() * ratio), (int) ((1600 - firstAnnotation.getX()) * ratio), 0);
                        paramsTail.gravity = Gravity.TOP | Gravity.RIGHT;
                        annotationTextView.setPadding(dp(8), dp(8), dp(24), dp(8));
                        break;
                    case "none_left":
                        annotationTextView.setBackgroundResource(2131232242);
                        params.setMargins((int) (firstAnnotation.getX() * ratio), 0, 0, (int) ((1600 - firstAnnotation.getY()) * ratio));
                        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        paramsTail.setMargins((int) (firstAnnotation.getX() * ratio), (int) (firstAnnotation.getY() * ratio), 0, 0);
                        paramsTail.gravity = Gravity.TOP | Gravity.LEFT;
                        annotationTextView.setPadding(dp(6), dp(6), dp(6), dp(6));
                        break;
                    case "none_right":
                        annotationTextView.setBackgroundResource(2131232242);
                        params.setMargins(0, 0, (int) ((1600 - firstAnnotation.getX()) * ratio), (int) ((1600 - firstAnnotation.getY()) * ratio));
                        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        paramsTail.setMargins(0, (int) (firstAnnotation.getY() * ratio), (int) ((1600 - firstAnnotation.getX()) * ratio), 0);
                        paramsTail.gravity = Gravity.TOP | Gravity.RIGHT;
                        annotationTextView.setPadding(dp(6), dp(6), dp(6), dp(6));
                        break;
                    default:
                        return;
                }
                // Applied after the switch because every THINKING position uses the same 700-unit
                // width.
                annotationTextView.setMaxWidth(Math.round(700 * ratio));
            } else {
                // An emotion outside all three sets adds nothing. This includes a continue marker
                // at the head of a group.
                return;
            }

            // Decides whether the first bubble goes into the shared container or stands alone.
            // Only the second entry's marker is checked, and "--- continue ↓ ---" flips the
            // result. Main blocks without ↓, and top_ blocks with ↓, keep it in the container.
            // Otherwise it is placed alone and the container holds only the tails, on the opposite
            // side of the point.
            boolean addEnabled = true;
            if (annotations.size() > 1) {
                boolean inline = annotations.get(1).first.getEmotion().equals("--- continue ↓ ---");
                // The four outcomes are these. Main block, no ↓: everything stacks above the
                // point. Main block with ↓: first bubble above, tails below. top_ block, no ↓:
                // first bubble below, tails above. top_ block with ↓: everything hangs below with
                // the first bubble on top.
                addEnabled = inline ? !isMainBlock : isMainBlock;
            }

            if (addEnabled) {
                container.addView(annotationTextView);
            } else {
                // When the group is split, both blocks get an explicit width equal to the max
                // width, so the lone bubble and its tails line up across the point.
                params.width = annotationTextView.getMaxWidth();
                paramsTail.width = annotationTextView.getMaxWidth();
            }
            annotationTextView.setGravity(Gravity.CENTER);
            // Each bubble is tagged with its Pair of annotation and original index.
            annotationTextView.setTag(annotations.get(0));

            // Print order is the first bubble, then the tails in group order, whatever their place
            // on screen.
            List<PrintTextView> textViews = new ArrayList<>();
            textViews.add(annotationTextView);
            for (int i = 1; i < annotations.size(); i++) {
                Pair<Annotation, Integer> annotationPair = annotations.get(i);
                PrintTextView tailTextView = new PrintTextView(itemView.getContext());
                tailTextView.setText(annotationPair.first.getText());
                tailTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, annotationTextSize);
                tailTextView.setTypeface(typeface);
                tailTextView.setTextColor(Color.WHITE);
                tailTextView.setTag(annotationPair);

                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // Tails are styled by the group's first emotion, because their own emotion is a
                // continue marker. Every member of the three sets has a case, so accepted groups
                // do not reach the default. If one did, the views already made would never be
                // added to annotationsContainer.
                switch (firstAnnotation.getEmotion()) {
                    case "love":
                        tailTextView.setBackgroundResource(2131231767);
                        tailTextView.setPadding(dp(6), dp(8), dp(6), dp(8));
                        tailTextView.setMaxWidth(Math.round(700 * ratio));
                        // Each tail has a 1 dp gap below it; titles use 3 dp.
                        containerParams.setMargins(0, 0, 0, dp(1));
                        break;
                    case "regular":
                        tailTextView.setBackgroundResource(2131232043);
                        tailTextView.setPadding(dp(6), dp(8), dp(6), dp(8));
                        tailTextView.setMaxWidth(Math.round(700 * ratio));
                        containerParams.setMargins(0, 0, 0, dp(1));
                        break;
                    case "happy":
                        tailTextView.setBackgroundResource(2131231427);
                        tailTextView.setPadding(dp(6), dp(8), dp(6), dp(8));
                        tailTextView.setMaxWidth(Math.round(700 * ratio));
                        containerParams.setMargins(0, 0, 0, dp(1));
                        break;
                    case "shocked":
                        tailTextView.setBackgroundResource(2131232107);
                        tailTextView.setPadding(dp(6), dp(8), dp(6), dp(8));
                        tailTextView.setMaxWidth(Math.round(700 * ratio));
                        containerParams.setMargins(0, 0, 0, dp(1));
                        break;
                    case "suspicious":
                        tailTextView.setBackgroundResource(2131232221);
                        tailTextView.setPadding(dp(6), dp(8), dp(6), dp(8));
                        tailTextView.setMaxWidth(Math.round(700 * ratio));
                        containerParams.setMargins(0, 0, 0, dp(1));
                        break;
                    case "jealous":
                        tailTextView.setBackgroundResource(2131231485);
                        tailTextView.setPadding(dp(6), dp(8), dp(6), dp(8));
                        tailTextView.setMaxWidth(Math.round(700 * ratio));
                        containerParams.setMargins(0, 0, 0, dp(1));
                        break;
                    case "proud":
                        tailTextView.setBackgroundResource(2131232003);
                        tailTextView.setPadding(dp(6), dp(8), dp(6), dp(8));
                        tailTextView.setMaxWidth(Math.round(700 * ratio));
                        containerParams.setMargins(0, 0, 0, dp(1));
                        break;
                    case "envy":
                        tailTextView.setBackgroundResource(2131231267);
                        tailTextView.setPadding(dp(6), dp(8), dp(6), dp(8));
                        tailTextView.setMaxWidth(Math.round(700 * ratio));
                        containerParams.setMargins(0, 0, 0, dp(1));
                        break;
                    case "anger":
                        tailTextView.setBackgroundResource(2131230854);
                        tailTextView.setPadding(dp(6), dp(8), dp(6), dp(8));
                        tailTextView.setMaxWidth(Math.round(700 * ratio));
                        containerParams.setMargins(0, 0, 0, dp(1));
                        break;
                    case "fear":
                        tailTextView.setBackgroundResource(2131231374);
                        tailTextView.setPadding(dp(6), dp(8), dp(6), dp(8));
                        tailTextView.setMaxWidth(Math.round(700 * ratio));
                        containerParams.setMargins(0, 0, 0, dp(1));
                        break;
                    case "sad":
                        tailTextView.setBackgroundResource(2131232078);
                        tailTextView.setPadding(dp(6), dp(8), dp(6), dp(8));
                        tailTextView.setMaxWidth(Math.round(700 * ratio));
                        containerParams.setMargins(0, 0, 0, dp(1));
                        break;
                    case "sick":
                        tailTextView.setBackgroundResource(2131232123);
                        tailTextView.setPadding(dp(6), dp(8), dp(6), dp(8));
                        tailTextView.setMaxWidth(Math.round(700 * ratio));
                        containerParams.setMargins(0, 0, 0, dp(1));
                        break;
                    case "excited":
                        tailTextView.setBackgroundResource(2131231274);
                        tailTextView.setPadding(dp(6), dp(8), dp(6), dp(8));
                        tailTextView.setMaxWidth(Math.round(700 * ratio));
                        containerParams.setMargins(0, 0, 0, dp(1));
                        break;
                    case "thinking":
                        tailTextView.setBackgroundResource(2131232242);
                        tailTextView.setPadding(dp(6), dp(6), dp(6), dp(6));
                        tailTextView.setMaxWidth(Math.round(700 * ratio));
                        containerParams.setMargins(0, 0, 0, dp(1));
                        break;
                    case "title_light": {
                        tailTextView.setTextColor(Color.parseColor("#97462d"));
                        tailTextView.setBackgroundResource(2131232237);
                        tailTextView.setPadding(dp(6), dp(6), dp(6), dp(6));
                        tailTextView.setMaxWidth(Math.round(1000 * ratio));
                        containerParams.setMargins(0, 0, 0, dp(3));
                        break;
                    }
                    case "title_dark": {
                        tailTextView.setTextColor(Color.WHITE);
                        tailTextView.setBackgroundResource(2131232238);
                        tailTextView.setPadding(dp(6), dp(6), dp(6), dp(6));
                        tailTextView.setMaxWidth(Math.round(1000 * ratio));
                        containerParams.setMargins(0, 0, 0, dp(3));
                        break;
                    }
                    default:
                        return;
                }

                tailTextView.setGravity(Gravity.CENTER);
                // Tails start GONE. showNextAnnotation makes each visible when the previous one
                // finishes printing.
                tailTextView.setVisibility(View.GONE);

                // Tails are appended when they run downward and inserted at index 0 when they
                // stack upward. Either way the first tail sits nearest the first bubble, and later
                // ones move away from it.
                if (isMainBlock != addEnabled) {
                    container.addView(tailTextView, containerParams);
                } else {
                    container.addView(tailTextView, 0, containerParams);
                }

                textViews.add(tailTextView);
            }

            // Chains the print callbacks. Each view except the last reveals the next when it
            // finishes. The last one reports the group's final pair to onAnnotationFinished, which
            // also advances to the next group.
            final Pair<Annotation, Integer> lastAnnotationPair = annotations.get(annotations.size() - 1);
            for (int i = 0; i < textViews.size(); i++) {
                if (i == textViews.size() - 1) {
                    textViews.get(i).setFinishPrintRunnable(() -> {
                        onAnnotationFinished(endGroupListener, lastAnnotationPair, isLastGroup);
                    });
                } else {
                    PrintTextView currentView = textViews.get(i);
                    final int currentIndex = i;
                    currentView.setFinishPrintRunnable(() -> {
                        showNextAnnotation(textViews, currentIndex, nextAnnotationDelay);
                    });
                }
            }
            // Attaches the blocks. A split group adds the lone first bubble and the tail container
            // with opposite anchors, so they meet at the point.
            if (addEnabled) {
                if (isMainBlock) {
                    annotationsContainer.addView(container, params);
                } else {
                    annotationsContainer.addView(container, paramsTail);
                }
            } else {
                if (isMainBlock) {
                    annotationsContainer.addView(annotationTextView, params);
                    annotationsContainer.addView(container, paramsTail);
                } else {
                    annotationsContainer.addView(annotationTextView, paramsTail);
                    annotationsContainer.addView(container, params);
                }
            }

            // The timed path applies only when the group came through showGroupDelayed with a
            // nonzero fade and the slide's annotations are not yet marked shown. Then the first
            // bubble fades in over nextAnnotationDelay after delay, and prints with true.
            // Otherwise it prints at once with false.
            if (nextAnnotationDelay != 0 && !AppPreferences.isSlideAnnotationShown(slide.getSlide().getId())) {
                // Starts transparent so the bubble does not flash before its delayed fade begins.
                annotationTextView.setAlpha(0f);
                ViewAnimator.animate(annotationTextView)
                        .alpha(0f, 1f).duration(nextAnnotationDelay)
                        .startDelay(delay).onStop(() -> {
                    startPrinting(annotationTextView);
                }).start();
            } else {
                annotationTextView.printText(false);
            }
        }

        /**
         * Starts the slide's particle effect. A fixed list of slide ids replaces the slide's own
         * effect with the id itself, which is the key of a dedicated case in playParticles.
         */
        private void bindSlide(Slide slide) {
            // This also removes annotation bubbles, because clearParticles empties both
            // containers.
            clearParticles();

            String effect = slide.getEffect();
            // Each matching id becomes its own effect key. Any other slide keeps getEffect, which
            // may be empty.
            if (slide.getId().equals("stories/2019.10.31_10.44.05.066")) {
                effect = slide.getId();
            } else if (slide.getId().equals("stories/2019.11.06_11.47.02.806")) {
                effect = slide.getId();
            } else if (slide.getId().equals("stories/2019.11.01_20.40.56.000")) {
                effect = slide.getId();
            } else if (slide.getId().equals("stories/2019.10.31_21.07.08.462")) {
                effect = slide.getId();
            } else if (slide.getId().equals("stories/2019.11.11_09.24.06.064")) {
                effect = slide.getId();
            } else if (slide.getId().equals("stories/2019.11.29_10.49.37.732")) {
                effect = slide.getId();
            } else if (slide.getId().equals("stories/2019.12.09_09.37.41.836")) {
                effect = slide.getId();
            } else if (slide.getId().equals("stories/2019.12.09_15.34.44.965")) {
                effect = slide.getId();
            } else if (slide.getId().equals("stories/2019.11.20_10.12.00.235")) {
                effect = slide.getId();
            } else if (slide.getId().equals("stories/2019.11.11_16.02.17.344")) {
                effect = slide.getId();
            } else if (slide.getId().equals("stories/2019.11.02_10.26.46.134")) {
                effect = slide.getId();
            } else if (slide.getId().equals("stories/2019.11.01_21.19.21.403")) {
                effect = slide.getId();
            } else if (slide.getId().equals("stories/2019.12.04_14.38.40.214")) {
                effect = slide.getId();
            } else if (slide.getId().equals("stories/2019.12.05_11.07.53.154")) {
                effect = slide.getId();
            } else if (slide.getId().equals("stories/2019.12.10_11.02.55.369")) {
                effect = slide.getId();
            } else if (slide.getId().equals("stories/2019.11.11_14.05.18.754")) {
                effect = slide.getId();
            } else if (slide.getId().equals("stories/2019.12.09_09.24.59.498")) {
                effect = slide.getId();
            } else if (slide.getId().equals("stories/2019.12.10_12.22.27.043")) {
                effect = slide.getId();
            } else if (slide.getId().equals("stories/2019.12.10_13.36.19.072")) {
                effect = slide.getId();
            } else if (slide.getId().equals("stories/2019.12.09_16.39.20.478")) {
                effect = slide.getId();
            } else if (slide.getId().equals("stories/2019.11.14_09.47.12.233")) {
                effect = slide.getId();
            }

            // An empty effect leaves both layers empty after the clear above.
            if (TextUtils.isEmpty(effect)) {
                return;
            }

            String particleEffect = effect;
            // Deferred through post. playParticles clears both containers again before building,
            // so it starts from empty views even if other work ran in between.
            particleView.post(() -> playParticles(particleEffect));
        }

        /**
         * Called on detach. It cancels and forgets each animator, clears particles and bubbles,
         * and removes pending unlock and annotation runnables from itemView. clickLocked keeps its
         * value until resumeAnimations resets it.
         */
        private void pauseAnimations() {
            if (previewAnimator != null) {
                previewAnimator.cancel();
                previewAnimator = null;
            }
            if (nextButtonAnimator != null) {
                nextButtonAnimator.cancel();
                nextButtonAnimator = null;
            }
            if (startButtonAnimator != null) {
                startButtonAnimator.cancel();
                startButtonAnimator = null;
            }
            if (dialogAnimator != null) {
                dialogAnimator.cancel();
                dialogAnimator = null;
            }
            clearParticles();
            itemView.removeCallbacks(unlockRunnable);
            itemView.removeCallbacks(showAnnotationsRunnable);
        }

        /**
         * Stops each emitter before clearing the list. It then empties particleView and
         * annotationsContainer, which also resets annotations and removes the ImageViews added by
         * the custom effect cases.
         */
        private void clearParticles() {
            for (ParticleEmitter particleEffect : particleEffects) {
                particleEffect.stop();
            }
            particleEffects.clear();
            particleView.removeAllViews();
            annotationsContainer.removeAllViews();
        }

        /**
         * Rebuilds the running visuals for the current bind: particles and annotations if the
         * slide is active. Each visible action button also gets a pulse that starts after 5 s,
         * lasts 1 s and repeats without end. Cancelling the old animator first prevents two pulses
         * on one view.
         */
        private void resumeAnimations() {
            if (isActive) {
                bindSlide(slide.getSlide());
                // The current story's slide gets the timed, fading sequence after 400 ms. Other
                // finished slides print at once through a posted startAnnotations.
                if (isCurrentStory) {
                    itemView.postDelayed(showAnnotationsRunnable, 400);
                } else {
                    itemView.post(this::startAnnotations);
                }
            }
            // Only visible buttons pulse, so the pulse follows the visibility bind chose.
            if (nextButton.getVisibility() == View.VISIBLE) {
                if (nextButtonAnimator != null) {
                    nextButtonAnimator.cancel();
                }
                nextButtonAnimator = ViewAnimator.animate(nextButton)
                        .startDelay(5000)
                        .duration(1000)
                        .repeatCount(-1)
                        .pulse()
                        .start();
            }
            if (startButton.getVisibility() == View.VISIBLE) {
                if (startButtonAnimator != null) {
                    startButtonAnimator.cancel();
                }
                startButtonAnimator = ViewAnimator.animate(startButton)
                        .startDelay(5000)
                        .duration(1000)
                        .repeatCount(-1)
                        .pulse()
                        .start();
            }
            if (dialogContainer.getVisibility() == View.VISIBLE) {
                if (dialogAnimator != null) {
                    dialogAnimator.cancel();
                }
                // Visibility is checked on dialogContainer, but the pulse runs on
                // startDialogButton inside it.
                dialogAnimator = ViewAnimator.animate(startDialogButton)
                        .startDelay(5000)
                        .duration(1000)
                        .repeatCount(-1)
                        .pulse()
                        .start();
            }
            // Reattaching always unlocks clicks, including a lock whose unlockRunnable was removed
            // on detach.
            clickLocked = false;
        }

        /**
         * Runs when a group's last bubble finishes printing. The listener runs first, so the next
         * group is scheduled before any bonus dialog opens.
         */
        private void onAnnotationFinished(View.OnClickListener endGroupListener,
                                          Pair<Annotation, Integer> lastAnnotationPair,
                                          boolean isLastGroup
        ) {
            if (endGroupListener != null) {
                endGroupListener.onClick(null);
            }

            // Check annotation bonus
            if (!AppPreferences.isStoryBonusUnlocked(slide.getSlide().getId(), lastAnnotationPair.second)) {
                if ("gems".equals(lastAnnotationPair.first.getType())) {
                    int amount = lastAnnotationPair.first.getAmount();
                    AppPreferences.addDiamonds(amount, false);
                    AppPreferences.markStoryBonusUnlocked(slide.getSlide().getId(), lastAnnotationPair.second);

                    new BonusGemsDialog(itemView.getContext(), amount).show();
                }
            }

            // Marking only after the last group means the first full viewing uses fades and
            // printText(true), while later viewings print directly.
            if (isLastGroup) {
                AppPreferences.markSlideAnnotationShown(slide.getSlide().getId());
            }
        }

        /**
         * Passes true only when a delay is in use and the slide's annotations are not yet marked
         * shown, the same test used for the first bubble.
         */
        private void startPrintingDelayed(PrintTextView annotationTextView, long delay) {
            annotationTextView.printText(delay != 0 && !AppPreferences.isSlideAnnotationShown(slide.getSlide().getId()));
        }

        /**
         * Called only from a non-last view's finish runnable, so index + 1 is in range. A target
         * that is already visible is left alone, so a repeated finish callback does not replay the
         * fade. The fade is fixed at 450 ms, then printing starts.
         */
        private void showNextAnnotation(List<PrintTextView> textViews, int index, long delay) {
            PrintTextView nextAnnotationTextView = textViews.get(index + 1);
            if (nextAnnotationTextView.getVisibility() == View.VISIBLE) {
                return;
            }

            nextAnnotationTextView.setAlpha(0f);
            nextAnnotationTextView.setVisibility(View.VISIBLE);
            ViewAnimator.animate(nextAnnotationTextView)
                    .alpha(0f, 1f)
                    .onStop(() -> {
                        startPrintingDelayed(nextAnnotationTextView, delay);
                    })
                    .duration(450)
                    .start();
        }

        /**
         * Runs after the first bubble's fade in the timed path.
         */
        private static void startPrinting(PrintTextView annotation) {
            annotation.printText(true);
        }

        /**
         * Builds the emitters for one effect key. Each case adds all but its last emitter to
         * particleEffects itself and leaves the last in particleEffect, which the check after the
         * switch adds. An unknown key builds nothing. Keys that look like slide ids come from the
         * overrides in bindSlide.
         */
        private void playParticles(String effect) {
            clearParticles();
            ParticleEmitter particleEffect = null;

            switch (effect) {
                case "sparkle":
                    particleEffect = new ParticleEmitter(particleView, 12,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131232145, null), 3000)
                            .setRotation(0, 0, 0, 180)
                            .setScale(0.8f, 1.2f)
                            .setFadeDuration(500)
                            .setDelay(500);
                    particleEffect.burst(particleView, 0, 3);
                    particleEffects.add(particleEffect);

                    particleEffect = new ParticleEmitter(particleView, 12,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131232146, null), 3000)
                            .setRotation(0, 0, 0, 180)
                            .setScale(0.8f, 1.2f)
                            .setFadeDuration(500)
                            .setDelay(500);
                    particleEffect.burst(particleView, 0, 3);
                    break;
                case "rain":
                    particleEffect = new ParticleEmitter(particleView, 400,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231240, null), 5000)
                            .setMotion(0.1f, 0.35f, 75, 80, 0.2f, 0.5f, 128, 255)
                            .setOffset(-12, -12);
                    particleEffect.emitRange(particleView, 48, 75, 100);
                    break;
                case "snow_small":
                    // Declared inside this case. Java switch scoping lets the snow case below
                    // assign it too.
                    ParticleEmitter particleEffect2;
                    particleEffect = new ParticleEmitter(particleView, 24,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131232137, null), 20000)
                            .setMotion(0.02f, 0.14f, 70, 80, 1f, 1.2f, 128, 255)
                            .setStartDelay(30000)
                            .setSwing(-30, 30);
                    particleEffect.emitRange(particleView, 48, 1, 64);
                    particleEffects.add(particleEffect);
                    particleEffect2 = new ParticleEmitter(particleView, 24,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131232138, null), 20000)
                            .setMotion(0.02f, 0.14f, 70, 80, 1f, 1.2f, 128, 255)
                            .setStartDelay(30000)
                            .setSwing(-30, 30);
                    particleEffect2.emitRange(particleView, 48, 1, 64);
                    // The second emitter is left in particleEffect so the check after the switch
                    // registers it.
                    particleEffect = particleEffect2;
                    break;
                case "snow":
                    particleEffect = new ParticleEmitter(particleView, 24,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131232135, null), 20000)
                            .setMotion(0.02f, 0.14f, 70, 80, 0.5f, 1.3f, 128, 255)
                            .setStartDelay(30000)
                            .setSwing(-30, 30);
                    particleEffect.emitRange(particleView, 48, 1, 64);
                    particleEffects.add(particleEffect);
                    particleEffect2 = new ParticleEmitter(particleView, 24,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131232136, null), 20000)
                            .setMotion(0.02f, 0.14f, 70, 80, 0.5f, 1.3f, 128, 255)
                            .setStartDelay(30000)
                            .setSwing(-30, 30);
                    particleEffect2.emitRange(particleView, 48, 1, 64);
                    particleEffect = particleEffect2;
                    break;
                case "stars":
                    particleEffect = new ParticleEmitter(particleView, 12,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131232155, null), 3000)
                            .setRotation(0, 0, 0, 180)
                            .setFadeDuration(500)
                            .setDelay(500)
                            .setFadeOutDelay(500)
                            .setEndDelay(500);
                    particleEffect.burst(particleView, 0, 3);
                    particleEffects.add(particleEffect);

                    particleEffect = new ParticleEmitter(particleView, 12,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131232156, null), 3000)
                            .setRotation(0, 0, 0, 180)
                            .setFadeDuration(500)
                            .setDelay(500)
                            .setFadeOutDelay(500)
                            .setEndDelay(500);
                    particleEffect.burst(particleView, 0, 3);
                    break;
                case "shine":
                    particleEffect = new ParticleEmitter(particleView, 8,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131232104, null), 2000)
                            .setScale(0.3f, 0.5f)
                            .setFadeDuration(400)
                            .setDelay(800)
                            .setEndDelay(600);
                    particleEffect.burst(particleView, 0, 2);
                    particleEffects.add(particleEffect);

                    particleEffect = new ParticleEmitter(particleView, 8,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131232105, null), 2000)
                            .setScale(0.3f, 0.5f)
                            .setFadeDuration(400)
                            .setDelay(800)
                            .setEndDelay(600);
                    particleEffect.burst(particleView, 0, 2);
                    particleEffects.add(particleEffect);

                    particleEffect = new ParticleEmitter(particleView, 8,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131232106, null), 2000)
                            .setScale(0.3f, 0.5f)
                            .setFadeDuration(400)
                            .setDelay(800)
                            .setEndDelay(600);
                    particleEffect.burst(particleView, 0, 2);
                    break;
                case "hearts":
                    particleEffect = new ParticleEmitter(particleView, 12,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231434, null), 3000)
                            .setFadeDuration(1200)
                            .setDelay(1200)
                            .setFadeOutDelay(1200)
                            .setEndDelay(1200);
                    particleEffect.burst(particleView, 0, 3);
                    break;
                case "rays":
                    particleEffect = new ParticleEmitter(particleView, 1,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131232033, null), 1150)
                            .setDelay(500)
                            .setFadeDuration(500);
                    particleEffect.emitFrom(particleView, 0.5f);
                    particleEffects.add(particleEffect);

                    particleEffect = new ParticleEmitter(particleView, 1,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131232034, null), 1150)
                            .setDelay(500)
                            .setFadeDuration(500)
                            .setStartDelay(1000);
                    particleEffect.emitFrom(particleView, 0.5f);
                    break;
                case "petals":
                    particleEffect = new ParticleEmitter(particleView, 30,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231903, null), 20000)
                            .setMotion(0.02f, 0.1f, 70, 80, 0.3f, 1.2f, 255, 255)
                            .setStartDelay(30000)
                            .setSwing(-30, 30);
                    particleEffect.emitRange(particleView, 48, 0.5f, 64);
                    particleEffects.add(particleEffect);

                    particleEffect = new ParticleEmitter(particleView, 30,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231904, null), 20000)
                            .setMotion(0.02f, 0.1f, 70, 80, 0.5f, 1.2f, 255, 255)
                            .setStartDelay(30000)
                            .setSwing(-30, 30);
                    particleEffect.emitRange(particleView, 48, 0.5f, 64);
                    particleEffects.add(particleEffect);

                    particleEffect = new ParticleEmitter(particleView, 30,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231905, null), 20000)
                            .setMotion(0.02f, 0.1f, 70, 80, 0.5f, 1.2f, 255, 255)
                            .setStartDelay(30000)
                            .setSwing(-30, 30);
                    particleEffect.emitRange(particleView, 48, 0.5f, 64);
                    break;
                case "leafs":
                    particleEffect = new ParticleEmitter(particleView, 30,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231628, null), 20000)
                            .setMotion(0.02f, 0.1f, 70, 80, 0.3f, 1.2f, 255, 255)
                            .setStartDelay(30000)
                            .setSwing(-30, 30);
                    particleEffect.emitRange(particleView, 48, 1, 64);
                    particleEffects.add(particleEffect);

                    particleEffect = new ParticleEmitter(particleView, 30,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231629, null), 20000)
                            .setMotion(0.02f, 0.1f, 70, 80, 0.5f, 1.2f, 255, 255)
                            .setStartDelay(30000)
                            .setSwing(-30, 30);
                    particleEffect.emitRange(particleView, 48, 1, 64);
                    break;
                case "stories/2019.12.09_15.34.44.965":
                    particleEffect = new ParticleEmitter(particleView, 200,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231139, null), 1000)
                            .setScale(0.6f, 1f)
                            .setFadeDuration(200)
                            .setDelay(200);
                    // Where particles appear comes from a mask bitmap decoded from a drawable
                    // resource.
                    particleEffect.setBitmap(particleView, BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.mask_slide_27), 100);
                    break;
                case "stories/2019.12.09_09.37.41.836":
                    particleEffect = new ParticleEmitter(particleView, 200,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231139, null), 1000)
                            .setScale(0.6f, 1f)
                            .setFadeDuration(200)
                            .setDelay(200);
                    particleEffect.setBitmap(particleView, BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.mask_stars5), 100);
                    break;
                case "stories/2019.10.31_10.44.05.066":
                    particleEffect = new ParticleEmitter(particleView, 18,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131232104, null), 600)
                            .setScale(0.3f, 0.5f)
                            .setFadeDuration(200)
                            .setDelay(100)
                            .setEndDelay(100);
                    particleEffect.setArea(particleView, 0.45f, 0.65f, 0.5f, 0.75f, 2);
                    particleEffects.add(particleEffect);
                    particleEffect = new ParticleEmitter(particleView, 18,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131232105, null), 600)
                            .setScale(0.3f, 0.5f)
                            .setFadeDuration(200)
                            .setDelay(100)
                            .setStartDelay(200)
                            .setEndDelay(100);
                    particleEffect.setArea(particleView, 0.45f, 0.65f, 0.5f, 0.75f, 2);
                    particleEffects.add(particleEffect);
                    particleEffect = new ParticleEmitter(particleView, 18,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131232106, null), 600)
                            .setScale(0.3f, 0.5f)
                            .setFadeDuration(200)
                            .setDelay(100)
                            .setStartDelay(400)
                            .setEndDelay(100);
                    particleEffect.setArea(particleView, 0.45f, 0.65f, 0.5f, 0.75f, 2);
                    break;
                case "stories/2019.11.01_20.40.56.000":
                    particleEffect = new ParticleEmitter(particleView, 50,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231139, null), 6000)
                            .setScale(0.6f, 1f)
                            .setFadeDuration(800)
                            .setDelay(800)
                            .setEndDelay(600);
                    particleEffect.setBitmap(particleView, BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.mask_stars), 5);
                    particleEffects.add(particleEffect);

                    particleEffect = new ParticleEmitter(particleView, 800,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231139, null), 1200)
                            .setMotion(0.08f, 0.1f, 335, 355, 1, 1.5f, 96, 128)
                            .setEndDelay(200)
                            .setFadeDuration(600);
                    particleEffect.setArea(particleView, 0.79f, 0.81f, 0.798f, 0.798f, 80);
                    break;
                case "stories/2019.10.31_21.07.08.462":
                    particleEffect = new ParticleEmitter(particleView, 50,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231139, null), 6000)
                            .setScale(0.6f, 1f)
                            .setFadeDuration(800)
                            .setDelay(800)
                            .setEndDelay(600);
                    particleEffect.setBitmap(particleView, BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.mask_stars2), 5);
                    break;
                case "stories/2019.11.06_11.47.02.806":
                    particleEffect = new ParticleEmitter(particleView, 1,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231635, null), 1900);
                    particleEffect.setArea(particleView, 0.08f, 0.08f, 0.48f, 0.48f, 0.5f);
                    break;
                case "stories/2019.11.11_09.24.06.064":
                    particleEffect = new ParticleEmitter(particleView, 50,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231139, null), 6000)
                            .setScale(0.6f, 1f)
                            .setFadeDuration(800)
                            .setDelay(800)
                            .setEndDelay(600);
                    particleEffect.setBitmap(particleView, BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.mask_stars3), 5);
                    break;
                case "stories/2019.11.29_10.49.37.732":
                    particleEffect = new ParticleEmitter(particleView, 200,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231139, null), 1000)
                            .setScale(0.6f, 1f)
                            .setFadeDuration(200)
                            .setDelay(200);
                    particleEffect.setBitmap(particleView, BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.mask_stars4), 12);
                    break;
                case "stories/2019.12.04_14.38.40.214":
                    particleEffect = new ParticleEmitter(particleView, 800,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231139, null), 6000)
                            .setMovement(0.005f, 0.015f, -70, -110, 4, 8, 24, 48, true, false)
                            .setDelay(300)
                            .setFadeDuration(1000);
                    particleEffect.setArea(particleView, 0.78f, 1.00f, 0.39f, 0.41f, 60);
                    break;
                case "stories/2019.12.05_11.07.53.154":
                    particleEffect = new ParticleEmitter(particleView, 800,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231139, null), 6000)
                            .setMovement(0.005f, 0.015f, -70, -110, 3, 5, 24, 48, true, false)
                            .setDelay(300)
                            .setFadeDuration(1000);
                    particleEffect.setArea(particleView, 0.22f, 0.33f, 0.03f, 0.04f, 50);
                    break;
                case "stories/2019.12.10_11.02.55.369":
                    particleEffect = new ParticleEmitter(particleView, 800,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231139, null), 6000)
                            .setMovement(0.005f, 0.015f, -70, -110, 5, 10, 48, 48, true, false)
                            .setDelay(300)
                            .setFadeDuration(1000);
                    particleEffect.setArea(particleView, 0.57f, 0.82f, 0.28f, 0.35f, 40);
                    particleEffects.add(particleEffect);
                    particleEffect = new ParticleEmitter(particleView, 800,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231139, null), 6000)
                            .setMovement(0.005f, 0.015f, -70, -110, 5, 10, 48, 48, true, false)
                            .setDelay(300)
                            .setFadeDuration(1000);
                    particleEffect.setArea(particleView, 0.25f, 0.47f, 0.28f, 0.36f, 40);
                    break;
                case "stories/2019.11.11_14.05.18.754":
                    // Reads only the image bounds through inJustDecodeBounds, to centre each
                    // ImageView on a point given as fractions of particleView. For a 1000 x 1000
                    // view and a 100 x 80 image the margins are 320 - 50 = 270 and 510 - 40 = 470.
                    // particleEffect stays null, so these views are tracked only as children of
                    // particleView and go away in clearParticles.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(particleView.getContext().getResources(), 2131231078, options);
                    int butterflyWidth = options.outWidth;
                    int butterflyHeight = options.outHeight;
                    ImageView butterfly1 = new ImageView(particleView.getContext());
                    // Mirrors the image horizontally.
                    butterfly1.setScaleX(-1);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(
                            (int) (particleView.getWidth() * 0.32f - butterflyWidth / 2f), (int) (particleView.getHeight() * 0.51f - butterflyHeight / 2f), 0, 0);
                    particleView.addView(butterfly1, params);
                    // The frame animation is started as soon as it is set. The view, with its
                    // running drawable, is removed by the next clearParticles.
                    butterfly1.setImageResource(R.drawable.butterfly_animation);
                    ((AnimationDrawable) butterfly1.getDrawable()).start();
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(particleView.getContext().getResources(), 2131231069, options2);
                    butterflyWidth = options2.outWidth;
                    butterflyHeight = options2.outHeight;
                    ImageView butterfly2 = new ImageView(particleView.getContext());
                    butterfly2.setScaleX(-1);
                    params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(
                            (int) (particleView.getWidth() * 0.17f - butterflyWidth / 2f), (int) (particleView.getHeight() * 0.79f - butterflyHeight / 2f), 0, 0);
                    particleView.addView(butterfly2, params);
                    butterfly2.setImageResource(R.drawable.butterfly2_animation);
                    ((AnimationDrawable) butterfly2.getDrawable()).start();
                    break;
                case "stories/2019.12.09_09.24.59.498": {
                    // Two emitters with two drawables share one area, and the second starts 500 ms
                    // later. The next three cases repeat this with other areas and start offsets.
                    Drawable drawable = ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231860, null);
                    particleEffect = new ParticleEmitter(particleView, 800,
                            drawable, 3000)
                            .setMovement(0.05f, 0.08f, 0, 359, 0.7f, 1f, 255, 255, true, true)
                            .setDelay(500)
                            .addAnimator(new ScaleEffect(1, 2, 500, 3000))
                            .setFadeDuration(2500);
                    particleEffect.setArea(particleView, 0.47f, 0.5f, 0.2f, 0.4f, 1);
                    particleEffects.add(particleEffect);

                    Drawable drawable2 = ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231861, null);
                    particleEffect = new ParticleEmitter(particleView, 800,
                            drawable2, 3000)
                            .setMovement(0.05f, 0.08f, 0, 359, 0.7f, 1f, 255, 255, true, true)
                            .setStartDelay(500)
                            .setDelay(500)
                            .addAnimator(new ScaleEffect(1, 2, 500, 3000))
                            .setFadeDuration(2500);
                    particleEffect.setArea(particleView, 0.47f, 0.5f, 0.2f, 0.4f, 1);
                    break;
                }
                case "stories/2019.12.10_12.22.27.043": {
                    Drawable drawable = ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231860, null);
                    particleEffect = new ParticleEmitter(particleView, 800,
                            drawable, 3000)
                            .setMovement(0.05f, 0.08f, 0, 359, 0.7f, 1f, 255, 255, true, true)
                            .setDelay(500)
                            .addAnimator(new ScaleEffect(1, 2, 500, 3000))
                            .setFadeDuration(2500);
                    particleEffect.setArea(particleView, 0.15f, 0.4f, 0.6f, 0.8f, 1);
                    particleEffects.add(particleEffect);

                    Drawable drawable2 = ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231861, null);
                    particleEffect = new ParticleEmitter(particleView, 800,
                            drawable2, 3000)
                            .setMovement(0.05f, 0.08f, 0, 359, 0.7f, 1f, 255, 255, true, true)
                            .setStartDelay(500)
                            .setDelay(500)
                            .addAnimator(new ScaleEffect(1, 2, 500, 3000))
                            .setFadeDuration(2500);
                    particleEffect.setArea(particleView, 0.15f, 0.4f, 0.6f, 0.8f, 1);
                    break;
                }
                case "stories/2019.12.10_13.36.19.072": {
                    Drawable drawable = ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231860, null);
                    particleEffect = new ParticleEmitter(particleView, 800,
                            drawable, 3000)
                            .setMovement(0.05f, 0.08f, 0, 359, 0.7f, 1f, 255, 255, true, true)
                            .setDelay(500)
                            .addAnimator(new ScaleEffect(1, 2, 500, 3000))
                            .setFadeDuration(2500);
                    particleEffect.setArea(particleView, 0.20f, 0.20f, 0.26f, 0.26f, 1);
                    particleEffects.add(particleEffect);

                    Drawable drawable2 = ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231861, null);
                    particleEffect = new ParticleEmitter(particleView, 800,
                            drawable2, 3000)
                            .setMovement(0.05f, 0.08f, 0, 359, 0.7f, 1f, 255, 255, true, true)
                            .setStartDelay(500)
                            .setDelay(500)
                            .addAnimator(new ScaleEffect(1, 2, 500, 3000))
                            .setFadeDuration(2500);
                    particleEffect.setArea(particleView, 0.20f, 0.20f, 0.26f, 0.26f, 1);
                    break;
                }
                case "stories/2019.12.09_16.39.20.478": {
                    Drawable drawable = ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231860, null);
                    particleEffect = new ParticleEmitter(particleView, 800,
                            drawable, 3000)
                            .setMovement(0.05f, 0.08f, 0, 359, 0.7f, 1f, 255, 255, true, true)
                            .setDelay(500)
                            .addAnimator(new ScaleEffect(1, 2, 500, 3000))
                            .setFadeDuration(2500);
                    particleEffect.setArea(particleView, 0.15f, 0.85f, 0.15f, 0.85f, 2);
                    particleEffects.add(particleEffect);

                    Drawable drawable2 = ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231861, null);
                    particleEffect = new ParticleEmitter(particleView, 800,
                            drawable2, 3000)
                            .setMovement(0.05f, 0.08f, 0, 359, 0.7f, 1f, 255, 255, true, true)
                            .setStartDelay(250)
                            .setDelay(500)
                            .addAnimator(new ScaleEffect(1, 2, 500, 3000))
                            .setFadeDuration(2500);
                    particleEffect.setArea(particleView, 0.15f, 0.85f, 0.15f, 0.85f, 2);
                    break;
                }
                case "stories/2019.11.11_16.02.17.344":
                    particleEffect = new ParticleEmitter(particleView, 800,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231139, null), 6000)
                            .setMovement(0.005f, 0.015f, -70, -110, 3, 5, 24, 48, true, false)
                            .setDelay(300)
                            .setFadeDuration(1000);
                    particleEffect.setArea(particleView, 0.26f, 0.33f, 0.95f, 0.95f, 50);
                    particleEffects.add(particleEffect);
                    particleEffect = new ParticleEmitter(particleView, 800,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231139, null), 6000)
                            .setMovement(0.003f, 0.007f, -70, -110, 1, 2.5f, 24, 48, true, false)
                            .setDelay(300)
                            .setFadeDuration(1000);
                    particleEffect.setArea(particleView, 0.24f, 0.27f, 0.72f, 0.72f, 40);
                    particleEffects.add(particleEffect);
                    particleEffect = new ParticleEmitter(particleView, 800,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231139, null), 6000)
                            .setMovement(0.003f, 0.007f, -70, -110, 1, 2.5f, 24, 48, true, false)
                            .setDelay(300)
                            .setFadeDuration(1000);
                    particleEffect.setArea(particleView, 0.61f, 0.64f, 0.7f, 0.7f, 40);
                    break;
                case "stories/2019.11.02_10.26.46.134":
                    particleEffect = new ParticleEmitter(particleView, 800,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231139, null), 6000)
                            .setMovement(0.004f, 0.008f, -70, -110, 1.5f, 2.5f, 24, 48, true, false)
                            .setDelay(300)
                            .setFadeDuration(1000);
                    particleEffect.setArea(particleView, 0.22f, 0.24f, 0.47f, 0.48f, 30);
                    break;
                case "stories/2019.11.01_21.19.21.403":
                    particleEffect = new ParticleEmitter(particleView, 800,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231139, null), 6000)
                            .setMovement(0.005f, 0.015f, -70, -110, 3, 6, 24, 48, true, false)
                            .setDelay(300)
                            .setFadeDuration(1000);
                    particleEffect.setArea(particleView, 0.17f, 0.31f, 0.67f, 0.67f, 60);
                    break;
                case "stories/2019.11.14_09.47.12.233":
                    particleEffect = new ParticleEmitter(particleView, 1,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231098, null), 750)
                            .setDelay(350)
                            .setFadeDuration(350);
                    particleEffect.setArea(particleView, 0.26f, 0.26f, 0.45f, 0.45f, 1);
                    particleEffects.add(particleEffect);
                    particleEffect = new ParticleEmitter(particleView, 1,
                            ResourcesCompat.getDrawable(App.getInstance().getResources(), 2131231098, null), 750)
                            .setDelay(350)
                            .setFadeDuration(350)
                            .setStartDelay(500);
                    particleEffect.setArea(particleView, 0.74f, 0.74f, 0.45f, 0.45f, 1);
                    break;
            }

            // Registers the case's final emitter so clearParticles can stop it later.
            if (particleEffect != null) {
                particleEffects.add(particleEffect);
            }
        }

        /**
         * Used as the onStart callback when the next-button container scales in.
         */
        private void showNextButton() {
            nextButtonContainer.setVisibility(View.VISIBLE);
        }

        /**
         * Opens the preview of a finished slide. It locks clicks for 1 s and posts LevelPreview
         * with the bitmap on screen. If no BitmapDrawable is shown yet, as right after bind
         * cleared the image, nothing is posted.
         */
        private void onPreviewClick(Level level, View v) {
            if (clickLocked) {
                return;
            }
            clickLocked = true;
            itemView.postDelayed(unlockRunnable, 1000);

            Bitmap previewBitmap = null;
            Drawable drawable = previewView.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                previewBitmap = ((BitmapDrawable) drawable).getBitmap();
            }
            if (previewBitmap != null) {
                EventBus.getDefault().post(new LevelPreview(previewBitmap, level));
            }
        }

        /**
         * Blur transformation for previews of available slides of a locked story.
         */
        private void applyRoundedPreview(RequestCreator it) {
            // Applies a BlurTransformation with radius 25 and sampling 1 to the Picasso request.
            it
                    .transform(new BlurTransformation(itemView.getContext(),
                            25, 1));
        }

        /**
         * Same blur settings as applyRoundedPreview. It is used for slides that are not unlocked.
         */
        private void applyRoundedLockedPreview(RequestCreator it) {
            it
                    .transform(new BlurTransformation(itemView.getContext(),
                            25, 1));
        }

        /**
         * Keeps the outgoing container visible but not clickable during its animation.
         * hideEnabledView enables it again as it hides it, so it is enabled the next time it
         * shows.
         */
        private static void showDisabledView(View it) {
            it.setEnabled(false);
            it.setVisibility(View.VISIBLE);
        }

        private static void hideEnabledView(View it) {
            it.setEnabled(true);
            it.setVisibility(View.GONE);
        }

        /**
         * onStart callback that shows the video container before it scales in.
         */
        private void showVideoContainer() {
            videoContainer.setVisibility(View.VISIBLE);
        }

        /**
         * This helper, makeGone and the chapter-named pair below each set visibility on whichever
         * view they are given. bind passes the container being animated out.
         */
        private static void makeVisible(View it) {
            it.setVisibility(View.VISIBLE);
        }

        private static void makeGone(View it) {
            it.setVisibility(View.GONE);
        }

        /**
         * onStart callback that shows the chapter-end container before it scales in.
         */
        private void showChapterContainer() {
            chapterContainer.setVisibility(View.VISIBLE);
        }

        private static void makeChapterVisible(View it) {
            it.setVisibility(View.VISIBLE);
        }

        private static void makeChapterGone(View it) {
            it.setVisibility(View.GONE);
        }

        /**
         * Same grouping as showAnnotationsRunnable, but the groups go through showGroup with zero
         * delays, so every bubble prints at once with no fade.
         */
        private void startAnnotations() {
            if (isActive) {
                List<Annotation> annotationList = slide.getSlide().getAnnotations();
                List<List<Pair<Annotation, Integer>>> annotationGroupList = new ArrayList<>();
                int i = 0;
                while (i < annotationList.size()) {
                    List<Pair<Annotation, Integer>> annotationGroup = new ArrayList<>();
                    do {
                        Annotation annotation = annotationList.get(i);
                        annotationGroup.add(Pair.create(annotation, i));
                        i++;
                    } while (i < annotationList.size() && (annotationList.get(i).getEmotion().equals("---continue---")
                            || annotationList.get(i).getEmotion().equals("--- continue ↑ ---")
                            || annotationList.get(i).getEmotion().equals("--- continue ↓ ---")));
                    annotationGroupList.add(annotationGroup);
                }

                if (annotationGroupList.size() > 0) {
                    showGroup(annotationGroupList, 0);
                }
            }
        }

        /**
         * Runs 1 s after a paid tap on next. The container is hidden only for stories that are
         * unlocked, and SlideDeck carries nextSlide.
         */
        private void onNextAnimationEnd() {
            if (AppPreferences.isStoryUnlocked(storyKey)) {
                nextButtonContainer.setVisibility(View.GONE);
            }
            EventBus.getDefault().post(new SlideDeck(nextSlide));
        }

        /**
         * Runs 1 s after paying for a dialog and posts SlideRef, the same event a free dialog
         * posts at once.
         */
        private void onStartAnimationEnd() {
            EventBus.getDefault().post(new SlideRef(slide));
        }

        /**
         * Moves on to the next group, and stops after the last one.
         */
        private void showNextGroup(int index, List<List<Pair<Annotation, Integer>>> annotationGroupList, View endButton) {
            int id = index + 1;
            if (id < annotationGroupList.size()) {
                showGroup(annotationGroupList, id);
            }
        }

        /**
         * The next group starts delay + nextAnnotationDelay in, with the same fade length. Example
         * with more than 3 annotations: groups start at 0, 150 and 300 ms, each fading over 450
         * ms.
         */
        private void scheduleNextGroup(int index, List<List<Pair<Annotation, Integer>>> annotationGroupList,
                                       long delay, long nextAnnotationDelay, long groupTimeDelay, View endButton) {
            int id = index + 1;
            if (id < annotationGroupList.size()) {
                showGroupDelayed(annotationGroupList, delay + nextAnnotationDelay, groupTimeDelay, id);
            }
        }

        /**
         * Untimed variant: zero delays make addAnnotationGroup print at once. The last-group flag
         * is true only for the final index.
         */
        private void showGroup(List<List<Pair<Annotation, Integer>>> annotationGroupList, int id) {
            List<Pair<Annotation, Integer>> annotationGroup = annotationGroupList.get(id);
            addAnnotationGroup(annotationGroup, 0, 0, view -> {
                showNextGroup(id, annotationGroupList, view);
            }, id + 1 == annotationGroupList.size());
        }

        /**
         * Step between group start delays: 250 ms for up to 3 annotations, 150 ms for more. It is
         * captured in the listener and handed to scheduleNextGroup.
         */
        private void showGroupDelayed(List<List<Pair<Annotation, Integer>>> annotationGroupList, long delay, long nextAnnotationDelay, int id) {
            long annotationDelay;
            List<Annotation> annotations = slide.getSlide().getAnnotations();
            if (annotations.size() <= 3) {
                annotationDelay = 250;
            } else {
                annotationDelay = 150;
            }

            List<Pair<Annotation, Integer>> annotationGroup = annotationGroupList.get(id);
            addAnnotationGroup(annotationGroup, delay, nextAnnotationDelay, view -> {
                scheduleNextGroup(id, annotationGroupList, delay, annotationDelay, nextAnnotationDelay, view);
            }, id + 1 == annotationGroupList.size());
        }

        /**
         * Refreshes the next-slide price only when the button and its container are both visible.
         * The adapter position counts the header row, so with slideIndex 10 the first slide asks
         * for cost 11.
         */
        private void updateEnergyPrice() {
            if (nextButton.getVisibility() == View.VISIBLE && nextButtonContainer.getVisibility() == View.VISIBLE) {
                int currentEnergyPrice;
                if (EnergyManager.getInstance().getDiscountAdsTimeLeft() == null) {
                    // With no discount timer, the shown price is the EnergyManager cost for this
                    // row.
                    currentEnergyPrice = EnergyManager.getInstance().getEnergyCost(slideIndex + getBindingAdapterPosition());
                    energyPrice.setText(String.valueOf(currentEnergyPrice));
                } else {
                    // While a discount timer runs, a fixed 15 is shown.
                    currentEnergyPrice = 15;
                    energyPrice.setText(String.valueOf(currentEnergyPrice));
                }

            }
        }

        /**
         * Sets up the row for a slide, whether it is new or a rebind of the same slide. It resets
         * the preview, flags and particles, then branches on finished, unlocked or locked state;
         * finished slides also choose among dialog, video, next and chapter controls. It ends by
         * clearing bubbles, refreshing the price and, for an attached same-slide rebind, resuming
         * animations.
         */
        public void bind(SlideWrapper slide, SlideWrapper nextSlide,
                         String key, String tag, boolean showChapterEnd,
                         int slideIndex) {
            if (previewAnimator != null) {
                previewAnimator.cancel();
                previewAnimator = null;
            }

            // Previous slide, compared with equals to recognise a rebind of the same slide.
            SlideWrapper oldSlide = this.slide;
            this.slide = slide;
            this.nextSlide = nextSlide;
            this.storyKey = key;
            this.slideIndex = slideIndex;

            Level level = slide.getSlide().getLevel();
            // Cleared so a recycled row does not show or open the previous slide's preview before
            // the new one loads.
            previewView.setImageBitmap(null);
            previewView.setOnClickListener(null);

            startButton.setText(R.string.start);
            clearParticles();

            // Only the finished branch sets these again, so unlocked and locked rows never run
            // particles or annotations.
            isActive = false;
            isCurrentStory = false;

            setItemVisible(true);
            // Defaults for the shared controls. Each branch below hides or reveals them as needed.
            View resourceButton = startButton;
            dialogPrice.setVisibility(View.VISIBLE);
            dialogPriceIcon.setVisibility(View.VISIBLE);
            dialogAdsIcon.setVisibility(View.GONE);
            resourceButton.setVisibility(View.VISIBLE);
            if (slide.isFinished()) {
                // Resolves the theme's selectableItemBackground and sets it as foreground, giving
                // touch feedback on the clickable preview of a finished slide.
                TypedValue outValue = new TypedValue();
                itemView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                previewView.setForeground(ResourcesCompat.getDrawable(App.getInstance().getResources(), outValue.resourceId, App.getInstance().getTheme()));
                isActive = true;

                // When the following slide is already unlocked, this slide needs no further
                // action, so every action container is hidden.
                if (this.nextSlide != null && this.nextSlide.isUnlocked()) {
                    nextButtonContainer.setVisibility(View.GONE);
                    dialogContainer.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.GONE);
                    chapterContainer.setVisibility(View.GONE);
                } else {
                    // Decides what follows this finished slide: a pending dialog first, then a
                    // pending video, then the next button or chapter end. needToShow holds a
                    // container completed since the previous bind of the same slide, to be
                    // animated out.
                    Conversation conversation = slide.getDialog();
                    Video video = slide.getVideo();
                    View needToShow = null;
                    boolean showDialog = false;
                    boolean showVideo = false;
                    if (conversation != null) {
                        if (conversation.isFree()) {
                            dialogPrice.setVisibility(View.GONE);
                            dialogPriceIcon.setVisibility(View.GONE);
                        }

                        // A false preference for the dialog id means the dialog is still pending.
                        if (!AppPreferences.getBooleanByKey(conversation.getId())) {
                            showDialog = true;
                            conversationShown = false;
                        } else {
                            // Only a rebind of the same slide animates, and only once, because
                            // conversationShown becomes true.
                            if (slide.equals(oldSlide)) {
                                if (!conversationShown) {
                                    needToShow = dialogContainer;
                                }
                            }
                            conversationShown = true;
                        }
                    }
                    if (video != null) {
                        if (!AppPreferences.isVideoDone(video.getId())) {
                            showVideo = true;
                            videoShown = false;
                        } else {
                            // A video completed at the same rebind replaces the dialog as
                            // needToShow, because it is checked second.
                            if (slide.equals(oldSlide)) {
                                if (!videoShown) {
                                    needToShow = videoContainer;
                                }
                            }
                            videoShown = true;
                        }
                    }
                    final View hideDialogView = needToShow;
                    // A pending dialog wins over a pending video. Only the dialog container shows,
                    // with its price.
                    if (showDialog) {
                        nextButtonContainer.setVisibility(View.GONE);
                        dialogContainer.setVisibility(View.VISIBLE);
                        videoContainer.setVisibility(View.GONE);
                        chapterContainer.setVisibility(View.GONE);

                        int currentDialogPrice;
                        // A remote value of exactly 1 means use the EnergyManager cost for this
                        // row; any other value is the price itself. A remote value of 20 shows 20
                        // whatever the position.
                        if (RemoteConfig.getInstance().getDialogEnergyPrice() == 1) {
                            currentDialogPrice = EnergyManager.getInstance().getEnergyCost(slideIndex + getBindingAdapterPosition());
                        } else {
                            currentDialogPrice = RemoteConfig.getInstance().getDialogEnergyPrice();
                        }
                        dialogPrice.setText(String.valueOf(currentDialogPrice));

                        if (RemoteConfig.getInstance().isAllowWatchVideoForDialog()) {
                            // With ads allowed, a player who cannot afford the price sees the ads
                            // icon instead of the price.
                            if (EnergyManager.getInstance().getEnergyCount() >= currentDialogPrice) {
                                dialogAdsIcon.setVisibility(View.GONE);
                                dialogPrice.setVisibility(View.VISIBLE);
                                dialogPriceIcon.setVisibility(View.VISIBLE);
                            } else {
                                dialogAdsIcon.setVisibility(View.VISIBLE);
                                dialogPrice.setVisibility(View.GONE);
                                dialogPriceIcon.setVisibility(View.GONE);
                            }
                        } else {
                            dialogAdsIcon.setVisibility(View.GONE);
                            // Without ads, free dialogs hide the price and paid ones show it.
                            if (!conversation.isFree()) {
                                dialogPrice.setVisibility(View.VISIBLE);
                                dialogPriceIcon.setVisibility(View.VISIBLE);
                            } else {
                                dialogPrice.setVisibility(View.GONE);
                                dialogPriceIcon.setVisibility(View.GONE);
                            }
                        }
                        // The title text depends on whether the dialog offers a choice.
                        dialogTitle.setText(slide.getDialog().hasChoice() ? R.string.show_story_choice : R.string.show_story_dialog);
                    } else {
                        if (showVideo) {
                            nextButtonContainer.setVisibility(View.GONE);
                            dialogContainer.setVisibility(View.GONE);
                            chapterContainer.setVisibility(View.GONE);

                            // A dialog completed since the last bind stays shown, disabled, while
                            // a 500 ms step runs on videoContainer; it is then hidden. The second
                            // step reveals videoContainer and scales it from 0 to 1 with
                            // overshoot.
                            if (hideDialogView != null) {
                                videoContainer.setVisibility(View.GONE);
                                ViewAnimator.animate(videoContainer)
                                        .interpolator(new OvershootInterpolator()).duration(500)
                                        .onStart(() -> {
                                            showDisabledView(hideDialogView);
                                        })
                                        .onStop(() -> {
                                            hideEnabledView(hideDialogView);
                                        })
                                        .scale(1f, 0f)
                                        .thenAnimate(videoContainer).duration(500)
                                        .interpolator(new OvershootInterpolator())
                                        .onStart(() -> {
                                            showVideoContainer();
                                        })
                                        .scale(0f, 1f).start();
                            } else {
                                // Nothing to animate out, so the video container shows at once.
                                videoContainer.setVisibility(View.VISIBLE);
                            }
                        } else {
                            dialogContainer.setVisibility(View.GONE);
                            videoContainer.setVisibility(View.GONE);
                            chapterContainer.setVisibility(View.GONE);

                            // With nothing to animate out, the next button shows if a next slide
                            // exists. Otherwise the chapter-end container shows when
                            // showChapterEnd allows it.
                            if (hideDialogView == null) {
                                if (this.nextSlide == null) {
                                    nextButtonContainer.setVisibility(View.GONE);
                                    // Only the last slide of the list reaches this, since
                                    // nextSlide is null only there.
                                    if (showChapterEnd) {
                                        chapterContainer.setVisibility(View.VISIBLE);
                                    } else {
                                        chapterContainer.setVisibility(View.GONE);
                                    }
                                } else {
                                    nextButtonContainer.setVisibility(View.VISIBLE);
                                    chapterContainer.setVisibility(View.GONE);
                                }
                            } else {
                                // A container completed since the last bind stays visible through
                                // a 500 ms step on videoContainer. Then the chapter-end or next
                                // container scales in with overshoot.
                                nextButtonContainer.setVisibility(View.GONE);

                                if (nextSlide == null) {
                                    ViewAnimator.animate(videoContainer)
                                            .duration(500)
                                            .interpolator(new OvershootInterpolator())
                                            .onStart(() -> {
                                                makeVisible(hideDialogView);
                                            }).onStop(() -> {
                                        makeGone(hideDialogView);
                                    }).scale(1f, 0f)
                                            .thenAnimate(chapterContainer)
                                            .duration(500)
                                            .interpolator(new OvershootInterpolator())
                                            .onStart(() -> {
                                                showChapterContainer();
                                            })
                                            .scale(0f, 1f).start();
                                } else {
                                    // The price is set before the next container appears.
                                    // updateEnergyPrice runs while the container is still hidden,
                                    // so it changes nothing here.
                                    energyPrice.setText(String.valueOf(EnergyManager.getInstance().getEnergyCost(slideIndex + getBindingAdapterPosition())));

                                    ViewAnimator.animate(videoContainer)
                                            .duration(500)
                                            .interpolator(new OvershootInterpolator())
                                            .onStart(() -> {
                                                makeChapterVisible(hideDialogView);
                                            }).onStop(() -> {
                                        makeChapterGone(hideDialogView);
                                    }).scale(1f, 0f)
                                            .thenAnimate(nextButtonContainer)
                                            .duration(500)
                                            .interpolator(new OvershootInterpolator())
                                            .onStart(() -> {
                                                showNextButton();
                                            })
                                            .scale(0f, 1f).start();
                                }
                            }
                        }
                    }
                    // The button inside is always made visible here. Its container's visibility
                    // decides whether it actually shows.
                    nextBtnText.setText(R.string.start_to_color_next_picture);
                    nextButton.setVisibility(View.VISIBLE);
                }
                // Finished slides never show the start, finish or lock controls.
                startButton.setVisibility(View.GONE);
                finishButtonContainer.setVisibility(View.GONE);
                lockContainer.setVisibility(View.GONE);
                // Finished slides load the colored preview by level file name. Tapping it opens
                // the preview through onPreviewClick.
                PreviewLoader.loadColoredPreview(level.getFileName() + ".4.0.webp", previewView);
                previewView.setOnClickListener(v -> {
                    onPreviewClick(level, v);
                });
                // A match with the adapter's tag marks the current story slide. If it is also the
                // last slide, StoryFinished is logged on every bind that meets both conditions.
                if (slide.getSlide().getId().equals(tag)) {
                    isCurrentStory = true;

                    if (this.nextSlide == null) {
                        GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.StoryFinished);
                    }
                }
                // The next button gets the same 5 s idle pulse as in resumeAnimations.
                if (nextButton.getVisibility() == View.VISIBLE) {
                    if (nextButtonAnimator != null) {
                        nextButtonAnimator.cancel();
                    }
                    nextButtonAnimator = ViewAnimator.animate(nextButton)
                            .startDelay(5000)
                            .duration(1000)
                            .repeatCount(-1)
                            .pulse()
                            .start();
                }
                if (dialogContainer.getVisibility() == View.VISIBLE) {
                    if (dialogAnimator != null) {
                        dialogAnimator.cancel();
                    }
                    // As in resumeAnimations, the pulse runs on startDialogButton while visibility
                    // is checked on dialogContainer.
                    dialogAnimator = ViewAnimator.animate(startDialogButton)
                            .startDelay(5000)
                            .duration(1000)
                            .repeatCount(-1)
                            .pulse()
                            .start();
                }
            } else if (slide.isUnlocked()) {
                // Unlocked but not finished: only the start or lock controls can appear.
                previewView.setForeground(null);
                nextButtonContainer.setVisibility(View.GONE);
                dialogContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                finishButtonContainer.setVisibility(View.GONE);
                chapterContainer.setVisibility(View.GONE);
                // In an unlocked story the slide can be started, and the start button pulses after
                // 5 s.
                if (AppPreferences.isStoryUnlocked(key)) {
                    startButton.setVisibility(View.VISIBLE);
                    lockContainer.setVisibility(View.GONE);
                    previewView.setImageBitmap(null);
                    // If DataManager has a saved level image, Picasso shows it and the button
                    // reads continue. Otherwise the plain preview loads.
                    File file = DataManager.getInstance().getLevelImageFile(level);
                    if (file != null) {
                        Picasso.get().load(file).into(previewView);
                        startButton.setText(R.string.continueButton);
                    } else {
                        PreviewLoader.loadPreview(level.getFileName() + ".4.0.webp", previewView);
                    }
                    if (startButton.getVisibility() == View.VISIBLE) {
                        if (startButtonAnimator != null) {
                            startButtonAnimator.cancel();
                        }
                        startButtonAnimator = ViewAnimator.animate(startButton)
                                .startDelay(5000)
                                .duration(1000)
                                .repeatCount(-1)
                                .pulse()
                                .start();
                    }
                } else {
                    // In a story that is not unlocked, the preview is blurred and the lock shows.
                    PreviewLoader.loadPreviewWithCallback(level.getFileName() + ".4.0.webp", previewView, this::applyRoundedPreview);
                    startButton.setVisibility(View.GONE);
                    lockContainer.setVisibility(View.VISIBLE);
                }
            } else {
                // Locked slide: blurred preview, lock shown, every action hidden.
                previewView.setForeground(null);
                chapterContainer.setVisibility(View.GONE);
                PreviewLoader.loadPreviewWithCallback(level.getFileName() + ".4.0.webp", previewView, this::applyRoundedLockedPreview);
                nextButtonContainer.setVisibility(View.GONE);
                dialogContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                startButton.setVisibility(View.GONE);
                finishButtonContainer.setVisibility(View.GONE);
                lockContainer.setVisibility(View.VISIBLE);
            }
            // Bubbles from the previous slide are removed. resumeAnimations rebuilds them for
            // finished slides.
            annotationsContainer.removeAllViews();

            // Runs after visibility is settled, because it reads it.
            updateEnergyPrice();

            // onViewAttachedToWindow does not fire again for a row that stays attached, so a
            // same-slide rebind restarts its visuals here.
            if (slide.equals(oldSlide) && itemView.isAttachedToWindow()) {
                resumeAnimations();
            }
        }

        /**
         * Converts dp to pixels with rounding: at density 2.75, dp(6) = round(16.5) = 17 and
         * dp(20) = 55.
         */
        int dp(float value) {
            return Math.round(value * density);
        }

        /**
         * Visible rows wrap along one axis and fill the other. Portrait rows are full width with
         * wrapped height; landscape rows are full height with wrapped width. Hidden rows are GONE
         * with zero size. setLayoutParams applies the change.
         */
        public void setItemVisible(boolean visible) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visible) {
                if (isPortrait) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
            }
            itemView.setLayoutParams(params);
        }

        /**
         * Posts SlideList to start the slide. The 1 s lock blocks repeated taps.
         */
        @OnClick(R.id.startButton)
        void onStartClick() {
            if (clickLocked) {
                return;
            }
            clickLocked = true;
            itemView.postDelayed(unlockRunnable, 1000);
            EventBus.getDefault().post(new SlideList(slide));
        }

        /**
         * Posts SlideBox for the slide's video, with the same 1 s lock.
         */
        @OnClick(R.id.startVideoButton)
        void onStartVideoClick() {
            if (clickLocked) {
                return;
            }
            clickLocked = true;
            itemView.postDelayed(unlockRunnable, 1000);

            EventBus.getDefault().post(new SlideBox(slide));
        }

        /**
         * The early returns for no network or an already completed dialog come before locking, so
         * the player can retry at once.
         */
        @OnClick(R.id.startDialogButton)
        void onStartDialogClick() {
            if (clickLocked) {
                return;
            }

            if (!App.getInstance().isNetworkAvailable()) {
                Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                return;
            }

            if (AppPreferences.getBooleanByKey(slide.getDialog().getId())) {
                return;
            }

            clickLocked = true;
            itemView.postDelayed(unlockRunnable, 1000);

            // Free dialogs post SlideRef straight away, with no energy check.
            if (slide.getDialog().isFree()) {
                EventBus.getDefault().post(new SlideRef(slide));
                return;
            }

            int dialogEnergyCost;
            // Same price rule as in bind, so the charge matches the number shown.
            if (RemoteConfig.getInstance().getDialogEnergyPrice() == 1) {
                dialogEnergyCost = EnergyManager.getInstance().getEnergyCost(slideIndex + getBindingAdapterPosition());
            } else {
                dialogEnergyCost = RemoteConfig.getInstance().getDialogEnergyPrice();
            }

            if (EnergyManager.getInstance().getEnergyCount() >= dialogEnergyCost) {
                // consumeLoggingEnergy returns a count. Only a positive count is logged with the
                // story key, before the energy is spent.
                int usedAdvanceLogging = AppPreferences.consumeLoggingEnergy(dialogEnergyCost);
                if (usedAdvanceLogging > 0) {
                    GameEventLogger.logEnergyUsedStory(storyKey, usedAdvanceLogging);
                }
                EnergyManager.getInstance().spendEnergy(dialogEnergyCost);

                // ViewRef carries the price view. SlideRef follows 1 s later through
                // onStartAnimationEnd.
                EventBus.getDefault().post(new ViewRef(dialogPrice));

                energyPrice.postDelayed(this::onStartAnimationEnd, 1000);
            } else {
                GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.NotEnoughEnergy);

                // Not enough energy: SlidePacket when ads are allowed for dialogs, SlideCarrier
                // otherwise.
                if (RemoteConfig.getInstance().isAllowWatchVideoForDialog()) {
                    EventBus.getDefault().post(new SlidePacket(slide));
                } else {
                    EventBus.getDefault().post(new SlideCarrier(slide));
                }
            }
        }

        /**
         * Posts FinishEvent, with no slide data attached.
         */
        @OnClick(R.id.finishButton)
        void onFinishClick(View v) {
            if (clickLocked) {
                return;
            }
            clickLocked = true;
            itemView.postDelayed(unlockRunnable, 1000);
            EventBus.getDefault().post(new FinishEvent());
        }

        /**
         * The cost comes from EnergyManager for slideIndex plus the adapter position. A paid tap
         * keeps the lock for 5 s, covering the 1 s delay before SlideDeck. A refused tap unlocks
         * after 1 s and posts SlideCarrier with the next slide.
         */
        @OnClick(R.id.nextButtonClick)
        void onNextClick(View v) {
            if (clickLocked) {
                return;
            }
            clickLocked = true;

            int energyCost = EnergyManager.getInstance().getEnergyCost(slideIndex + getBindingAdapterPosition());

            if (EnergyManager.getInstance().getEnergyCount() >= energyCost) {
                itemView.postDelayed(unlockRunnable, 5000);

                int usedAdvanceLogging = AppPreferences.consumeLoggingEnergy(energyCost);
                if (usedAdvanceLogging > 0) {
                    GameEventLogger.logEnergyUsedStory(storyKey, usedAdvanceLogging);
                }
                EnergyManager.getInstance().spendEnergy(energyCost);

                // ViewRef carries the price view. onNextAnimationEnd follows 1 s later.
                EventBus.getDefault().post(new ViewRef(energyPrice));

                v.postDelayed(this::onNextAnimationEnd, 1000);
            } else {
                GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.NotEnoughEnergy);
                itemView.postDelayed(unlockRunnable, 1000);

                EventBus.getDefault().post(new SlideCarrier(nextSlide));
            }
        }

        /**
         * Chapter-end button, sent as EndChapterClickEvent.
         */
        @OnClick(R.id.chapterButton)
        void onEndChapterClick() {
            // Same 1 s click lock as the other buttons.
            if (clickLocked) {
                return;
            }
            clickLocked = true;
            itemView.postDelayed(unlockRunnable, 1000);
            EventBus.getDefault().post(new EndChapterClickEvent());
        }
    }

    /**
     * Holder for the header and footer rows. Nothing is bound, so its view stays as inflated.
     */
    static class PlaceholderHolder extends RecyclerView.ViewHolder {
        PlaceholderHolder(View itemView) {
            super(itemView);
        }
    }
}
