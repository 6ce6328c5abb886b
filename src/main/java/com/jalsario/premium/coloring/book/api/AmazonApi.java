/*
 * Resolves stories, story metadata and per-level coloring files by checking local copies before
 * going to the network. getStories builds the fixed catalog of sixteen entries. getStory fills one
 * of those entries by passing the cached, downloaded or bundled JSON through parseStory, which
 * caches the result in storiesMap. updateStory compares a remote version number with the stored
 * one and replaces the downloaded gzip when it is newer. downloadLevelFiles and the delete methods
 * build the same per-level file names, so a file written by one is the file the other finds or
 * removes.
 */
package com.jalsario.premium.coloring.book.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.Chapter;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Level;
import com.jalsario.premium.coloring.book.model.Slide;
import com.jalsario.premium.coloring.book.model.Story;
import com.jalsario.premium.coloring.book.model.StoryLocal;
import com.jalsario.premium.coloring.book.model.StoryMetadata;
import com.jalsario.premium.coloring.book.model.StoryVersion;

import app.support.AppFiles;
import app.support.AppPreferences;
import app.support.StoryLoader;

import app.ui.events.CacheFile;
import app.ui.events.FileHolder;
import app.ui.events.FileRef;
import app.ui.events.FloatBox;
import app.ui.events.FloatHolder;
import app.ui.events.FloatValue;
import app.ui.events.ImageDownloadFailed;
import app.ui.events.MetadataDownloadFinished;
import app.ui.events.OutputFile;
import app.ui.events.ScaleValue;
import app.ui.events.StoryBox;
import app.ui.events.StoryValue;

import downloader.DownloadError;
import downloader.DownloadListener;
import downloader.DownloadProgress;
import downloader.Downloader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.stream.JsonReader;

/**
 * Singleton that loads story JSON and per-level image assets. It prefers downloaded gzip files and
 * falls back to bundled assets. Results go out as events on the EventBus rather than as return
 * values.
 */
public class AmazonApi {
    /**
     * Each id is both a storiesMap key and the stem of that story's file names. For example,
     * "story3" becomes story3.json in assets, story3.json.gz once downloaded, and
     * story3_version.json for the version check in updateStory.
     */
    public static final String STORY_ID_1 = "story1";
    public static final String STORY_ID_2 = "story2";
    public static final String STORY_ID_3 = "story3";
    public static final String STORY_ID_4 = "story4";
    public static final String STORY_ID_5 = "story5";
    public static final String STORY_ID_6 = "story6";
    public static final String STORY_ID_7 = "story7";
    public static final String STORY_ID_8 = "story8";
    public static final String STORY_ID_9 = "story9";
    public static final String STORY_ID_10 = "story10";
    public static final String STORY_ID_11 = "story11";
    public static final String STORY_ID_12 = "story12";
    public static final String STORY_ID_13 = "story13";
    public static final String STORY_ID_14 = "story14";
    public static final String STORY_ID_15 = "story15";
    public static final String STORY_ID_16 = "story16";

    /**
     * The double-brace initializer makes an anonymous ArrayList subclass holding five ids in the
     * order 13, 14, 10, 15, 16. The final modifier fixes only the reference, so the list contents
     * can still be changed.
     */
    public static final List<String> NEW_STORIES = new ArrayList<String>() {
        {
            add(STORY_ID_13);
            add(STORY_ID_14);
            add(STORY_ID_10);
            add(STORY_ID_15);
            add(STORY_ID_16);
        }
    };

    public static final String MUSIC_FILENAME = "music";

    /**
     * Appended to a story id to form the version file requested in updateStory, for example
     * "story3" + "_version.json" gives "story3_version.json".
     */
    public static final String STORY_VERSION = "_version.json";
    private static final String STORY_FILENAME_EXT = ".json";
    private static final String STORY_FILENAME_GZ_EXT = ".json.gz";
    /**
     * The same name serves for the downloaded copy in the files directory and for the bundled
     * asset, and getStoryMetadata gunzips both.
     */
    private static final String STORY_METADATA_FILENAME_GZ = "stories_metadata.json.gz";
    /**
     * First host tried for every level image. On any error, each image download retries once from
     * the storage base URL two lines below. That URL is also the only source used for story gzips
     * and the metadata file.
     */
    public static final String IMAGES_URL = "https://cdn.example/colorings/";
    public static final String MAIN_URL_AMAZON = "https://storage.example/";
    public static final String MUSIC_URL_BUNNY = "https://cdn.example/backgroundmusic/" + MUSIC_FILENAME;
    public static final String MAIN_URL_BUNNY = "https://cdn.example/";

