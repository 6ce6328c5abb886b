/*
 * Plays one slide's video in a dialog and lays timed annotation bubbles over it. The constructor
 * binds the views and starts streaming. When the player reports it is prepared, the slide's
 * subtitles are grouped into sections, each a head subtitle followed by its continuation entries,
 * and each section becomes positioned bubbles in the annotations container. Head bubbles fade in
 * and out on timers, and continuation bubbles stay hidden until the bubble before them finishes
 * printing. Completion records the video as done and dismisses, an error only dismisses, and
 * leaving the window restarts background music.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.viewanimator.ViewAnimator;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.ContentHosts;
import com.jalsario.premium.coloring.book.model.SlideWrapper;
import com.jalsario.premium.coloring.book.model.Subtitle;
import com.jalsario.premium.coloring.book.ui.adapter.StoryAdapter;
import com.jalsario.premium.coloring.book.ui.view.PrintTextView;

import app.support.AppPreferences;
import app.support.SoundManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * Holds the playback views and four fixed values. storyId and slideWrapper choose the stream URL
 * and the subtitle list, while density and annotationFont are read once in the constructor and
 * then shared by every bubble that showAnnotation builds.
 */
public class VideoDialog extends AppCompatDialog {

    /**
     * Bound from dialog_video by ButterKnife; playVideo gives it the stream URI and the error,
     * completion and prepared listeners.
     */
    @BindView(R.id.videoView)
    VideoView videoView;

    @BindView(R.id.timerTextView)
    TextView timerTextView;
    /**
     * Made visible in playVideo and hidden again in onVideoPrepared, so it shows while the stream
     * is loading.
     */
    @BindView(R.id.loadingBar)
    ProgressBar loading;
    /**
     * Parent of every bubble. Children are added with FrameLayout.LayoutParams, so each bubble's
     * gravity and margins fix its place. The container's width sets the grid scale, and the
     * container is emptied on each prepare and in stopVideo.
     */
    @BindView(R.id.annotationsContainer)
    ViewGroup annotationsContainer;
    /**
     * Used only as a path segment of the stream URL built in playVideo.
     */
    private final String storyId;
    /**
     * Supplies the video id, used for the URL and for the done flag, and the subtitle list that is
     * grouped into sections.
     */
    private final SlideWrapper slideWrapper;
    /**
     * Display density multiplier that dpToPx uses to turn dp paddings and margins into pixels.
     */
    private final float density;
    /**
     * Loaded once through ResourcesCompat.getFont and applied to the head bubble and each
     * continuation bubble.
     */
    private final Typeface annotationFont;

    /**
     * The order of steps matters. The layout must be set before ButterKnife.bind so the bound
     * fields exist. density and annotationFont must be assigned before playVideo, because the
     * prepared callback builds bubbles that read them.
     */
    public VideoDialog(Context context, String storyId, SlideWrapper slideWrapper) {
        super(context, R.style.AppTheme);
        this.storyId = storyId;
        this.slideWrapper = slideWrapper;
        // Inflates the layout whose view ids ButterKnife resolves on the next line.
        setContentView(R.layout.dialog_video);
        ButterKnife.bind(this);
        // Back presses and outside touches do nothing. In this class the dialog closes only
        // through onVideoCompleted or onVideoError.
        setCancelable(false);
        // Resources come from the application instance, not the dialog context, both for density
        // here and for the font below.
        final Resources r = App.getInstance().getResources();
        density = r.getDisplayMetrics().density;
        annotationFont = ResourcesCompat.getFont(App.getInstance(), R.font.annotation_font);
        // Starts playback last, once every field the callbacks read has been set.
        playVideo();
    }

