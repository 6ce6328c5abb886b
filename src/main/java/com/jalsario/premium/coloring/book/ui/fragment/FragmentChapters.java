/*
 * Lets the player page through a story's chapters up to the last unlocked one, and open or unlock
 * the shown chapter with the continue button. The story comes in through newInstance into a static
 * field. onViewCreated builds the pager from it and moves to either a chapter chosen by a sticky
 * SelectNextChapterEvent or the last unlocked chapter. Unlocking costs one key: the host, as
 * ChapterListener, animates the key, and one second later the key is spent, the chapter is
 * unlocked and the host is told which chapter to open.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.support.AppPreferences;
import app.support.DailyBonusHelper;

import adapter.StoryChapterAdapter;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.Chapter;
import app.ui.events.SelectNextChapterEvent;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class FragmentChapters extends Fragment {
    @BindView(R.id.continueBtn)
    ViewGroup continueBtn;

    @BindView(R.id.continueKeys)
    TextView continueKeys;

    @BindView(R.id.chapterNumber)
    TextView chapterPart;

    @BindView(R.id.chapterViewPager)
    ViewPager2 viewPager;

    @BindView(R.id.storyTitle)
    TextView storyTitle;

    @BindView(R.id.chapterTitle)
    TextView chapterTitle;

    @BindView(R.id.arrowLeft)
    View arrowLeft;

    @BindView(R.id.arrowRight)
    View arrowRight;

    @BindView(R.id.continueText)
    StrokedTextView continueText;

    /**
     * Static and public, so every instance shares it; newInstance must set it before the view is
     * created.
     */
    public static BaseStory currentStory;
    private ChapterListener listener;
    /**
     * Chapter to show next, taken from the sticky event; -1 means none, and restorePagePosition
     * uses it once and resets it.
     */
    private int pendingChapterIndex = -1;
    /**
     * False only during the one-second key animation, so taps in that window are ignored.
     */
    private boolean canContinue = true;

    /**
     * Sticky, so an event posted before this fragment registered is still delivered at
     * registration in onAttach.
     */
    @Subscribe(sticky = true)
    public void onSelectNextChapterEvent(SelectNextChapterEvent event) {
        if (event.getChapter() != null) {
            List<Chapter> chapters = currentStory.getChapters();
            if (chapters != null) {
                int index = chapters.indexOf(event.getChapter());
                // With 5 chapters, indices 0 to 3 set a pending index of 1 to 4, while the last
                // leaves it unchanged. An event chapter not in the list (-1) gives a pending index
                // of 0.
                if (index < chapters.size() - 1) {
                    pendingChapterIndex = index + 1;
                }
            }
        }
        // Removing the sticky event makes it apply once, not again to the next instance that
        // registers.
        EventBus.getDefault().removeStickyEvent(event);
    }

    public interface ChapterListener {
        void onChapterChanged(BaseStory story, Chapter chapter);

        void onAnimateKey(View key);
    }

    /**
     * Three paths: an unlocked chapter opens at once, no keys shows a toast, and otherwise a key
     * is animated and spent after a delay.
     */
    @OnClick(R.id.continueBtn)
    void onContinueClick() {
        if (!canContinue) {
            return;
        }
        if (AppPreferences.isStoryChapterUnlocked(currentStory.getId(),
                viewPager.getCurrentItem())) {
            updateProgress();
            return;
        }

        if (AppPreferences.getKeys() < 1) {
            Toast.makeText(App.getInstance(), R.string.not_enough_keys_message, Toast.LENGTH_SHORT).show();
            return;
        }

        if (listener != null) {
            canContinue = false;
            listener.onAnimateKey(continueKeys);

            // Spending and unlocking wait until the one-second animation ends; canContinue is
            // restored only after that.
            continueKeys.postDelayed(this::unlockChapterAndAdvance, 1000L);
            return;
        }
        updateProgress();
    }

    /**
     * Unlocks the chapter the pager shows when the delay ends, which is the one that was shown at
     * the tap because swiping doesn't reset canContinue.
     */
    private void unlockChapterAndAdvance() {
        AppPreferences.spendKeys("", "", 1);
        AppPreferences.setStoryChapterUnlocked(currentStory.getId(), viewPager.getCurrentItem(), true);
        updateProgress();
        canContinue = true;
    }

    private void onChapterSelected(Chapter chapter) {
        onContinueClick();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        listener = (ChapterListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.fragment_chapters, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public static Fragment newInstance(BaseStory story) {
        currentStory = story;

        return new FragmentChapters();
    }

    /**
     * Opens the shown chapter: the first time, it marks it started, hides the key cost and
     * switches the label to "continue" two seconds later. It always refreshes the pages and tells
     * the host which chapter to open.
     */
    private void updateProgress() {
        if (!AppPreferences.isChapterStarted(currentStory.getId(),
                viewPager.getCurrentItem())) {
            AppPreferences.setChapterStarted(currentStory.getId(),
                    viewPager.getCurrentItem(), true);
            continueBtn.postDelayed(this::showContinueText, 2000);
            continueKeys.setVisibility(View.GONE);
        }

        if (viewPager.getAdapter() != null) {
            // Pages redraw so they pick up the new started or unlocked state.
            viewPager.getAdapter().notifyDataSetChanged();
        }

        if (listener != null) {
            listener.onChapterChanged(currentStory, currentStory.getChapters().get(viewPager.getCurrentItem()));
        }
    }

    private void showContinueText() {
        continueText.setText(R.string.continue_text);
    }

    /**
     * position is the page's offset from the centre in page widths. Pages at or beyond one width
     * are hidden. Pages in between are shifted against the scroll, so they stay in place and
     * cross-fade; for example, 0.25 gives translationX of -0.25 width and alpha 0.75.
     */
    private static void applyPageTransform(View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setTranslationX(position * page.getWidth());
            page.setAlpha(0f);
        } else if (position == 0f) {
            page.setTranslationX(position * page.getWidth());
            page.setAlpha(1f);
        } else {
            page.setTranslationX(-position * page.getWidth());
            page.setAlpha(1f - Math.abs(position));
        }
    }

    /**
     * A chapter picked through the event takes priority over the saved last unlocked chapter, and
     * it is cleared so it is applied only once.
     */
    private void restorePagePosition(int[] last) {
        if (pendingChapterIndex >= 0) {
            viewPager.setCurrentItem(pendingChapterIndex);
            pendingChapterIndex = -1;
        } else {
            viewPager.setCurrentItem(last[0]);
        }
    }

    private void onArrowLeftClick(View view) {
        int pos = viewPager.getCurrentItem();
        // Doesn't move past the first page.
        if (pos > 0) viewPager.setCurrentItem(pos - 1);
    }

    private void onArrowRightClick(List chapters, View view) {
        int pos = viewPager.getCurrentItem();
        if (pos < chapters.size() - 1) viewPager.setCurrentItem(pos + 1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (currentStory == null) {
            // no story set: leave this screen
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
            return;
        }

        // Held in a one-element array so the lambdas below can read it. It is clamped to the last
        // chapter, so with 7 chapters a stored 9 becomes 6.
        int[] last = new int[]{(AppPreferences.getLastUnlockedChapter(currentStory.getId()))};
        if (last[0] >= currentStory.getChapters().size()) {
            last[0] = currentStory.getChapters().size() - 1;
        }
        List chapters = currentStory.getChapters();

        chapterPart.setText(String.format(getString(R.string.chapter_pattern), DailyBonusHelper.toRoman(last[0] + 1)));
        storyTitle.setText(currentStory.getStoryTitle());

        // The pager only gets chapters 0 to last, so locked chapters beyond the last unlocked one
        // have no page.
        viewPager.setAdapter(new StoryChapterAdapter(currentStory.getId(), chapters.subList(0, last[0] + 1),
                this::onChapterSelected));

        // On each page change this updates the roman chapter number, the title, the arrows and the
        // button label. It shows the one-key cost only for a chapter that is neither started nor
        // unlocked; the early return keeps that cost visible.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Chapter chapter = (Chapter) chapters.get(position);
                chapterPart.setText(String.format(getString(R.string.chapter_pattern), DailyBonusHelper.toRoman(position + 1)));
                chapterTitle.setText(chapter.getTitle());
                arrowLeft.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                arrowRight.setVisibility(position == chapters.size() - 1 ? View.INVISIBLE : View.VISIBLE);
                // The right arrow is disabled on the last unlocked chapter even while it is still
                // visible.
                arrowRight.setEnabled(position != last[0]);

                if (AppPreferences.isChapterStarted(currentStory.getId(),
                        position)) {
                    viewPager.post(this::showContinueLabel);
                } else {
                    viewPager.post(this::showBeginLabel);

                    if (!AppPreferences.isStoryChapterUnlocked(currentStory.getId(),
                            position)) {
                        continueKeys.setVisibility(View.VISIBLE);
                        continueKeys.setText(String.valueOf(1));
                        return;
                    }
                }
                continueKeys.setVisibility(View.GONE);
            }

            private void showContinueLabel() {
                continueText.setText(R.string.continue_text);
            }

            private void showBeginLabel() {
                continueText.setText(R.string.begin);
            }
        });

        viewPager.setPageTransformer((page, position) -> applyPageTransform(page, position));

        // Posted so the starting page is set after the adapter and the callback are in place,
        // which also applies the page's labels.
        viewPager.post(() -> restorePagePosition(last));

        arrowLeft.setOnClickListener(this::onArrowLeftClick);
        arrowRight.setOnClickListener(view1 -> onArrowRightClick(chapters, view1));
    }

    @Override
    public void onDetach() {
        listener = null;
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        // Unregistering here pairs with the registration in onAttach, so a reattached fragment
        // registers cleanly again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetach();
    }
}