    /**
     * Created eagerly when the class loads, so getInstance always returns this one object and
     * every caller shares its storiesMap cache.
     */
    private static final AmazonApi instance = new AmazonApi();
    /**
     * Static, so it is shared by every updateStory call. Only foreground updates (back == false)
     * set it, and only their downloads clear it when they end. While it is set,
     * every updateStory call finishes without downloading.
     */
    private static boolean isDownloading = false;
    /**
     * One parser reused by findStoryMetadata and parseStory, both of which supply an explicit
     * TypeToken for the target type.
     */
    private final Gson gson;
    /**
     * Filled only by parseStory when cache is true, and this class never removes entries. Once an
     * id is parsed, getStory keeps returning that object, even after updateStory writes a newer
     * gzip for the same id.
     */
    private final Map<String, BaseStory> storiesMap = new HashMap<>();
    /**
     * Holds whichever list getStories or loadStoryList built most recently. Each call to either
     * method replaces it with freshly built objects.
     */
    private ArrayList<BaseStory> stories;

    /**
     * updateStory reports progress 10 on entry, 40 once the version response arrives and 70 just
     * before the gzip download starts. It calls onFinished once on every path, whether the request
     * fails, no download is needed, or the download completes or errors.
     */
    public interface StoryDownloadedListener {
        void onProgress(int state);

        void onFinished();
    }

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private AmazonApi() {
        gson = new Gson();
    }