    /**
     * Builds and schedules every bubble for one section, a list of (subtitle, original index)
     * pairs whose first entry is the head. It returns false and attaches nothing when the head
     * lacks a position or type, when a type and position pair matches no case, or when the head
     * type has no continuation style. Otherwise it attaches the views, starts the head's fade
     * timers and returns true. onVideoPrepared ignores the result.
     */
    private boolean showAnnotation(List<Pair<Subtitle, Integer>> subtitlesList) {
        final Resources r = App.getInstance().getResources();
        // The size is read in pixels and applied with COMPLEX_UNIT_PX, so setTextSize does not
        // scale it a second time.
        float fontSize = r.getDimensionPixelSize(R.dimen.intro_annotations_text_size);

        // Sections from onVideoPrepared always hold at least one pair, because its do-while adds
        // one entry before checking anything.
        Subtitle subtitle = subtitlesList.get(0).first;
        // Position and type both select backgrounds and anchoring below, so a head missing either
        // one drops the whole section.
        if (TextUtils.isEmpty(subtitle.getPosition()) || TextUtils.isEmpty(subtitle.getType())) {
            return false;
        }

        // Vertical stack for the continuation bubbles. It also holds the head bubble when
        // addToLinearLayout is true.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);


        // Every branch fills both parameter sets. params measures margins from the bottom or right
        // edge, and linearParams measures them from the top edge, so the attach step can pick
        // either one for the head or for the stack.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Head bubble with the shared size, font and white text. Only the title_light case changes
        // the colour later.
        final PrintTextView textView = new PrintTextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        textView.setText(subtitle.getText());
        textView.setTypeface(annotationFont);
        textView.setTextColor(Color.WHITE);

        // Annotation coordinates are given on a 1080x1080 grid
        float scale = annotationsContainer.getWidth() / (float) 1080;
        // true when the first bubble is anchored by its bottom edge ("params"), false when by its top edge
        boolean bottomAnchored;
        // For emotion types, the position picks one table of thirteen drawable ids and the
        // anchoring side, and the type picks the entry in that table. An unknown position, or a
        // type missing from the table, returns false before anything is attached.
        if (StoryAdapter.EMOTIONS.contains(subtitle.getType())) {
            int background;
            switch (subtitle.getPosition()) {
                case "bottom_right":
                    switch (subtitle.getType()) {
                        // Raw drawable resource ids. Each position case has its own table. The
                        // none_left and none_right tables hold the same ids, and continuation
                        // bubbles reuse those same ids for the head's type.
                        case "jealous": background = 2131231489; break;
                        case "excited": background = 2131231278; break;
                        case "sad": background = 2131232082; break;
                        case "envy": background = 2131231271; break;
                        case "fear": background = 2131231378; break;
                        case "love": background = 2131231771; break;
                        case "sick": background = 2131232127; break;
                        case "anger": background = 2131230858; break;
                        case "happy": background = 2131231431; break;
                        case "proud": background = 2131232007; break;
                        case "suspicious": background = 2131232225; break;
                        case "regular": background = 2131232047; break;
                        case "shocked": background = 2131232111; break;
                        default:
                            return false;
                    }
                    textView.setBackgroundResource(background);
                    // Worked example with a 540 px wide container, so scale is 0.5, and x=200,
                    // y=800. The right margin is (1080-200)*0.5=440 and the bottom margin is
                    // (1080-800)*0.5=140, so the grid point becomes the bubble's bottom-right
                    // corner.
                    params.setMargins(0, 0, (int) ((1080 - subtitle.getX()) * scale),
                            (int) ((1080 - subtitle.getY()) * scale));
                    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    // With the same example, linearParams gets a top margin of 800*0.5=400 and a
                    // right margin of 440, so the same point becomes the top-right corner instead.
                    linearParams.setMargins(0, (int) (subtitle.getY() * scale),
                            (int) ((1080 - subtitle.getX()) * scale), 0);
                    linearParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    // Padding order is left, top, right, bottom. The 20 dp side changes from one
                    // position case to the next.
                    textView.setPadding(dpToPx(6), dpToPx(4), dpToPx(6), dpToPx(20));
                    bottomAnchored = true;
                    break;
                // Like bottom_left in its margins, but it sets bottomAnchored false, so a head
                // that stands alone here hangs down from the point through linearParams.
                case "top_left":
                    switch (subtitle.getType()) {
                        case "jealous": background = 2131231490; break;
                        case "excited": background = 2131231279; break;
                        case "sad": background = 2131232083; break;
                        case "envy": background = 2131231272; break;
                        case "fear": background = 2131231379; break;
                        case "love": background = 2131231772; break;
                        case "sick": background = 2131232128; break;
                        case "anger": background = 2131230859; break;
                        case "happy": background = 2131231432; break;
                        case "proud": background = 2131232008; break;
                        case "suspicious": background = 2131232226; break;
                        case "regular": background = 2131232048; break;
                        case "shocked": background = 2131232112; break;
                        default:
                            return false;
                    }
                    textView.setBackgroundResource(background);
                    // params is still filled in the top-anchored cases, because a continuation
                    // stack placed apart from the head uses it.
                    params.setMargins((int) (subtitle.getX() * scale), 0, 0,
                            (int) ((1080 - subtitle.getY()) * scale));
                    params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    linearParams.setMargins((int) (subtitle.getX() * scale), (int) (subtitle.getY() * scale), 0, 0);
                    linearParams.gravity = Gravity.TOP | Gravity.LEFT;
                    textView.setPadding(dpToPx(6), dpToPx(20), dpToPx(6), dpToPx(8));
                    bottomAnchored = false;
                    break;
                // Same margins and gravities as top_left. It differs in padding and in being
                // bottom-anchored.
                case "bottom_left":
                    switch (subtitle.getType()) {
                        case "jealous": background = 2131231487; break;
                        case "excited": background = 2131231276; break;
                        case "sad": background = 2131232080; break;
                        case "envy": background = 2131231269; break;
                        case "fear": background = 2131231376; break;
                        case "love": background = 2131231769; break;
                        case "sick": background = 2131232125; break;
                        case "anger": background = 2131230856; break;
                        case "happy": background = 2131231429; break;
                        case "proud": background = 2131232005; break;
                        case "suspicious": background = 2131232223; break;
                        case "regular": background = 2131232045; break;
                        case "shocked": background = 2131232109; break;
                        default:
                            return false;
                    }
                    textView.setBackgroundResource(background);
                    params.setMargins((int) (subtitle.getX() * scale), 0, 0,
                            (int) ((1080 - subtitle.getY()) * scale));
                    params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    linearParams.setMargins((int) (subtitle.getX() * scale), (int) (subtitle.getY() * scale), 0, 0);
                    linearParams.gravity = Gravity.TOP | Gravity.LEFT;
                    textView.setPadding(dpToPx(6), dpToPx(4), dpToPx(6), dpToPx(20));
                    bottomAnchored = true;
                    break;
                // Same placement as bottom_left, with the extra padding on the left side instead
                // of the bottom.
                case "left":
                    switch (subtitle.getType()) {
                        case "jealous": background = 2131231486; break;
                        case "excited": background = 2131231275; break;
                        case "sad": background = 2131232079; break;
                        case "envy": background = 2131231268; break;
                        case "fear": background = 2131231375; break;
                        case "love": background = 2131231768; break;
                        case "sick": background = 2131232124; break;
                        case "anger": background = 2131230855; break;
                        case "happy": background = 2131231428; break;
                        case "proud": background = 2131232004; break;
                        case "suspicious": background = 2131232222; break;
                        case "regular": background = 2131232044; break;
                        case "shocked": background = 2131232108; break;
                        default:
                            return false;
                    }
                    textView.setBackgroundResource(background);
                    params.setMargins((int) (subtitle.getX() * scale), 0, 0,
                            (int) ((1080 - subtitle.getY()) * scale));
                    params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    linearParams.setMargins((int) (subtitle.getX() * scale), (int) (subtitle.getY() * scale), 0, 0);
                    linearParams.gravity = Gravity.TOP | Gravity.LEFT;
                    textView.setPadding(dpToPx(20), dpToPx(4), dpToPx(6), dpToPx(6));
                    bottomAnchored = true;
                    break;
                // Same placement as bottom_right, with the extra padding on the right side.
                case "right":
                    switch (subtitle.getType()) {
                        case "jealous": background = 2131231488; break;
                        case "excited": background = 2131231277; break;
                        case "sad": background = 2131232081; break;
                        case "envy": background = 2131231270; break;
                        case "fear": background = 2131231377; break;
                        case "love": background = 2131231770; break;
                        case "sick": background = 2131232126; break;
                        case "anger": background = 2131230857; break;
                        case "happy": background = 2131231430; break;
                        case "proud": background = 2131232006; break;
                        case "suspicious": background = 2131232224; break;
                        case "regular": background = 2131232046; break;
                        case "shocked": background = 2131232110; break;
                        default:
                            return false;
                    }
                    textView.setBackgroundResource(background);
                    params.setMargins(0, 0, (int) ((1080 - subtitle.getX()) * scale),
                            (int) ((1080 - subtitle.getY()) * scale));
                    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    linearParams.setMargins(0, (int) (subtitle.getY() * scale),
                            (int) ((1080 - subtitle.getX()) * scale), 0);
                    linearParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    textView.setPadding(dpToPx(6), dpToPx(4), dpToPx(20), dpToPx(6));
                    bottomAnchored = true;
                    break;
                // Right-edge margins like bottom_right, but bottomAnchored is false, so a
                // standalone head uses the top-anchored linearParams.
                case "top_right":
                    switch (subtitle.getType()) {
                        case "jealous": background = 2131231491; break;
                        case "excited": background = 2131231280; break;
                        case "sad": background = 2131232084; break;
                        case "envy": background = 2131231273; break;
                        case "fear": background = 2131231380; break;
                        case "love": background = 2131231773; break;
                        case "sick": background = 2131232129; break;
                        case "anger": background = 2131230860; break;
                        case "happy": background = 2131231433; break;
                        case "proud": background = 2131232009; break;
                        case "suspicious": background = 2131232227; break;
                        case "regular": background = 2131232049; break;
                        case "shocked": background = 2131232113; break;
                        default:
                            return false;
                    }
                    textView.setBackgroundResource(background);
                    params.setMargins(0, 0, (int) ((1080 - subtitle.getX()) * scale),
                            (int) ((1080 - subtitle.getY()) * scale));
                    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    linearParams.setMargins(0, (int) (subtitle.getY() * scale),
                            (int) ((1080 - subtitle.getX()) * scale), 0);
                    linearParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    textView.setPadding(dpToPx(6), dpToPx(20), dpToPx(6), dpToPx(8));
                    bottomAnchored = false;
                    break;
                // The no-tail positions use equal padding except a 4 dp top.
                case "none_left":
                    switch (subtitle.getType()) {
                        case "jealous": background = 2131231485; break;
                        case "excited": background = 2131231274; break;
                        case "sad": background = 2131232078; break;
                        case "envy": background = 2131231267; break;
                        case "fear": background = 2131231374; break;
                        case "love": background = 2131231767; break;
                        case "sick": background = 2131232123; break;
                        case "anger": background = 2131230854; break;
                        case "happy": background = 2131231427; break;
                        case "proud": background = 2131232003; break;
                        case "suspicious": background = 2131232221; break;
                        case "regular": background = 2131232043; break;
                        case "shocked": background = 2131232107; break;
                        default:
                            return false;
                    }
                    textView.setBackgroundResource(background);
                    params.setMargins((int) (subtitle.getX() * scale), 0, 0,
                            (int) ((1080 - subtitle.getY()) * scale));
                    params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    linearParams.setMargins((int) (subtitle.getX() * scale), (int) (subtitle.getY() * scale), 0, 0);
                    linearParams.gravity = Gravity.TOP | Gravity.LEFT;
                    textView.setPadding(dpToPx(6), dpToPx(4), dpToPx(6), dpToPx(6));
                    bottomAnchored = true;
                    break;
                // Mirrors none_left but measures margins from the right edge.
                case "none_right":
                    switch (subtitle.getType()) {
                        case "jealous": background = 2131231485; break;
                        case "excited": background = 2131231274; break;
                        case "sad": background = 2131232078; break;
                        case "envy": background = 2131231267; break;
                        case "fear": background = 2131231374; break;
                        case "love": background = 2131231767; break;
                        case "sick": background = 2131232123; break;
                        case "anger": background = 2131230854; break;
                        case "happy": background = 2131231427; break;
                        case "proud": background = 2131232003; break;
                        case "suspicious": background = 2131232221; break;
                        case "regular": background = 2131232043; break;
                        case "shocked": background = 2131232107; break;
                        default:
                            return false;
                    }
                    textView.setBackgroundResource(background);
                    params.setMargins(0, 0, (int) ((1080 - subtitle.getX()) * scale),
                            (int) ((1080 - subtitle.getY()) * scale));
                    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    linearParams.setMargins(0, (int) (subtitle.getY() * scale),
                            (int) ((1080 - subtitle.getX()) * scale), 0);
                    linearParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    textView.setPadding(dpToPx(6), dpToPx(4), dpToPx(6), dpToPx(6));
                    bottomAnchored = true;
                    break;
                default:
                    return false;
            }
            // Width limit in grid units. With the 0.5 scale above this gives Math.round(350.0)=350
            // px.
            textView.setMaxWidth(Math.round(700 * scale));
        } else if (StoryAdapter.TITLES.contains(subtitle.getType())) {
            switch (subtitle.getPosition()) {
                case "none_left":
                    switch (subtitle.getType()) {
                        case "title_dark":
                            textView.setTextColor(Color.WHITE);
                            textView.setBackgroundResource(2131232238);
                            break;
                        case "title_light":
                            textView.setTextColor(Color.parseColor("#97462d"));
                            textView.setBackgroundResource(2131232237);
                            break;
                        default:
                            return false;
                    }
                    params.setMargins((int) (subtitle.getX() * scale), 0, 0,
                            (int) ((1080 - subtitle.getY()) * scale));
                    params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    linearParams.setMargins((int) (subtitle.getX() * scale), (int) (subtitle.getY() * scale), 0, 0);
                    linearParams.gravity = Gravity.TOP | Gravity.LEFT;
                    textView.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
                    break;
                case "none_right":
                    switch (subtitle.getType()) {
                        case "title_dark":
                            textView.setTextColor(Color.WHITE);
                            textView.setBackgroundResource(2131232238);
                            break;
                        case "title_light":
                            textView.setTextColor(Color.parseColor("#97462d"));
                            textView.setBackgroundResource(2131232237);
                            break;
                        default:
                            return false;
                    }
                    params.setMargins(0, 0, (int) ((1080 - subtitle.getX()) * scale), (int) ((1080 - subtitle.getY()) * scale));
                    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    linearParams.setMargins(0, (int) (subtitle.getY() * scale), (int) ((1080 - subtitle.getX()) * scale), 0);
                    linearParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    textView.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
                    break;
                default:
                    return false;
            }
            // Titles may span 1000 of the 1080 grid units, for example 500 px when scale is 0.5.
            textView.setMaxWidth(Math.round(1000 * scale));
            bottomAnchored = true;
        } else if (StoryAdapter.THINKING.contains(subtitle.getType())) {
            switch (subtitle.getPosition()) {
                case "bottom_right":
                    textView.setBackgroundResource(2131232248);
                    params.setMargins(0, 0, (int) ((1080 - subtitle.getX()) * scale),
                            (int) ((1080 - subtitle.getY()) * scale));
                    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    linearParams.setMargins(0, (int) (subtitle.getY() * scale),
                            (int) ((1080 - subtitle.getX()) * scale), 0);
                    linearParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    textView.setPadding(dpToPx(10), dpToPx(4), dpToPx(10), dpToPx(24));
                    break;
                case "bottom_left":
                    textView.setBackgroundResource(2131232246);
                    params.setMargins((int) (subtitle.getX() * scale), 0, 0,
                            (int) ((1080 - subtitle.getY()) * scale));
                    params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    linearParams.setMargins((int) (subtitle.getX() * scale), (int) (subtitle.getY() * scale), 0, 0);
                    linearParams.gravity = Gravity.TOP | Gravity.LEFT;
                    textView.setPadding(dpToPx(10), dpToPx(4), dpToPx(10), dpToPx(24));
                    break;
                case "left":
                    textView.setBackgroundResource(2131232245);
                    params.setMargins((int) (subtitle.getX() * scale), 0, 0,
                            (int) ((1080 - subtitle.getY()) * scale));
                    params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    linearParams.setMargins((int) (subtitle.getX() * scale), (int) (subtitle.getY() * scale), 0, 0);
                    linearParams.gravity = Gravity.TOP | Gravity.LEFT;
                    textView.setPadding(dpToPx(22), dpToPx(8), dpToPx(12), dpToPx(8));
                    break;
                case "right":
                    textView.setBackgroundResource(2131232247);
                    params.setMargins(0, 0, (int) ((1080 - subtitle.getX()) * scale),
                            (int) ((1080 - subtitle.getY()) * scale));
                    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    linearParams.setMargins(0, (int) (subtitle.getY() * scale),
                            (int) ((1080 - subtitle.getX()) * scale), 0);
                    linearParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    textView.setPadding(dpToPx(12), dpToPx(8), dpToPx(22), dpToPx(8));
                    break;
                case "none_left":
                    textView.setBackgroundResource(2131232242);
                    params.setMargins((int) (subtitle.getX() * scale), 0, 0,
                            (int) ((1080 - subtitle.getY()) * scale));
                    params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    linearParams.setMargins((int) (subtitle.getX() * scale), (int) (subtitle.getY() * scale), 0, 0);
                    linearParams.gravity = Gravity.TOP | Gravity.LEFT;
                    textView.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
                    break;
                case "none_right":
                    textView.setBackgroundResource(2131232242);
                    params.setMargins(0, 0, (int) ((1080 - subtitle.getX()) * scale),
                            (int) ((1080 - subtitle.getY()) * scale));
                    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    linearParams.setMargins(0, (int) (subtitle.getY() * scale),
                            (int) ((1080 - subtitle.getX()) * scale), 0);
                    linearParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    textView.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
                    break;
                default:
                    return false;
            }
            // Same 700-unit limit as the emotion bubbles.
            textView.setMaxWidth(Math.round(700 * scale));
            bottomAnchored = true;
        } else {
            return false;
        }
        // Decides whether the head joins the stack. Traced cases: a single-entry section, yes.
        // Bottom-anchored head with second entry "--- continue ↓ ---": true != true is false, so
        // the head stands apart. Bottom-anchored head with another continuation marker: false !=
        // true, so it joins. Top-anchored head with the ↓ marker: it joins. Top-anchored head
        // otherwise: it stands apart.
        boolean addToLinearLayout = subtitlesList.size() <= 1
                || subtitlesList.get(1).first.getType().equals("--- continue ↓ ---") != bottomAnchored;
        if (addToLinearLayout) {
            linearLayout.addView(textView);
        } else {
            // A standalone head and the stack each receive one of the two parameter sets, and both
            // widths are set to the head's max width, so the two blocks line up in width.
            params.width = textView.getMaxWidth();
            linearParams.width = textView.getMaxWidth();
        }
        textView.setGravity(Gravity.CENTER);
        // The tag carries the (subtitle, original index) pair. Each continuation bubble gets the
        // same kind of tag.
        textView.setTag(subtitlesList.get(0));
        // Reveal order is the head followed by the continuations in section order, whatever their
        // visual order inside the stack.
        ArrayList<PrintTextView> views = new ArrayList<>();
        views.add(textView);
        final int size = subtitlesList.size();
        // Builds one hidden bubble for each continuation entry, styled after the head subtitle.
        for (int i = 1; i < size; i++) {
            Pair<Subtitle, Integer> pair = subtitlesList.get(i);
            final PrintTextView printTextView = new PrintTextView(getContext());
            printTextView.setText(pair.first.getText());
            printTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            printTextView.setTypeface(annotationFont);
            printTextView.setTextColor(Color.WHITE);
            printTextView.setTag(pair);
            // MATCH_PARENT makes each continuation as wide as the stack, for example the head's
            // max width when the head stands apart.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Continuation bubbles follow the style of the first subtitle
            switch (subtitle.getType()) {
                // Title heads give continuations a 3 dp gap below and the 1000-unit width. Every
                // other case uses a 1 dp gap and 700 units.
                case "title_dark":
                    printTextView.setTextColor(Color.WHITE);
                    printTextView.setBackgroundResource(2131232238);
                    printTextView.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
                    printTextView.setMaxWidth(Math.round(1000 * scale));
                    linearLayoutParams.setMargins(0, 0, 0, dpToPx(3));
                    break;
                // Emotion continuations reuse the head type's no-tail drawable with 8 dp top and
                // bottom padding.
                case "jealous":
                    printTextView.setBackgroundResource(2131231485);
                    printTextView.setPadding(dpToPx(6), dpToPx(8), dpToPx(6), dpToPx(8));
                    printTextView.setMaxWidth(Math.round(700 * scale));
                    linearLayoutParams.setMargins(0, 0, 0, dpToPx(1));
                    break;
                case "excited":
                    printTextView.setBackgroundResource(2131231274);
                    printTextView.setPadding(dpToPx(6), dpToPx(8), dpToPx(6), dpToPx(8));
                    printTextView.setMaxWidth(Math.round(700 * scale));
                    linearLayoutParams.setMargins(0, 0, 0, dpToPx(1));
                    break;
                case "sad":
                    printTextView.setBackgroundResource(2131232078);
                    printTextView.setPadding(dpToPx(6), dpToPx(8), dpToPx(6), dpToPx(8));
                    printTextView.setMaxWidth(Math.round(700 * scale));
                    linearLayoutParams.setMargins(0, 0, 0, dpToPx(1));
                    break;
                case "envy":
                    printTextView.setBackgroundResource(2131231267);
                    printTextView.setPadding(dpToPx(6), dpToPx(8), dpToPx(6), dpToPx(8));
                    printTextView.setMaxWidth(Math.round(700 * scale));
                    linearLayoutParams.setMargins(0, 0, 0, dpToPx(1));
                    break;
                case "fear":
                    printTextView.setBackgroundResource(2131231374);
                    printTextView.setPadding(dpToPx(6), dpToPx(8), dpToPx(6), dpToPx(8));
                    printTextView.setMaxWidth(Math.round(700 * scale));
                    linearLayoutParams.setMargins(0, 0, 0, dpToPx(1));
                    break;
                case "love":
                    printTextView.setBackgroundResource(2131231767);
                    printTextView.setPadding(dpToPx(6), dpToPx(8), dpToPx(6), dpToPx(8));
                    printTextView.setMaxWidth(Math.round(700 * scale));
                    linearLayoutParams.setMargins(0, 0, 0, dpToPx(1));
                    break;
                case "sick":
                    printTextView.setBackgroundResource(2131232123);
                    printTextView.setPadding(dpToPx(6), dpToPx(8), dpToPx(6), dpToPx(8));
                    printTextView.setMaxWidth(Math.round(700 * scale));
                    linearLayoutParams.setMargins(0, 0, 0, dpToPx(1));
                    break;
                case "anger":
                    printTextView.setBackgroundResource(2131230854);
                    printTextView.setPadding(dpToPx(6), dpToPx(8), dpToPx(6), dpToPx(8));
                    printTextView.setMaxWidth(Math.round(700 * scale));
                    linearLayoutParams.setMargins(0, 0, 0, dpToPx(1));
                    break;
                case "happy":
                    printTextView.setBackgroundResource(2131231427);
                    printTextView.setPadding(dpToPx(6), dpToPx(8), dpToPx(6), dpToPx(8));
                    printTextView.setMaxWidth(Math.round(700 * scale));
                    linearLayoutParams.setMargins(0, 0, 0, dpToPx(1));
                    break;
                case "proud":
                    printTextView.setBackgroundResource(2131232003);
                    printTextView.setPadding(dpToPx(6), dpToPx(8), dpToPx(6), dpToPx(8));
                    printTextView.setMaxWidth(Math.round(700 * scale));
                    linearLayoutParams.setMargins(0, 0, 0, dpToPx(1));
                    break;
                case "suspicious":
                    printTextView.setBackgroundResource(2131232221);
                    printTextView.setPadding(dpToPx(6), dpToPx(8), dpToPx(6), dpToPx(8));
                    printTextView.setMaxWidth(Math.round(700 * scale));
                    linearLayoutParams.setMargins(0, 0, 0, dpToPx(1));
                    break;
                case "title_light":
                    printTextView.setTextColor(Color.parseColor("#97462d"));
                    printTextView.setBackgroundResource(2131232237);
                    printTextView.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
                    printTextView.setMaxWidth(Math.round(1000 * scale));
                    linearLayoutParams.setMargins(0, 0, 0, dpToPx(3));
                    break;
                case "regular":
                    printTextView.setBackgroundResource(2131232043);
                    printTextView.setPadding(dpToPx(6), dpToPx(8), dpToPx(6), dpToPx(8));
                    printTextView.setMaxWidth(Math.round(700 * scale));
                    linearLayoutParams.setMargins(0, 0, 0, dpToPx(1));
                    break;
                // Only the literal type "thinking" has a continuation style.
                case "thinking":
                    printTextView.setBackgroundResource(2131232242);
                    printTextView.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
                    printTextView.setMaxWidth(Math.round(700 * scale));
                    linearLayoutParams.setMargins(0, 0, 0, dpToPx(1));
                    break;
                case "shocked":
                    printTextView.setBackgroundResource(2131232107);
                    printTextView.setPadding(dpToPx(6), dpToPx(8), dpToPx(6), dpToPx(8));
                    printTextView.setMaxWidth(Math.round(700 * scale));
                    linearLayoutParams.setMargins(0, 0, 0, dpToPx(1));
                    break;
                // Returning here discards the section even though views were already built,
                // because nothing has been attached to the container yet.
                default:
                    return false;
            }

            printTextView.setGravity(Gravity.CENTER);
            // Stays GONE until revealNextView makes it visible.
            printTextView.setVisibility(View.GONE);

            // Four cases. Bottom-anchored with the head in the stack: each new bubble goes to
            // index 0, above earlier ones, so the head stays at the bottom. Top-anchored with the
            // head in the stack: bubbles append below the head. Bottom-anchored head standing
            // apart: the stack hangs down through linearParams, so bubbles append. Top-anchored
            // head standing apart: the stack rises through params, so bubbles go to index 0.
            if (bottomAnchored != addToLinearLayout) {
                linearLayout.addView(printTextView, linearLayoutParams);
            } else {
                linearLayout.addView(printTextView, 0, linearLayoutParams);
            }
            views.add(printTextView);
        }

        // Chains the reveals. Each view except the last gets a finish-print runnable that reveals
        // the view after it, so a three-view section runs head, then the first continuation, then
        // the second.
        final int viewsSize = views.size();
        for (int i = 0; i < viewsSize; i++) {
            if (i != viewsSize - 1) {
                // Copied into a local that never changes so the lambda can capture it.
                int index = i;
                views.get(i).setFinishPrintRunnable(() -> revealNextView(views, index));
            }
        }
        // A head inside the stack attaches only the stack, using the head's own anchor. Otherwise
        // the head takes its anchor's parameters and the stack takes the other set.
        if (addToLinearLayout) {
            if (bottomAnchored) {
                annotationsContainer.addView(linearLayout, params);
            } else {
                annotationsContainer.addView(linearLayout, linearParams);
            }
        } else {
            if (bottomAnchored) {
                annotationsContainer.addView(textView, params);
                annotationsContainer.addView(linearLayout, linearParams);
            } else {
                annotationsContainer.addView(textView, linearParams);
                annotationsContainer.addView(linearLayout, params);
            }
        }
        // Starts invisible. The 1 ms fade-in runs after a delay of getStart() ms, and the 1 ms
        // fade-out runs after a further getEnd() - getStart() ms. For start 2000 and end 5000 the
        // bubble shows about 2 s after this call and hides about 3 s later. The timers count from
        // this call, which happens in onVideoPrepared, not from the video position.
        textView.setAlpha(0.0f);
        ViewAnimator.animate(textView)
                .alpha(0, 1)
                .duration(1L)
                .startDelay(subtitle.getStart())
                .onStop(() -> disablePrintingOnFade(textView))
                .thenAnimate(textView)
                .alpha(1, 0)
                .duration(1L)
                .startDelay(subtitle.getEnd() - subtitle.getStart())
                .start();
        return true;
    }

