package com.jalsario.premium.coloring.book.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.support.AppFiles;
import app.support.AppPreferences;

/**
 * Scheduled by FragmentSlideList when a story's slide list closes (tag "story_music_<id>", two
 * days later): deletes the story's downloaded music, "<id>_<audio>.mp3" in the files dir, which
 * premium users keep.
 */
public class ClearStoryMusicWorker extends Worker {

    public ClearStoryMusicWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String storyId = getInputData().getString("story_id_key");
        String audio = getInputData().getString("story_audio_key");
        if (storyId == null || audio == null || AppPreferences.hasPremiumSku()) {
            return Result.success();
        }
        // Same name as AppFiles.getStoryFileName(story).
        AppFiles.getFile(storyId + "_" + audio + ".mp3").delete();
        return Result.success();
    }
}
