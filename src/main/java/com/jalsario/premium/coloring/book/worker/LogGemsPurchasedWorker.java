/*
 * Background WorkManager job that reports a number of purchased gems to the server. doWork builds
 * a request body from the input count, sends it synchronously through the app's API service, and
 * returns success or retry depending on the server's answer.
 */
package com.jalsario.premium.coloring.book.worker;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.body.LogGemsPurchasedBody;
import com.jalsario.premium.coloring.book.api.body.LogGemsPurchasedResult;

import java.io.IOException;

import retrofit2.Response;

public class LogGemsPurchasedWorker extends Worker {

    public LogGemsPurchasedWorker(Context context,
                                  WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        // If "purchased_gems" is absent, the count defaults to 0 and is posted anyway.
        int purchasedGems = getInputData().getInt("purchased_gems", 0);

        LogGemsPurchasedBody body = new LogGemsPurchasedBody(purchasedGems);
        try {
            Response<LogGemsPurchasedResult> response = App.getInstance().getApiService().logGemsPurchased(body).execute();
            if (response.body() != null && response.body().isSuccess()) {
                return Result.success();
            } else {
                // Both an unsuccessful body and a missing body end in a retry rather than failure.
                return Result.retry();
            }
        } catch (IOException e) {
            // Network or I/O errors are also treated as transient and retried.
            return Result.retry();
        }
    }
}