    /**
     * Called when a revealed continuation finishes its 450 ms fade-in, and passes false to
     * printText on that view.
     */
    private static void disablePrinting(PrintTextView v) {
        v.printText(false);
    }

    /**
     * Reveals the view at index + 1. The visibility check makes repeated finish callbacks
     * harmless, because an already visible bubble is not faded again.
     */
    private static void revealNextView(List views, int index) {
        final PrintTextView view = (PrintTextView) views.get(index + 1);
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        // Alpha is set to 0 before the view becomes VISIBLE so the bubble does not flash fully
        // opaque before the fade starts.
        view.setAlpha(0.0f);
        view.setVisibility(View.VISIBLE);
        ViewAnimator.animate(view)
                .alpha(0, 1)
                .onStop(() -> disablePrinting(view))
                .duration(450L)
                .start();
    }

    /**
     * Runs when the head's fade-in animation stops and passes false to printText on the head.
     */
    private static void disablePrintingOnFade(PrintTextView v) {
        v.printText(false);
    }

    /**
     * Returning true tells MediaPlayer the error was handled, so the completion listener is not
     * called. An error therefore dismisses without marking the video done.
     */
    private boolean onVideoError(MediaPlayer mp, int what, int extra) {
        dismiss();
        return true;
    }

    /**
     * Only a playback that reaches the end stores the done flag, keyed by the slide video's id,
     * before the dialog closes.
     */
    private void onVideoCompleted(MediaPlayer mediaPlayer) {
        AppPreferences.setVideoDone(slideWrapper.getSlide().getVideo().getId(), true);
        dismiss();
    }

