/*
 * Tests the content API singleton against a local content server that is started before each test
 * and stopped after it. The cases cover parsing a stored gzip story and splicing an unlocked tail
 * into its slide list. They also cover a story update, with the server up and with it down, level
 * image downloads and their failure events, stories metadata and story music. An EventBus
 * subscriber records every event in order, and each test waits by running the main looper through
 * TestContentServer.await until the count it needs is reached.
 */
package com.jalsario.premium.coloring.book.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.Chapter;
import com.jalsario.premium.coloring.book.model.Level;
import com.jalsario.premium.coloring.book.model.Slide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import app.support.AppFiles;
import app.support.AppPreferences;
import app.ui.events.FileHolder;
import app.ui.events.FileRef;
import app.ui.events.ImageDownloadFailed;
import app.ui.events.MetadataDownloadFinished;
import app.ui.events.OutputFile;
import app.ui.events.StoryValue;
import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class AmazonApiTest {
    /**
     * The sample content folder the server serves, read directly here to seed a story file and to
     * compare downloaded bytes.
     */
    private static final File CONTENT = new File(ContentServer.DEFAULT_CONTENT);

    private ContentServer server;
    /**
     * JUnit makes a new instance per test, and this subscriber is registered in setUp and
     * unregistered in tearDown, so events from one test never land in another's list.
     */
    private final Events events = new Events();

    public static class Events {
        final List<Object> received = new ArrayList<>();

        @Subscribe
        public void on(FileHolder event) {
            received.add(event);
        }

        @Subscribe
        public void on(OutputFile event) {
            received.add(event);
        }

        @Subscribe
        public void on(FileRef event) {
            received.add(event);
        }

        @Subscribe
        public void on(ImageDownloadFailed event) {
            received.add(event);
        }

        @Subscribe
        public void on(StoryValue event) {
            received.add(event);
        }

        @Subscribe
        public void on(MetadataDownloadFinished event) {
            received.add(event);
        }

        /**
         * Counts by isInstance, so an event of a subclass of the type counts too.
         */
        long count(Class<?> type) {
            return received.stream().filter(type::isInstance).count();
        }
    }

    @Before
    public void setUp() throws Exception {
        // Kept in a field so the server-down test can stop it before making its call.
        server = TestContentServer.start();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        TestContentServer.stop(server);
    }

    /**
     * Slide ids in list order, so whole slide lists can be compared with assertArrayEquals.
     */
    private static String[] ids(List<Slide> slides) {
        return slides.stream().map(Slide::getId).toArray(String[]::new);
    }

    @Test
    public void storyFileIsCutAtItsLastSlideWithChaptersInOrderAndUnlockedTailSpliced() throws Exception {
        // The sample story stored as a downloaded story2 (a story id the app knows).
        String json = new String(Files.readAllBytes(new File(CONTENT, "story1.json").toPath()), StandardCharsets.UTF_8)
                .replace("\"id\": \"story1\"", "\"id\": \"story2\"");
        // Written where the update test later finds downloaded stories: a gzip file named after
        // the story id in the app's files directory.
        try (OutputStream out = new GZIPOutputStream(new FileOutputStream(new File(App.getInstance().getFilesDir(), "story2.json.gz")))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }

        BaseStory story = AmazonApi.getInstance().getStory("story2");

        assertEquals(4, story.getSlides().size());
        List<String> chapters = new ArrayList<>();
        for (Chapter chapter : story.getChapters()) {
            chapters.add(chapter.getId());
        }
        assertEquals(List.of("ch1", "ch2"), chapters);
        ArrayList<Slide> slides = story.buildSlideList();
        assertArrayEquals(new String[]{"2_1", "2_2", "2_3", "2_4"}, ids(slides));
        assertEquals("story1_talk1", slides.get(1).getDialog().getId());
        assertEquals("story1_door.mp4", slides.get(3).getVideo().getId());

        // Saving the tail for story1_branch1 as unlocked makes the next buildSlideList insert two
        // tail slides after 2_2, so the list grows from 4 to 6.
        AppPreferences.saveUnlockedTail("story1_branch1", "story1_tail1", false);

        slides = story.buildSlideList();
        assertArrayEquals(new String[]{"2_1", "2_2", "2-2a_1", "2-2a_2", "2_3", "2_4"}, ids(slides));
        // The first spliced slide's level file is lvl6 of story1, although the story was stored
        // under the id story2.
        assertEquals("story1/lvl6", slides.get(2).getLevel().getFileName());
    }

    @Test
    public void storyUpdateDownloadsTheNewerVersionAndTheStoryCanBeRead() {
        // A one-element array lets the anonymous listener set a flag that the lambda passed to
        // await can read.
        boolean[] finished = {false};
        AmazonApi.getInstance().updateStory("story1", false, new AmazonApi.StoryDownloadedListener() {
            @Override
            public void onProgress(int state) {
            }

            @Override
            public void onFinished() {
                finished[0] = true;
            }
        });
        // The listener is called back through the main looper, which await runs until the flag is
        // set.
        TestContentServer.await(() -> finished[0]);

        assertTrue(new File(App.getInstance().getFilesDir(), "story1.json.gz").exists());
        // After the update, the saved version for story1 is 1.
        assertEquals(1L, AppPreferences.getLastStoryVersion("story1"));
        BaseStory story = AmazonApi.getInstance().getStory("story1");
        assertNotNull(story);
        assertEquals(4, story.buildSlideList().size());
        assertEquals(1, story.getDialogs().size());
    }

    @Test
    public void storyUpdateFinishesOnceWithoutAFileWhenTheServerIsDown() {
        // Stopping the server before the call makes the story request fail; the listener must
        // still be told that it finished.
        server.stop();
        int[] finished = {0};
        AmazonApi.getInstance().updateStory("story3", false, new AmazonApi.StoryDownloadedListener() {
            @Override
            public void onProgress(int state) {
            }

            @Override
            public void onFinished() {
                finished[0]++;
            }
        });
        // await returns as soon as the first finish is counted, so the count check below catches a
        // second finish only if it had already arrived by then.
        TestContentServer.await(() -> finished[0] > 0);

        assertEquals(1, finished[0]);
        assertFalse(new File(App.getInstance().getFilesDir(), "story3.json.gz").exists());
    }

    @Test
    public void levelDownloadStoresTheImagesAndPostsTheirFiles() throws Exception {
        // Three events are expected, one each for lvl2.webp, lvl2.colored.webp and
        // lvl2.texture.webp, as the files asserted below show.
        AmazonApi.getInstance().downloadLevelFiles(new Level("story1/lvl2", true, false), false);
        TestContentServer.await(() -> events.received.size() == 3);

        File dir = AppFiles.getColorImagesDir();
        assertEquals(new File(dir, "story1/lvl2.webp"), ((FileHolder) find(FileHolder.class)).getFile());
        assertEquals(new File(dir, "story1/lvl2.colored.webp"), ((OutputFile) find(OutputFile.class)).getFile());
        assertEquals(new File(dir, "story1/lvl2.texture.webp"), ((FileRef) find(FileRef.class)).getFile());
        // A byte-for-byte comparison with the served file shows the download is stored unchanged.
        assertArrayEquals(Files.readAllBytes(new File(CONTENT, "colorings/story1/lvl2.colored.webp").toPath()),
                Files.readAllBytes(new File(dir, "story1/lvl2.colored.webp").toPath()));
    }

    @Test
    public void levelMissingOnBothHostsPostsOneFailurePerImage() {
        // The level name has no files on the server, so each requested image ends in one failure
        // event, and two are expected.
        AmazonApi.getInstance().downloadLevelFiles(new Level("story1/missing", false, false), false);
        TestContentServer.await(() -> events.count(ImageDownloadFailed.class) == 2);

        // Neither FileHolder nor OutputFile may be posted for the missing level.
        assertEquals(0, events.count(FileHolder.class) + events.count(OutputFile.class));
    }

    @Test
    public void metadataDownloadPostsItsEventAndTheStoryEntryCanBeRead() {
        AmazonApi.getInstance().downloadStoriesMetadata();
        // Metadata arrives asynchronously and ends with one MetadataDownloadFinished event, after
        // which the title can be read for a listed story.
        TestContentServer.await(() -> events.count(MetadataDownloadFinished.class) == 1);

        // The stories list is searched by id; get() fails the test if story1 is not listed.
        BaseStory story1 = AmazonApi.getInstance().getStories().stream()
                .filter(s -> "story1".equals(s.getId())).findFirst().get();
        assertEquals("The Lost Garden", AmazonApi.getInstance().getStoryMetadata(story1).getTitleEn());
    }

    @Test
    public void storyMusicIsStoredUnderTheStoryAndPosted() {
        // Looked up before any download in this test, so story1 is in the stories list without a
        // metadata download first.
        BaseStory story1 = AmazonApi.getInstance().getStories().stream()
                .filter(s -> "story1".equals(s.getId())).findFirst().get();

        AmazonApi.getInstance().downloadStory(story1);
        TestContentServer.await(() -> events.count(StoryValue.class) == 1);

        // The posted StoryValue must carry a story equal to the one passed to downloadStory.
        assertEquals(story1, ((StoryValue) find(StoryValue.class)).getStory());
        assertTrue(AppFiles.getStoryFile(story1).exists());
    }

    /**
     * Returns the first recorded event of the type; get() throws if none arrived.
     */
    private Object find(Class<?> type) {
        return events.received.stream().filter(type::isInstance).findFirst().get();
    }
}
