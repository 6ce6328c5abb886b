/*
 * Plays short effects through a lazily built SoundPool and music through one shared MediaPlayer,
 * all held in static state. Background music alternates between two bundled tracks, tracked in
 * AppPreferences. When a current story is set, that story's cached audio file plays instead,
 * falling back to the bundled tracks while it is not yet downloaded. Each completion callback
 * releases the player and starts the next piece, so music loops until stopMusic() runs. Playback
 * starts only while ForegroundTracker counts at least one activity and the music preference is on.
 */
package app.support;

import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.BaseStory;

import java.util.EnumMap;

public class SoundManager {

    /**
     * Each constant names the raw resource that initSoundPool() loads into the pool.
     */
    public enum Sound {
        ACCEPT_TILE(R.raw.accept_tile),
        REJECT_TILE(R.raw.reject_tile),
        WIN_LEVEL(R.raw.picture_complete),
        WIN_STORY(R.raw.storyslidefinished),
        BUCKET_USE(R.raw.bucket_fill),
        CHOOSE_COLOR(R.raw.choosecolor),
        SHOUT_SUPER(R.raw.shout_super),
        SHOUT_NICE(R.raw.shout_nice),
        SHOUT_GOOD(R.raw.shout_good),
        SHOUT_AWESOME(R.raw.shout_awesome),
        SHOUT_GREAT(R.raw.shout_great),
        COLOR_COMPLETED(R.raw.color_complete),
        SEARCH_HINT(R.raw.search_hint),
        USE_BOOSTER(R.raw.bomb_explosion),
        BOOSTER_FILLED(R.raw.bomb_ready),
        TAP_1(R.raw.tap_1),
        TAP_2(R.raw.tap_2),
        TAP_3(R.raw.tap_3),
        FURNITURE_CHOICE(R.raw.furniture_choice),
        FURNITURE_APPLY(R.raw.furniture_apply),
        GEM_GAIN(R.raw.gem_gain),
        NEW_CHARACTER(R.raw.character_description);

        int resId;

        Sound(int resId) {
            this.resId = resId;
        }
    }

    /**
     * Maps each Sound to the sample ID returned by SoundPool.load(). It is filled only by
     * initSoundPool().
     */
    private static EnumMap<Sound, Integer> soundIds = new EnumMap<>(Sound.class);
    private static SoundPool soundPool;
    /**
     * The single player shared by background, story and fallback music. Null means no player is
     * prepared, and every completion handler and stopMusic() release it and set it back to null.
     */
    private static MediaPlayer mediaPlayer;

    /**
     * When non-null, playBackgroundMusic() delegates to playStoryMusic() for this story.
     */
    private static BaseStory currentStory;

    public static BaseStory getCurrentStory() {
        return currentStory;
    }

    public static void initSoundPool() {
        // At most five effects play at once. A new pool is built on each call, and load() is
        // asynchronous, so a sample played before it finishes loading may not be heard.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(5)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA).build())
                .build();
        if (soundPool == null) {
            return;
        }
        for (Sound sound : Sound.values()) {
            soundIds.put(sound, soundPool.load(App.getInstance(), sound.resId, 1));
        }
    }

    public static boolean isStoryAudioCached(BaseStory story) {
        return AppFiles.getStoryFile(story).exists();
    }

    /**
     * Nulling the player before the restart lets playBackgroundMusic() create a new one, so the
     * other track plays next. If a story was set meanwhile, that story's music plays instead.
     */
    private static void onBackgroundMusicCompleted(MediaPlayer mp) {
        mediaPlayer.release();
        mediaPlayer = null;
        playBackgroundMusic();
    }

    /**
     * Replays the same story. If its file is no longer cached, playStoryMusic() falls back to a
     * bundled track.
     */
    private static void onStoryMusicCompleted(BaseStory story, MediaPlayer mp) {
        mediaPlayer.release();
        mediaPlayer = null;
        playStoryMusic(story);
    }

    /**
     * Goes through playBackgroundMusic(), so if currentStory is set its audio is checked again and
     * plays once it has been cached.
     */
    private static void onFallbackMusicCompleted(MediaPlayer mp) {
        mediaPlayer.release();
        mediaPlayer = null;
        playBackgroundMusic();
    }

    public static void downloadStoryAudio(BaseStory story) {
        if (!isStoryAudioCached(story)) {
            AmazonApi.getInstance().downloadStory(story);
        }
    }

    public static void playBackgroundMusic() {
        if (ForegroundTracker.getInstance().getActivityCount() <= 0) {
            return;
        }
        if (!AppPreferences.isMusicEnabled()) {
            return;
        }
        if (currentStory != null) {
            playStoryMusic(currentStory);
            return;
        }

        // alternate between the two background tracks
        int track = AppPreferences.getLastPlayedBgMusic() + 1;
        // Stored 0 gives track 1, which is saved as 1 and plays background_2. The next call gives
        // track 2, saved as 0, and plays background_1. The preference toggles even when an
        // existing player is simply resumed.
        AppPreferences.setLastPlayedBgMusic(track % 2);

        if (mediaPlayer == null) {
            try {
                // create() returns null when the player cannot be prepared, and the null check
                // that follows handles that case.
                mediaPlayer = MediaPlayer.create(App.getInstance(), track % 2 == 0 ? R.raw.background_1 : R.raw.background_2);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.setOnCompletionListener(mp -> onBackgroundMusicCompleted(mp));
        }
        // Resumes the existing player if one was already prepared, or starts the new one.
        mediaPlayer.start();
    }

    public static void playSound(Sound sound) {
        if (!AppPreferences.isSoundEnabled()) {
            return;
        }
        if (soundPool == null) {
            initSoundPool();
        }
        if (soundPool == null) {
            return;
        }
        // Both channels play at 0.6 volume, with priority 1, no looping and normal rate.
        soundPool.play(soundIds.get(sound), 0.6f, 0.6f, 1, 0, 1f);
    }

    public static void playStoryMusic(BaseStory story) {
        if (ForegroundTracker.getInstance().getActivityCount() <= 0) {
            return;
        }
        if (!AppPreferences.isMusicEnabled()) {
            return;
        }
        // A cached story file is played from local storage. Otherwise the bundled tracks play with
        // the same alternation as playBackgroundMusic().
        if (isStoryAudioCached(story)) {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(App.getInstance(), Uri.parse(AppFiles.getStoryFile(story).getPath()));
                if (mediaPlayer == null) {
                    return;
                }
                mediaPlayer.setOnCompletionListener(mp -> onStoryMusicCompleted(story, mp));
            }
        } else {
            int track = AppPreferences.getLastPlayedBgMusic() + 1;
            AppPreferences.setLastPlayedBgMusic(track % 2);
            if (mediaPlayer == null) {
                try {
                    mediaPlayer = MediaPlayer.create(App.getInstance(), track % 2 == 0 ? R.raw.background_1 : R.raw.background_2);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                if (mediaPlayer == null) {
                    return;
                }
                mediaPlayer.setOnCompletionListener(mp -> onFallbackMusicCompleted(mp));
            }
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Does not touch the current player. The change takes effect on the next play call or
     * completion callback.
     */
    public static void setCurrentStory(BaseStory story) {
        currentStory = story;
    }

    public static void stopMusic() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // Releasing the player and setting it to null makes the next play call build a fresh
        // player.
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