    /**
     * Runs on each prepare. It hides the spinner, stops app music, sets both player channels to
     * 1.0 when music is enabled or 0.0 when it is not, and then rebuilds every bubble section.
     */
    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        loading.setVisibility(View.GONE);

        SoundManager.stopMusic();

        final boolean enableMusic = AppPreferences.isMusicEnabled();
        final float leftVolume = enableMusic ? 1.0f : 0.0f;
        final float rightVolume = enableMusic ? 1.0f : 0.0f;

        mediaPlayer.setVolume(leftVolume, rightVolume);

        // Groups subtitles. A section starts at any entry and absorbs each following entry whose
        // type is one of the three continuation markers. Example: types regular, ---continue---,
        // --- continue ↓ ---, happy, title_dark give sections of indices [0,1,2], [3] and [4]. An
        // empty list gives no sections.
        List<Subtitle> subtitles = slideWrapper.getSlide().getSubtitles();
        List<List<Pair<Subtitle, Integer>>> subtitlesSplit = new ArrayList<>();
        int i = 0;
        while (i < subtitles.size()) {
            List<Pair<Subtitle, Integer>> section = new ArrayList<>();
            // The do-while always takes the current entry, so a marker in first position still
            // starts a section of its own.
            do {
                section.add(Pair.create(subtitles.get(i), i));
                i++;
            } while (i < subtitles.size() && (subtitles.get(i).getType().equals("---continue---")
                    || subtitles.get(i).getType().equals("--- continue ↑ ---") || subtitles.get(i).getType().equals("--- continue ↓ ---")));
            subtitlesSplit.add(section);
        }

