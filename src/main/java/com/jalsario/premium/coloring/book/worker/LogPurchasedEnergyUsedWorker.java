/*
 * Background WorkManager job that reports how much purchased energy was used on a story. doWork
 * takes the story id and the used amount from its input data, sends them in one blocking API
 * request, and retries the work whenever the server does not answer with a successful body.
 */
package com.jalsario.premium.coloring.book.worker;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.body.LogPurchasedEnergyUsedBody;
import com.jalsario.premium.coloring.book.api.body.LogPurchasedEnergyUsedResult;

import java.io.IOException;

import retrofit2.Response;

public class LogPurchasedEnergyUsedWorker extends Worker {

    public LogPurchasedEnergyUsedWorker(Context context,
                                        WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        // Data.getString returns null when "story_id" is absent, and that null goes into the body
        // unchanged.
        String storyId = getInputData().getString("story_id");
        // The value comes from the "used_energy" key despite the variable's name, and defaults to
        // 0.
        int purchasedEnergy = getInputData().getInt("used_energy", 0);

        LogPurchasedEnergyUsedBody body = new LogPurchasedEnergyUsedBody(storyId, purchasedEnergy);
        try {
            Response<LogPurchasedEnergyUsedResult> response = App.getInstance().getApiService().logPurchasedEnergyUsed(body).execute();
            if (response.body() != null && response.body().isSuccess()) {
                return Result.success();
            } else {
                // A null body, for example on an HTTP error, counts the same as isSuccess false:
                // retry.
                return Result.retry();
            }
        } catch (IOException e) {
            // I/O failures are retried too, so this method never returns failure itself.
            return Result.retry();
        }
    }
}
