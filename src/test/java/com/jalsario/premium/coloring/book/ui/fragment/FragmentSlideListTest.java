/*
 * Hosts FragmentSlideList in a small Host activity and drives it by tapping buttons in its list,
 * advancing the main looper by hand. open marks the story's first level as finished, adds the
 * fragment with commitNow and lays the RecyclerView out at a fixed size so view holders exist for
 * the early positions. The tests then tap per-slide buttons and check the adapter's slides,
 * AppPreferences, EnergyManager, the dialogs shown and the EventBus events. The controller and
 * server fields are shared state: open and sampleStory set them, and tearDown releases them after
 * every test.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.api.TestContentServer;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.Chapter;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.SlideWrapper;
import com.jalsario.premium.coloring.book.model.Story;
import com.jalsario.premium.coloring.book.ui.adapter.StoryAdapter;
import com.jalsario.premium.coloring.book.ui.dialog.BonusGemsDialog;
import com.jalsario.premium.coloring.book.ui.dialog.DialogChapterCompleted;
import com.jalsario.premium.coloring.book.ui.dialog.DialogTalk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.support.AppPreferences;

import contentserver.ContentServer;
import app.support.EnergyManager;
import app.ui.events.ChapterHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@RunWith(RobolectricTestRunner.class)
public class FragmentSlideListTest {

    /** Stands in for the home screen: hosts the slide list and records the no-energy dialog. */
    public static class Host extends AppCompatActivity implements FragmentSlideList.SlideListListener {
        /**
         * Counts showEnergyDialog calls; the tests expect 0 after a paid next and 1 when energy
         * has run out.
         */
        int energyDialogs;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so AppCompat sees the theme while it builds the window's
            // decor.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        /**
         * The other listener callbacks do nothing, because no test checks them.
         */
        @Override public void showGemsDialog(String id, int currentSlide) { }
        @Override public void showEnergyDialog(BaseStory story, int currentSlide, boolean fromVideoAd) { energyDialogs++; }
        @Override public void onAnimateEnergy(View view) { }
        @Override public void stopAnimation() { }
        @Override public void onSlidesLoaded() { }
    }

    /**
     * Null until open runs; open replaces it on each call, so after a reopen tearDown destroys
     * only the latest activity.
     */
    private ActivityController<Host> controller;

    /**
     * Set only by sampleStory; tests that parse TALK_STORY leave it null, and tearDown still
     * passes it to TestContentServer.stop.
     */
    private ContentServer server;

    /**
     * Parses an inline story with plain Gson, so no server is needed.
     */
    static Story story(String json) {
        return new Gson().fromJson(json, Story.class);
    }

    /** The sample story1 of the content server stand-in, fetched and parsed as the app does. */
    BaseStory sampleStory() throws IOException {
        // Kept in the field so tearDown can stop the server once the story has been downloaded.
        server = TestContentServer.start();
        return TestContentServer.downloadStory("story1");
    }

    /** Opens the slide list of the story (first picture coloured) and returns its list view. */
    RecyclerView open(BaseStory story) {
        return open(story, null);
    }

    RecyclerView open(BaseStory story, Chapter chapter) {
        // Done before the activity is built, so the fragment sees the finished level when it
        // builds its slides.
        DataManager.getInstance().finishLevel(story.getSlides().get(0).getLevel());
        controller = Robolectric.buildActivity(Host.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FragmentSlideList.newInstance(story, chapter)).commitNow();
        // Lets the fragment's posted start-up work run; frames also come only as this clock moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // A fixed 1080x1920 size gives the list room for its first holders, without which
        // findViewHolderForAdapterPosition would find none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static void clickNext(RecyclerView list, int position) {
        // Two seconds cover the delays and animations the next button starts, before the caller
        // checks the results.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.nextButtonClick).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Two slides, lvl1 and lvl2, plus a talk c1 on slide 1 whose branch b1 offers tail t1 (one
     * slide, lvlA) for the first answer and tail t2 (lvlB) for the second.
     */
    static final String TALK_STORY = "{\"id\":\"story1\",\"isReleased\":true,"
            + "\"slides\":[{\"image\":\"lvl1\"},{\"image\":\"lvl2\"}],"
            + "\"dialogs\":[{\"id\":\"c1\",\"slideNumber\":1,\"enabled\":true,\"free\":true,"
            + "\"dialogs\":[{\"personageId\":\"narrator\",\"text\":\"Which way?\"}],"
            + "\"branch\":{\"id\":\"b1\",\"tail1AnswerEn\":\"Left\",\"tail1\":{\"id\":\"t1\",\"slides\":[{\"image\":\"lvlA\"}]},"
            + "\"tail2AnswerEn\":\"Right\",\"tail2\":{\"id\":\"t2\",\"slides\":[{\"image\":\"lvlB\"}]}}}],"
            + "\"videos\":[],\"chapters\":[]}";

    /** Receives what the chapters screen receives when a chapter ends. */
    public static class ChapterCatcher {
        /**
         * The chapter of the last ChapterHolder received; it stays null if no event arrives while
         * registered.
         */
        Chapter chapter;

        @Subscribe
        public void onChapterEnd(ChapterHolder event) {
            chapter = event.getChapter();
        }
    }

    @Before
    public void setUp() {
        // Frames only when the test moves the clock, so the endless pulse animations can't spin.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Walks the activity down through pause and stop to destroy, which also tears down the
            // fragment before the next test.
            controller.pause().stop().destroy();
        }
        TestContentServer.stop(server);
    }

    @Test
    public void nextSpendsEnergyAndUnlocksTheNextSlide() throws IOException {
        RecyclerView list = open(sampleStory());
        List<SlideWrapper> slides = ((StoryAdapter) list.getAdapter()).getSlides();
        // Checked before the click, so the later unlock can only come from the click.
        assertFalse(slides.get(2).isUnlocked());
        int energy = EnergyManager.getInstance().getEnergyCount();

        clickNext(list, 1);

        assertTrue(slides.get(2).isUnlocked());
        // Only a drop in energy is checked, not its size.
        assertTrue(EnergyManager.getInstance().getEnergyCount() < energy);
        assertEquals(1, AppPreferences.getLastUnlockedStoryNumber("story1"));
        assertEquals(0, controller.get().energyDialogs);
    }

    @Test
    public void nextWithoutEnergyOpensTheNoEnergyDialog() throws IOException {
        RecyclerView list = open(sampleStory());
        // Spending exactly the current count leaves 0, whatever the starting value was; for
        // example, 30 goes to 0.
        EnergyManager.getInstance().spendEnergy(EnergyManager.getInstance().getEnergyCount());

        clickNext(list, 1);

        assertEquals(1, controller.get().energyDialogs);
        // The refused next must not unlock slide 2 either.
        assertFalse(((StoryAdapter) list.getAdapter()).getSlides().get(2).isUnlocked());
    }

    @Test
    public void answeringATalkBranchAddsItsTailSlides() {
        RecyclerView list = open(story(TALK_STORY));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.startDialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The latest dialog shown must be the talk opened by the start dialog button.
        Dialog talk = ShadowDialog.getLatestDialog();
        assertTrue(talk instanceof DialogTalk);

        talk.findViewById(R.id.frameAnswer1).performClick();
        // a second answer tapped during the first one's reaction is not taken
        talk.findViewById(R.id.frameAnswer2).performClick();
        // Three seconds cover the first answer's reaction and the dialog closing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertFalse(talk.isShowing());
        // t1 is the tail of the first answer; had the second tap been taken, t2 and lvlB would
        // show instead.
        assertEquals("t1", AppPreferences.getUnlockedTail("b1"));
        List<SlideWrapper> slides = ((StoryAdapter) list.getAdapter()).getSlides();
        // The tail's slide is inserted at index 2, ahead of lvl2, which moves to index 3.
        assertEquals("lvlA", slides.get(2).getSlide().getImageId());
        assertEquals("lvl2", slides.get(3).getSlide().getImageId());
    }

    @Test
    public void chapterEndRewardsAndSelectsTheNextChapter() throws IOException {
        BaseStory story = sampleStory();
        Chapter first = story.getChapters().get(0);
        // Finishing the second level as well gives the slide at position 2 a chapter button to
        // tap.
        DataManager.getInstance().finishLevel(story.getSlides().get(1).getLevel());
        // Taken before opening, so the check after continuing sees exactly one key.
        int keys = AppPreferences.getKeys();
        RecyclerView list = open(story, first);

        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.chapterButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // s1's gems bubble pays meanwhile, in a dialog of its own
        Dialog chapterEnd = shown(DialogChapterCompleted.class).get(0);
        // The chapter is counted as unlocked once its end dialog is up, before continue is tapped.
        assertEquals(1, AppPreferences.getLastUnlockedChapter("story1"));

        ChapterCatcher catcher = new ChapterCatcher();
        // Registered only around the continue tap, so the catcher gets just the event that tap
        // sends.
        EventBus.getDefault().register(catcher);
        chapterEnd.findViewById(R.id.continueButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EventBus.getDefault().unregister(catcher);
        // The default EventBus outlives this test, so a sticky ChapterHolder left behind could
        // reach subscribers registered later.
        EventBus.getDefault().removeStickyEvent(ChapterHolder.class);

        assertFalse(chapterEnd.isShowing());
        // Ending the chapter pays one key.
        assertEquals(keys + 1, AppPreferences.getKeys());
        // the chapters screen moves on from the chapter this event names
        assertSame(first, catcher.chapter);
    }

    /** The texts of the bubbles shown in a view, in the order of its children. */
    static List<String> bubbles(View view, List<String> texts) {
        // Walks depth first and collects every TextView, including subclasses such as buttons, in
        // child order; views that are neither are skipped.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bubbles(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    /** The dialogs of this type shown so far. */
    static List<Dialog> shown(Class<? extends Dialog> type) {
        List<Dialog> dialogs = new ArrayList<>();
        // ShadowDialog keeps every dialog shown in the test, dismissed ones included, so the
        // counts below add up across both activities.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    /** Moves the clock in steps, each with its frame, as a device's frames would. */
    public static void play(Duration time) {
        // Advances in 100 ms steps and rounds a remainder up: 150 ms runs steps at 0 and 100 and
        // so moves 200 ms; one second moves ten steps.
        for (long step = 0; step < time.toMillis(); step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** s1 of the sample story: a title, a line, and a bubble of 5 gems, in three groups. */
    @Test
    public void theNewlyColouredSlidePrintsItsBubblesInTurnAndPaysItsGemsOnce() throws IOException {
        BaseStory story = sampleStory();
        // Taken before the first open, so both checks compare against the balance before any
        // bubble paid.
        int diamonds = AppPreferences.getDiamonds();
        RecyclerView list = open(story);
        View bubbles = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.annotationsContainer);

        // the newest slide prints its groups one after another
        play(Duration.ofSeconds(1));
        // After one second only the first group, the title, has been printed.
        assertEquals(List.of("Grandma's garden has not been opened for years."), bubbles(bubbles, new ArrayList<>()));
        play(Duration.ofSeconds(10));
        assertEquals(List.of("Grandma's garden has not been opened for years.", "Look, a key under the roses!",
                "You found 5 diamonds."), bubbles(bubbles, new ArrayList<>()));
        // The gems bubble pays its 5 once, in a BonusGemsDialog.
        assertEquals(diamonds + 5, AppPreferences.getDiamonds());
        assertEquals(1, shown(BonusGemsDialog.class).size());

        // Closes the activity and opens the same story anew; the reopened list must neither pay
        // again nor show another gems dialog.
        controller.pause().stop().destroy();
        open(story);
        play(Duration.ofSeconds(10));
        assertEquals(diamonds + 5, AppPreferences.getDiamonds());
        assertEquals(1, shown(BonusGemsDialog.class).size());
    }
}