        // The stream can be prepared more than once, so bubbles from an earlier prepare are
        // cleared before the sections are built again.
        annotationsContainer.removeAllViews();
        // Each section is built on its own. A false result drops only that section.
        if (subtitlesSplit.size() > 0) {
            for (List<Pair<Subtitle, Integer>> subtitlesList : subtitlesSplit) {
                showAnnotation(subtitlesList);
            }
        }
    }

    /**
     * Rounds density times dp to the nearest pixel, for example 2.75 * 6 = 16.5, which becomes 17.
     */
    int dpToPx(float dp) {
        return Math.round(density * dp);
    }

    /**
     * Shows the spinner, then sets the URI from storyId and the video id after passing it through
     * ContentHosts.rewrite, then starts playback. HttpUrl.get throws IllegalArgumentException if
     * the built string is not a valid URL. Because the method is public it can be called again,
     * and each new prepare rebuilds the bubbles.
     */
    public void playVideo() {
        loading.setVisibility(View.VISIBLE);
        videoView.setOnErrorListener(this::onVideoError);
        videoView.setVideoURI(Uri.parse(ContentHosts.rewrite(HttpUrl.get("https://media.example/images/" + storyId + "/" + slideWrapper.getSlide().getVideo().getId())).toString()));
        videoView.setOnCompletionListener(this::onVideoCompleted);
        videoView.setOnPreparedListener(this::onVideoPrepared);
        videoView.start();
    }

    /**
     * Counterpart to the stopMusic call in onVideoPrepared. Background music restarts whenever the
     * dialog leaves the window, whatever caused the dismissal.
     */
    @Override
    public void onDetachedFromWindow() {
        SoundManager.playBackgroundMusic();
        super.onDetachedFromWindow();
    }

    /**
     * Stops the stream and removes every bubble but leaves the dialog open; dismissing it is left
     * to the caller.
     */
    public void stopVideo() {
        videoView.stopPlayback();
        annotationsContainer.removeAllViews();
    }
}
