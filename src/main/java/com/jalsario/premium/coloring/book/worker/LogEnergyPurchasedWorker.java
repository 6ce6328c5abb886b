/*
 * Background WorkManager job that reports an amount of purchased energy to the server. doWork
 * reads the amount from its input data, wraps it in a request body and makes a blocking call
 * through the app's API service. It returns success only when the response body reports success,
 * and asks WorkManager to retry otherwise.
 */
package com.jalsario.premium.coloring.book.worker;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.api.body.LogEnergyPurchasedBody;
import com.jalsario.premium.coloring.book.api.body.LogEnergyPurchasedResult;

import java.io.IOException;

import retrofit2.Response;

public class LogEnergyPurchasedWorker extends Worker {

    public LogEnergyPurchasedWorker(Context context,
                                    WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        // A missing "purchased_energy" key gives 0, and that 0 is still sent.
        int purchasedEnergy = getInputData().getInt("purchased_energy", 0);

        LogEnergyPurchasedBody body = new LogEnergyPurchasedBody(purchasedEnergy);
        try {
            // execute() blocks, which is fine here because Worker runs doWork off the main thread.
            Response<LogEnergyPurchasedResult> response = App.getInstance().getApiService().logEnergyPurchased(body).execute();
            if (response.body() != null && response.body().isSuccess()) {
                return Result.success();
            } else {
                // A null body, covering HTTP errors, and a body with isSuccess false both lead to
                // a retry, so doWork never returns failure itself.
                return Result.retry();
            }
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