    /**
     * Returns the first entry whose id equals id. Returns null if the stream holds no array or no
     * entry matches; an exception while parsing is rethrown to the caller.
     */
    private StoryMetadata findStoryMetadata(InputStream stream, String id) {
        StoryMetadata ret = null;
        try {
            JsonReader reader = new JsonReader(new InputStreamReader(new BufferedInputStream(stream)));
            // The anonymous TypeToken subclass keeps the generic List<StoryMetadata> type at
            // runtime, so Gson builds StoryMetadata objects rather than generic maps.
            List<StoryMetadata> storiesMetadata = gson.fromJson(reader, new TypeToken<List<StoryMetadata>>() {
            }.getType());
            if (storiesMetadata != null) {
                for (StoryMetadata storyMetadata : storiesMetadata) {
                    // getId() is called on each entry in turn, so an entry with a null id throws
                    // before any later entry is checked. The catch then rethrows it.
                    if (storyMetadata.getId().equals(id)) {
                        ret = storyMetadata;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping in an unchecked exception lets getStoryMetadata's catch blocks treat a
            // parse error like a missing file. A bad downloaded file falls through to the asset,
            // and a bad asset yields null.
            throw new RuntimeException(e);
        }
        return ret;
    }

    /**
     * Negative when c1 has the lower number, so sorting with it puts chapters in ascending number
     * order. For example, chapters 3, 1, 2 become 1, 2, 3.
     */
    private static int compareChapters(Chapter c1, Chapter c2) {
        return c1.getNumber() - c2.getNumber();
    }

    private static void onDownloadCancel() {
    }

    private static void onDownloadProgress(DownloadProgress progress) {
    }

    private static void onDownloadStart() {
    }

    /**
     * Casting currentBytes to float before dividing gives a fractional result, so 512 of 2048
     * bytes posts 0.25 rather than 0. Each asset kind posts its own event type: ScaleValue here,
     * then FloatBox, FloatValue and FloatHolder in the next three methods. Background downloads
     * post nothing.
     */
    private static void reportBwProgress(boolean back, DownloadProgress progress) {
        if (!back) {
            float bwProgress = (float) progress.currentBytes / progress.totalBytes;
            EventBus.getDefault().post(new ScaleValue(bwProgress));
        }
    }

    private static void reportColorProgress(boolean back, DownloadProgress progress) {
        if (!back) {
            float colorProgress = (float) progress.currentBytes / progress.totalBytes;
            EventBus.getDefault().post(new FloatBox(colorProgress));
        }

    }

    private static void reportTextureProgress(boolean back, DownloadProgress progress) {
        if (!back) {
            float colorProgress = (float) progress.currentBytes / progress.totalBytes;
            EventBus.getDefault().post(new FloatValue(colorProgress));
        }
    }

    private static void reportVectorProgress(boolean back, DownloadProgress progress) {
        if (!back) {
            float colorProgress = (float) progress.currentBytes / progress.totalBytes;
            EventBus.getDefault().post(new FloatHolder(colorProgress));
        }
    }


    private void downloadBwImage(File filesDir, String fileName, File bwFile, boolean back) {
        downloadBwImageFrom(IMAGES_URL, filesDir, fileName, bwFile, back);
    }

    /**
     * Saves to filesDir under fileName, the same path as bwFile, so the file announced on
     * completion is the one just written. The same two-host pattern is repeated for colored
     * images, textures and vectors below.
     */
    private void downloadBwImageFrom(String url, File filesDir, String fileName, File bwFile, boolean back) {
        Downloader.download(url + fileName, filesDir.getAbsolutePath(), fileName).build().setOnProgressListener(progress -> {
            reportBwProgress(back, progress);
        }).start(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                // Posts FileHolder, the same event downloadLevelFiles posts when the
                // black-and-white image already exists. Listeners therefore handle fresh and
                // existing files the same way.
                if (!back) {
                    EventBus.getDefault().post(new FileHolder(bwFile));
                }
            }

            @Override
            public void onError(DownloadError error) {
                // Only a first attempt against IMAGES_URL retries. The retry uses a different URL,
                // so a second failure lands in the else branch and the recursion stops after two
                // tries.
                if (url.equals(IMAGES_URL)) {
                    downloadBwImageFrom(MAIN_URL_AMAZON, filesDir, fileName, bwFile, back);
                } else {
                    if (!back) {
                        EventBus.getDefault().post(new ImageDownloadFailed());
                    }
                }
            }
        });
    }

    private void downloadColorImage(File filesDir, String fileName, File colorFile, boolean back) {
        downloadColorImageFrom(IMAGES_URL, filesDir, fileName, colorFile, back);
    }

    /**
     * Same two-host retry as downloadBwImageFrom. A completed foreground download posts
     * OutputFile, which downloadLevelFiles also posts for an existing colored image.
     */
    private void downloadColorImageFrom(String url, File filesDir, String fileName, File colorFile, boolean back) {
        Downloader.download(url + fileName, filesDir.getAbsolutePath(), fileName).build().setOnProgressListener(progress -> {
            reportColorProgress(back, progress);
        }).start(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                if (!back) {
                    EventBus.getDefault().post(new OutputFile(colorFile));
                }
            }

            @Override
            public void onError(DownloadError error) {
                if (url.equals(IMAGES_URL)) {
                    downloadColorImageFrom(MAIN_URL_AMAZON, filesDir, fileName, colorFile, back);
                } else {
                    if (!back) {
                        EventBus.getDefault().post(new ImageDownloadFailed());
                    }
                }
            }
        });
    }

    private void downloadTexture(File filesDir, String fileName, File colorFile, boolean back) {
        downloadTextureFrom(IMAGES_URL, filesDir, fileName, colorFile, back);
    }

    /**
     * Same two-host retry. A completed foreground download posts FileRef, which matches the event
     * downloadLevelFiles posts for an existing texture.
     */
    private void downloadTextureFrom(String url, File filesDir, String fileName, File colorFile, boolean back) {
        Downloader.download(url + fileName, filesDir.getAbsolutePath(), fileName).build().setOnProgressListener(progress -> {
            reportTextureProgress(back, progress);
        }).start(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                if (!back) {
                    EventBus.getDefault().post(new FileRef(colorFile));
                }
            }

            @Override
            public void onError(DownloadError error) {
                if (url.equals(IMAGES_URL)) {
                    downloadTextureFrom(MAIN_URL_AMAZON, filesDir, fileName, colorFile, back);
                } else {
                    if (!back) {
                        EventBus.getDefault().post(new ImageDownloadFailed());
                    }
                }
            }
        });
    }

    private void downloadVector(File filesDir, String fileName, File colorFile, boolean back) {
        downloadVectorFrom(IMAGES_URL, filesDir, fileName, colorFile, back);
    }

    /**
     * Same two-host retry. A completed foreground download posts CacheFile, which matches the
     * event downloadLevelFiles posts for an existing vector.
     */
    private void downloadVectorFrom(String url, File filesDir, String fileName, File colorFile, boolean back) {
        Downloader.download(url + fileName, filesDir.getAbsolutePath(), fileName).build().setOnProgressListener(progress -> {
            reportVectorProgress(back, progress);
        }).start(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                if (!back) {
                    EventBus.getDefault().post(new CacheFile(colorFile));
                }
            }

            @Override
            public void onError(DownloadError error) {
                if (url.equals(IMAGES_URL)) {
                    downloadVectorFrom(MAIN_URL_AMAZON, filesDir, fileName, colorFile, back);
                } else {
                    if (!back) {
                        EventBus.getDefault().post(new ImageDownloadFailed());
                    }
                }
            }
        });
    }

    /**
     * Removes the image assets for both resolutions, because the low-res preference may have
     * changed since they were downloaded. The saved project file and its copies are removed only
     * when DataManager reports the level finished, so unfinished work survives.
     */
    private void deleteLevelFiles(Level level) {
        deleteLevelAssets(level, true);
        deleteLevelAssets(level, false);

        if (DataManager.getInstance().isFinished(level)) {
            File project = AppFiles.getFile(level.getFileName());
            project.delete();

            // Only the last path segment names the copies in the files directory. For example,
            // "a/b/cat" deletes "cat" and "cat.png" there, while a name with no slash is used
            // whole.
            String[] fpath = level.getFileName().split("/");
            String filename = fpath[fpath.length - 1];
            File filesDir = AppFiles.getFilesDirectory();
            File outfile = new File(filesDir, filename);
            outfile.delete();
            File prev = new File(filesDir, filename + ".png");
            prev.delete();
        }
    }

    /**
     * Rebuilds the same names downloadLevelFiles uses. File.delete returns false rather than
     * throwing when a file is absent, so deleting both resolutions and all four kinds is harmless
     * for files never downloaded.
     */
    private void deleteLevelAssets(Level level, boolean isLow) {
        File out = AppFiles.getColorImagesDir();

        String bwFileName = level.getFileName();
        String colorFileName = level.getFileName();
        String textureFileName = level.getFileName();
        String vectorFileName = level.getFileName();
        // The vector file gets no ".small" suffix. For "cat", low-res gives cat.small.webp,
        // cat.small.colored.webp, cat.small.texture.webp and cat.svg, while full-res gives
        // cat.webp, cat.colored.webp, cat.texture.webp and the same cat.svg.
        if (isLow) {
            bwFileName = bwFileName + ".small";
            colorFileName = colorFileName + ".small";
            textureFileName = textureFileName + ".small";
        }
        bwFileName = bwFileName + ".webp";
        colorFileName = colorFileName + ".colored.webp";
        textureFileName = textureFileName + ".texture.webp";
        vectorFileName = vectorFileName + ".svg";
        File bwFile = new File(out, bwFileName);
        File colorFile = new File(out, colorFileName);
        File textureFile = new File(out, textureFileName);
        File vectorFile = new File(out, vectorFileName);

        bwFile.delete();
        colorFile.delete();
        textureFile.delete();
        vectorFile.delete();
    }

    public static AmazonApi getInstance() {
        return instance;
    }

    /**
     * Copies the parsed content onto the entry with the same id in a freshly built getStories()
     * list. That call also replaces the stored list. Returns null when the JSON is empty or the id
     * is unknown; anything thrown is rethrown to the caller.
     */
    private BaseStory parseStory(InputStream stream, boolean cache) {
        BaseStory result = null;
        try {
            // Gson yields null when the stream holds no JSON value. In that case story stays null,
            // the loop below never matches, and the method returns null.
            JsonReader reader = new JsonReader(new InputStreamReader(new BufferedInputStream(stream)));
            Story story = gson.fromJson(reader, new TypeToken<Story>() {
            }.getType());
            BaseStory baseStory = null;
            // Calling getStories builds sixteen new catalog objects each time. The returned entry
            // is therefore one of these new objects, and lists obtained earlier from getStories do
            // not receive the parsed content.
            for (BaseStory s : getStories()) {
                if (s != null && story != null && s.getId().equals(story.getId())) {
                    baseStory = s;
                    break;
                }
            }
            if (baseStory == null) {
                return null;
            }
            // Keeps slides up to and including the one whose id equals lastSlideId. With slides A,
            // B, C and lastSlideId B, only A and B remain. When no slide matches, or lastSlideId
            // is null, every slide is kept.
            String lastSlideId = story.getLastSlideId();
            ArrayList<Slide> slides = story.getSlides();
            if (slides != null) {
                ArrayList<Slide> filteredSlides = new ArrayList<>();
                for (Slide slide : slides) {
                    filteredSlides.add(slide);
                    if (slide.getId().equals(lastSlideId)) {
                        break;
                    }
                }
                baseStory.setSlides(filteredSlides);
            }
            baseStory.setDialogs(story.getDialogs());
            baseStory.setReleased(story.isReleased());
            baseStory.setVideos(story.getVideos());
            baseStory.setChapters(story.getChapters());
            baseStory.setDescription(story.getDescription());
            baseStory.setCharacters(story.getCharacters());
            baseStory.setProofs(story.getProofs());

            // Replaces any list Gson left null with an empty one, so callers can iterate slides,
            // dialogs, videos and chapters without null checks.
            if (baseStory.getSlides() == null) {
                baseStory.setSlides(new ArrayList<>());
            }
            if (baseStory.getDialogs() == null) {
                baseStory.setDialogs(new ArrayList<>());
            }
            if (baseStory.getVideos() == null) {
                baseStory.setVideos(new ArrayList<>());
            }
            if (baseStory.getChapters() == null) {
                baseStory.setChapters(new ArrayList<>());
            }
            // Chapters of catalog stories are sorted ascending by number. Custom stories keep the
            // order the JSON gave.
            if (!baseStory.isCustomStory()) {
                Collections.sort(baseStory.getChapters(), (c1, c2) -> compareChapters(c1, c2));
            }
            // getStory always passes true, so each story it loads successfully is stored here and
            // later returned without reparsing.
            if (cache) {
                storiesMap.put(baseStory.getId(), baseStory);
            }
            result = baseStory;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * Builds the same sixteen entries as getStories but in a different order, and also replaces
     * the stories field. parseStory and the delete methods go through getStories, not this list.
     */
    public List<BaseStory> loadStoryList() {
        ArrayList<BaseStory> stories = new ArrayList<BaseStory>();
        stories.add(new StoryLocal(STORY_ID_8, App.getInstance().getString(R.string.story_title_8), R.drawable.english, R.drawable.story_thumb8, "music_story8", R.layout.item_list_story_8, R.drawable.progress_story8));
        stories.add(new StoryLocal(STORY_ID_1, App.getInstance().getString(R.string.story_title_1), R.drawable.english, R.drawable.story_thumb1, "music_story1", R.layout.item_list_story_1, R.drawable.progress_story1));
        stories.add(new StoryLocal(STORY_ID_5, App.getInstance().getString(R.string.story_title_5), R.drawable.english, R.drawable.story_thumb5, "music_story5", R.layout.item_list_story_5, R.drawable.progress_story5));
        stories.add(new StoryLocal(STORY_ID_2, App.getInstance().getString(R.string.story_title_2_1) + "\n" + App.getInstance().getString(R.string.story_title_2_2), R.drawable.english, R.drawable.story_thumb2, "music_story2", R.layout.item_list_story_2, R.drawable.progress_story2));
        stories.add(new StoryLocal(STORY_ID_14, App.getInstance().getString(R.string.story_title_14), R.drawable.english, R.drawable.story_thumb14, "music_story5", R.layout.item_list_story_14, R.drawable.progress_story14));
        stories.add(new StoryLocal(STORY_ID_15, App.getInstance().getString(R.string.story_title_15), R.drawable.english, R.drawable.story_thumb15, "music_story5", R.layout.item_list_story_15, R.drawable.progress_story15));
        stories.add(new StoryLocal(STORY_ID_16, App.getInstance().getString(R.string.story_title_16), R.drawable.english, R.drawable.story_thumb16, "music_story16", R.layout.item_list_story_16, R.drawable.progress_story16));
        stories.add(new StoryLocal(STORY_ID_10, App.getInstance().getString(R.string.story_title_10), R.drawable.english, R.drawable.story_thumb10, "music_story10", R.layout.item_list_story_10, R.drawable.progress_story10));
        stories.add(new StoryLocal(STORY_ID_12, App.getInstance().getString(R.string.story_title_12), R.drawable.english, R.drawable.story_thumb12, "music_story12", R.layout.item_list_story_12, R.drawable.progress_story12));
        stories.add(new StoryLocal(STORY_ID_4, App.getInstance().getString(R.string.story_title_4_1) + "\n" + App.getInstance().getString(R.string.story_title_4_2), R.drawable.english, R.drawable.story_thumb4, "music_story4", R.layout.item_list_story_4, R.drawable.progress_story4));
        stories.add(new StoryLocal(STORY_ID_7, App.getInstance().getString(R.string.story_title_7), R.drawable.english, R.drawable.story_thumb7, "music_story7", R.layout.item_list_story_7, R.drawable.progress_story8));
        stories.add(new StoryLocal(STORY_ID_9, App.getInstance().getString(R.string.story_title_9), R.drawable.english, R.drawable.story_thumb9, "music_story9", R.layout.item_list_story_9, R.drawable.progress_story9));
        stories.add(new StoryLocal(STORY_ID_11, App.getInstance().getString(R.string.story_title_11), R.drawable.english, R.drawable.story_thumb11, "music_story11", R.layout.item_list_story_11, R.drawable.progress_story11));
        stories.add(new StoryLocal(STORY_ID_13, App.getInstance().getString(R.string.story_title_13), R.drawable.english, R.drawable.story_thumb13, "music_story13", R.layout.item_list_story_13, R.drawable.progress_story13));
        stories.add(new StoryLocal(STORY_ID_6, App.getInstance().getString(R.string.story_title_6), R.drawable.english, R.drawable.story_thumb6, "music_story6", R.layout.item_list_story_6, R.drawable.progress_story6));
        stories.add(new StoryLocal(STORY_ID_3, App.getInstance().getString(R.string.story_title_3), R.drawable.english, R.drawable.story_thumb3, "music_story3", R.layout.item_list_story_3, R.drawable.progress_story3));
        this.stories = stories;
        return stories;
    }

    /**
     * Fetches the URL StoryLoader.musicUrl gives into the app files directory under
     * AppFiles.getStoryFileName. Completion and failure are reported only through events.
     */
    public void downloadStory(BaseStory story) {
        Downloader.download(StoryLoader.musicUrl(story), App.getInstance().getFilesDir().getAbsolutePath(), AppFiles.getStoryFileName(story)).build().setOnStartListener(() -> {
            onDownloadStart();
        }).setOnCancelListener(() -> {
            onDownloadCancel();
        }).setOnPauseListener(ApiSingleton.INSTANCE).setOnProgressListener(progress -> {
            onDownloadProgress(progress);
        }).start(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                // StoryValue is posted only if the file AppFiles.getStoryFile points to exists. A
                // completed download that leaves no such file posts nothing at all, not even
                // StoryBox.
                if (AppFiles.getStoryFile(story).exists()) {
                    EventBus.getDefault().post(new StoryValue(story));
                }
            }

            @Override
            public void onError(DownloadError error) {
                EventBus.getDefault().post(new StoryBox(story));
            }
        });
    }

    /**
     * Reads the low-res preference on each call, so the resolution requested can differ between
     * calls. Files are checked and written in the color images directory using the same naming as
     * deleteLevelAssets.
     */
    public void downloadLevelFiles(Level level, boolean back) {
        File out = AppFiles.getColorImagesDir();

        String bwFileName = level.getFileName();
        String colorFileName = level.getFileName();
        String textureFileName = level.getFileName();
        String vectorFileName = level.getFileName();

        if (AppPreferences.isLowResVersion()) {
            bwFileName = bwFileName + ".small";
            colorFileName = colorFileName + ".small";
            textureFileName = textureFileName + ".small";
        }
        bwFileName = bwFileName + ".webp";
        colorFileName = colorFileName + ".colored.webp";
        textureFileName = textureFileName + ".texture.webp";
        vectorFileName = vectorFileName + ".svg";
        File bwFile = new File(out, bwFileName);
        File colorFile = new File(out, colorFileName);
        File textureFile = new File(out, textureFileName);
        File vectorFile = new File(out, vectorFileName);

        // The required set is always the black-and-white and colored images, plus the texture when
        // hasTexture is true and the vector when hasVector is true. If every required file exists,
        // the method posts one event per file (in foreground mode) and returns without touching
        // the network.
        if (level.hasTexture()) {
            if (level.hasVector()) {
                if (bwFile.exists() && colorFile.exists() && textureFile.exists() && vectorFile.exists()) {
                    if (!back) {
                        EventBus.getDefault().post(new FileHolder(bwFile));
                        EventBus.getDefault().post(new OutputFile(colorFile));
                        EventBus.getDefault().post(new FileRef(textureFile));
                        EventBus.getDefault().post(new CacheFile(vectorFile));
                    }
                    return;
                }
            } else {
                if (bwFile.exists() && colorFile.exists() && textureFile.exists()) {
                    if (!back) {
                        EventBus.getDefault().post(new FileHolder(bwFile));
                        EventBus.getDefault().post(new OutputFile(colorFile));
                        EventBus.getDefault().post(new FileRef(textureFile));
                    }
                    return;
                }
            }
        } else {
            if (level.hasVector()) {
                if (bwFile.exists() && colorFile.exists() && vectorFile.exists()) {
                    if (!back) {
                        EventBus.getDefault().post(new FileHolder(bwFile));
                        EventBus.getDefault().post(new OutputFile(colorFile));
                        EventBus.getDefault().post(new CacheFile(vectorFile));
                    }
                    return;
                }
            } else {
                if (bwFile.exists() && colorFile.exists()) {
                    if (!back) {
                        EventBus.getDefault().post(new FileHolder(bwFile));
                        EventBus.getDefault().post(new OutputFile(colorFile));
                    }
                    return;
                }
            }
        }
        // Reached when any required file is missing. Every required file is then downloaded,
        // including ones already present. For example, a textured level with only its texture
        // missing fetches all three files. Each download posts its own event when it finishes, so
        // the order of arrival follows completion order.
        downloadBwImage(out, bwFileName, bwFile, back);

        downloadColorImage(out, colorFileName, colorFile, back);
        if (level.hasTexture()) {
            downloadTexture(out, textureFileName, textureFile, back);
        }
        if (level.hasVector()) {
            downloadVector(out, vectorFileName, vectorFile, back);
        }
    }


    /**
     * The version request runs asynchronously, so this method returns right after reporting
     * progress 10. All later progress and the single onFinished call come from the callbacks.
     */
    public void updateStory(String id, boolean back, StoryDownloadedListener listener) {
        listener.onProgress(10);
        StoryVersionRetrofit.getInstance().getApiService().getStoryVersion(id + STORY_VERSION).enqueue(new Callback<StoryVersion>() {
            @Override
            public void onFailure(Call<StoryVersion> call, Throwable t) {
                t.printStackTrace();
                listener.onFinished();
            }

            @Override
            public void onResponse(Call<StoryVersion> call, Response<StoryVersion> response) {
                listener.onProgress(40);
                StoryVersion version = response.body();
                File file = new File(App.getInstance().getFilesDir(), id + STORY_FILENAME_GZ_EXT);
                // With no downloaded gzip, the stored version is reset to 0, so any positive
                // remote version triggers a download even if an earlier download was recorded.
                if (!file.exists()) {
                    AppPreferences.setLastStoryVersion(id, 0L);
                }
                // Downloads only when the remote version is strictly greater than the stored one.
                // For example, remote 3 over stored 2 downloads, while remote 3 over stored 3
                // finishes at once. The call also finishes without downloading if a foreground
                // update is in progress.
                if (response.isSuccessful() && version != null && version.getVersion() > AppPreferences.getLastStoryVersion(id) && !isDownloading) {
                    // A background download neither sets the flag nor clears it when it
                    // ends.
                    if (!back) {
                        isDownloading = true;
                    }
                    listener.onProgress(70);
                    Downloader.download(MAIN_URL_AMAZON + id + STORY_FILENAME_GZ_EXT, App.getInstance().getFilesDir().getAbsolutePath(), id + STORY_FILENAME_GZ_EXT).build().start(new DownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // The stored version advances only after a completed download. On
                            // error it stays put, so the next updateStory call sees the same
                            // difference and tries again.
                            AppPreferences.setLastStoryVersion(id, version.getVersion());
                            if (!back) {
                                isDownloading = false;
                            }
                            listener.onFinished();
                        }

                        @Override
                        public void onError(DownloadError error) {
                            if (!back) {
                                isDownloading = false;
                            }
                            listener.onFinished();
                        }
                    });
                } else {
                    listener.onFinished();
                }
            }
        });
    }

    /**
     * MetadataDownloadFinished is posted on success and on error alike. Afterwards
     * getStoryMetadata picks the downloaded file if one exists and otherwise falls back to the
     * bundled asset.
     */
    public void downloadStoriesMetadata() {
        Downloader.download(MAIN_URL_AMAZON + STORY_METADATA_FILENAME_GZ, App.getInstance().getFilesDir().getAbsolutePath(), STORY_METADATA_FILENAME_GZ).build().start(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                EventBus.getDefault().post(new MetadataDownloadFinished());
            }

            @Override
            public void onError(DownloadError error) {
                EventBus.getDefault().post(new MetadataDownloadFinished());
            }
        });
    }

    /**
     * Levels are gathered first and deleted afterwards. getStory parses and caches any story not
     * yet loaded, and a story that cannot be loaded at all is skipped, so its levels are not
     * collected.
     */
    public void deleteAllLevelFiles() {
        List<Level> levels = new ArrayList<>();
        ArrayList<BaseStory> stories = getStories();
        if (stories != null) {
            for (BaseStory s : stories) {
                BaseStory story = getStory(s.getId());
                if (story != null) {
                    for (Slide slide : story.buildSlideList()) {
                        levels.add(slide.getLevel());
                    }
                }
            }
        }
        for (Level level : levels) {
            deleteLevelFiles(level);
        }
    }

    /**
     * Same deletions as deleteLevelFiles, except that the project file and the copies in the files
     * directory are removed whether or not the level is finished.
     */
    public void deleteLevel(Level level) {
        deleteLevelAssets(level, true);
        deleteLevelAssets(level, false);
        File project = AppFiles.getFile(level.getFileName());
        project.delete();

        String[] fpath = level.getFileName().split("/");
        String filename = fpath[fpath.length - 1];
        File filesDir = AppFiles.getFilesDirectory();
        File outfile = new File(filesDir, filename);
        outfile.delete();
        File prev = new File(filesDir, filename + ".png");
        prev.delete();
    }

    /**
     * Removes both resolutions of the assets and the project file. The last-segment copy and its
     * ".png" in the files directory are kept.
     */
    public void deleteLevelFilesOnly(Level level) {
        deleteLevelAssets(level, true);
        deleteLevelAssets(level, false);
        File project = AppFiles.getFile(level.getFileName());
        project.delete();
    }

    /**
     * Runs the deleteLevel steps for every level of every story that loads. It then clears the
     * secure preferences and updates a sync flag in AppPreferences.
     */
    public void resetAllLevels() {
        List<Level> levels = new ArrayList<>();
        ArrayList<BaseStory> stories = getStories();
        for (BaseStory s : stories) {
            BaseStory story = getStory(s.getId());
            if (story != null) {
                for (Slide slide : story.buildSlideList()) {
                    levels.add(slide.getLevel());
                }
            }
        }
        for (Level level : levels) {
            deleteLevelAssets(level, true);
            deleteLevelAssets(level, false);
            File project = AppFiles.getFile(level.getFileName());
            project.delete();

            String[] fpath = level.getFileName().split("/");
            String filename = fpath[fpath.length - 1];
            File filesDir = AppFiles.getFilesDirectory();
            File outfile = new File(filesDir, filename);
            outfile.delete();
            File prev = new File(filesDir, filename + ".png");
            prev.delete();
        }

        // commit writes synchronously, so the cleared preferences are stored before the next line
        // runs.
        App.getInstance().getSecurePreferences().edit().clear().commit();
        AppPreferences.markPlayGamesSynchronized();
    }

    /**
     * Builds sixteen new StoryLocal objects on every call, which parseStory relies on through each
     * getStory miss. Story 14 and story 15 reuse the music name "music_story5".
     */
    public ArrayList<BaseStory> getStories() {
        ArrayList<BaseStory> stories = new ArrayList<BaseStory>();
        stories.add(new StoryLocal(STORY_ID_16, App.getInstance().getString(R.string.story_title_16), R.drawable.english, R.drawable.story_thumb16, "music_story16", R.layout.item_list_story_16, R.drawable.progress_story16));
        stories.add(new StoryLocal(STORY_ID_15, App.getInstance().getString(R.string.story_title_15), R.drawable.english, R.drawable.story_thumb15, "music_story5", R.layout.item_list_story_15, R.drawable.progress_story15));
        stories.add(new StoryLocal(STORY_ID_14, App.getInstance().getString(R.string.story_title_14), R.drawable.english, R.drawable.story_thumb14, "music_story5", R.layout.item_list_story_14, R.drawable.progress_story14));
        stories.add(new StoryLocal(STORY_ID_10, App.getInstance().getString(R.string.story_title_10), R.drawable.english, R.drawable.story_thumb10, "music_story10", R.layout.item_list_story_10, R.drawable.progress_story10));
        stories.add(new StoryLocal(STORY_ID_13, App.getInstance().getString(R.string.story_title_13), R.drawable.english, R.drawable.story_thumb13, "music_story13", R.layout.item_list_story_13, R.drawable.progress_story13));
        stories.add(new StoryLocal(STORY_ID_12, App.getInstance().getString(R.string.story_title_12), R.drawable.english, R.drawable.story_thumb12, "music_story12", R.layout.item_list_story_12, R.drawable.progress_story12));
        stories.add(new StoryLocal(STORY_ID_11, App.getInstance().getString(R.string.story_title_11), R.drawable.english, R.drawable.story_thumb11, "music_story11", R.layout.item_list_story_11, R.drawable.progress_story11));
        stories.add(new StoryLocal(STORY_ID_9, App.getInstance().getString(R.string.story_title_9), R.drawable.english, R.drawable.story_thumb9, "music_story9", R.layout.item_list_story_9, R.drawable.progress_story9));
        stories.add(new StoryLocal(STORY_ID_8, App.getInstance().getString(R.string.story_title_8), R.drawable.english, R.drawable.story_thumb8, "music_story8", R.layout.item_list_story_8, R.drawable.progress_story8));
        stories.add(new StoryLocal(STORY_ID_7, App.getInstance().getString(R.string.story_title_7), R.drawable.english, R.drawable.story_thumb7, "music_story7", R.layout.item_list_story_7, R.drawable.progress_story8));
        stories.add(new StoryLocal(STORY_ID_6, App.getInstance().getString(R.string.story_title_6), R.drawable.english, R.drawable.story_thumb6, "music_story6", R.layout.item_list_story_6, R.drawable.progress_story6));
        stories.add(new StoryLocal(STORY_ID_5, App.getInstance().getString(R.string.story_title_5), R.drawable.english, R.drawable.story_thumb5, "music_story5", R.layout.item_list_story_5, R.drawable.progress_story5));
        stories.add(new StoryLocal(STORY_ID_1, App.getInstance().getString(R.string.story_title_1), R.drawable.english, R.drawable.story_thumb1, "music_story1", R.layout.item_list_story_1, R.drawable.progress_story1));
        stories.add(new StoryLocal(STORY_ID_2, App.getInstance().getString(R.string.story_title_2_1) + "\n" + App.getInstance().getString(R.string.story_title_2_2), R.drawable.english, R.drawable.story_thumb2, "music_story2", R.layout.item_list_story_2, R.drawable.progress_story2));
        stories.add(new StoryLocal(STORY_ID_4, App.getInstance().getString(R.string.story_title_4_1) + "\n" + App.getInstance().getString(R.string.story_title_4_2), R.drawable.english, R.drawable.story_thumb4, "music_story4", R.layout.item_list_story_4, R.drawable.progress_story4));
        stories.add(new StoryLocal(STORY_ID_3, App.getInstance().getString(R.string.story_title_3), R.drawable.english, R.drawable.story_thumb3, "music_story3", R.layout.item_list_story_3, R.drawable.progress_story3));
        this.stories = stories;
        return stories;
    }


    /**
     * Looks first in the cache, then in the downloaded gzip, then in the bundled plain JSON.
     * A gzip that fails to open, to read its header, or to parse falls through to the asset.
     */
    public BaseStory getStory(String id) {
        // A stored value is never null, because parseStory caches only a matched story. A hit
        // therefore skips every file read.
        if (storiesMap.get(id) != null) {
            return storiesMap.get(id);
        }

        try {
            File file = new File(App.getInstance().getFilesDir(), id + STORY_FILENAME_GZ_EXT);
            if (file.exists()) {
                try (FileInputStream fin = new FileInputStream(file); InputStream in = new GZIPInputStream(fin)) {
                    // A readable gzip whose content matches no catalog id returns null here
                    // without trying the asset. Only an exception falls through.
                    return parseStory(in, true);
                }
            }
        } catch (Exception e) {
            // Fall back to the bundled asset
        }

        try {
            // Assets are read as plain JSON with the ".json" extension, while downloads use
            // ".json.gz". Any failure, including a missing asset, returns null.
            return parseStory(App.getInstance().getAssets().open(id + STORY_FILENAME_EXT), true);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Never loads anything. It returns null until getStory has parsed that id.
     */
    public BaseStory getCachedStory(String id) {
        return storiesMap.get(id);
    }

    /**
     * Tries the downloaded gzip first, then the bundled asset of the same name. findStoryMetadata
     * returns null when nothing matches, so a readable downloaded file with no match returns null
     * without trying the asset.
     */
    public StoryMetadata getStoryMetadata(BaseStory baseStory) {
        try {
            File file = new File(App.getInstance().getFilesDir(), STORY_METADATA_FILENAME_GZ);
            if (file.exists()) {
                try (FileInputStream fin = new FileInputStream(file); InputStream in = new GZIPInputStream(fin)) {
                    return findStoryMetadata(in, baseStory.getId());
                }
            }
        } catch (Exception e) {
            // Fall back to the bundled asset
        }

        try {
            // The bundled metadata asset is gzip-compressed like the download, so it is wrapped in
            // GZIPInputStream too.
            return findStoryMetadata(new GZIPInputStream(App.getInstance().getAssets().open(STORY_METADATA_FILENAME_GZ)), baseStory.getId());
        } catch (Exception e) {
            return null;
        }
    }
}
