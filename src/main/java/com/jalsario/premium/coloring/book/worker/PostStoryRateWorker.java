/*
 * Background WorkManager job that submits a user's rating of a story. doWork collects the story
 * id, three ratings and a comment from its input data, adds the stored auth token, and posts them
 * in one blocking request through the app's API service. The work succeeds only when the server's
 * response body reports success; otherwise WorkManager is asked to retry.
 */
package com.jalsario.premium.coloring.book.worker;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.body.StoryReviewBody;
import com.jalsario.premium.coloring.book.api.body.StoryReviewResult;

import java.io.IOException;

import retrofit2.Response;

public class PostStoryRateWorker extends Worker {

    public PostStoryRateWorker(Context context,
                               WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        String storyId = getInputData().getString("story_id");
        // Each rating defaults to 0 when its key is missing, so a partial input still produces a
        // request.
        int plotRating = getInputData().getInt("plot_rating", 0);
        int imagesRating = getInputData().getInt("images_rating", 0);
        int lengthRating = getInputData().getInt("length_rating", 0);
        // The comment is null when the caller did not supply one.
        String comment = getInputData().getString("comment");

        // The token is read from secure preferences at run time, so a retry picks up a token
        // stored after the job was enqueued; it is null if none is stored.
        String token = App.getInstance().getSecurePreferences().getString("token", null);
        StoryReviewBody storyReviewBody = new StoryReviewBody(
                token,
                storyId,
                plotRating,
                imagesRating,
                lengthRating,
                comment
        );

        try {
            Response<StoryReviewResult> response = App.getInstance().getApiService().postStoryReview(storyReviewBody).execute();
            if (response.body() != null && response.body().isSuccess()) {
                return Result.success();
            } else {
                // A null body or isSuccess false leads to a retry, and so does an IOException
                // below.
                return Result.retry();
            }
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
