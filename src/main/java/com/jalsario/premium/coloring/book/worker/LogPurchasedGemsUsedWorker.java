/*
 * Background WorkManager job that tells the server how many purchased gems were spent on a story.
 * doWork reads the story id and the gem count from its input data, posts them synchronously
 * through the API service, and retries unless the response body reports success.
 */
package com.jalsario.premium.coloring.book.worker;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.body.LogPurchasedGemsUsedBody;
import com.jalsario.premium.coloring.book.api.body.LogPurchasedGemsUsedResult;

import java.io.IOException;

import retrofit2.Response;

public class LogPurchasedGemsUsedWorker extends Worker {

    public LogPurchasedGemsUsedWorker(Context context,
                                      WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        // A missing "story_id" yields null, which is passed on as is.
        String storyId = getInputData().getString("story_id");
        // The amount is read from "used_gems" and is 0 when the key is absent.
        int purchasedGems = getInputData().getInt("used_gems", 0);

        LogPurchasedGemsUsedBody body = new LogPurchasedGemsUsedBody(storyId, purchasedGems);
        try {
            Response<LogPurchasedGemsUsedResult> response = App.getInstance().getApiService().logPurchasedGemsUsed(body).execute();
            if (response.body() != null && response.body().isSuccess()) {
                return Result.success();
            } else {
                // An absent body or one with isSuccess false both trigger a retry instead of
                // failure.
                return Result.retry();
            }
        } catch (IOException e) {
            // Network errors from execute() are retried as well.
            return Result.retry();
        }
    }
}
