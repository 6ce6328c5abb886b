/*
 * Declares the game server's calls as a Retrofit interface: each method only builds a Call, which
 * sends nothing until it is executed or enqueued. The POST paths have no leading slash, so
 * Retrofit appends them to the base URL's path. Bodies and answers go through the Gson converter
 * that ContentHosts.apiService installs, which matches JSON keys to field names.
 */
package com.jalsario.premium.coloring.book.api;

import com.jalsario.premium.coloring.book.api.body.FinishedLevelsBody;
import com.jalsario.premium.coloring.book.api.body.LogEnergyPurchasedBody;
import com.jalsario.premium.coloring.book.api.body.LogEnergyPurchasedResult;
import com.jalsario.premium.coloring.book.api.body.LogGemsPurchasedBody;
import com.jalsario.premium.coloring.book.api.body.LogGemsPurchasedResult;
import com.jalsario.premium.coloring.book.api.body.LogPurchasedEnergyUsedBody;
import com.jalsario.premium.coloring.book.api.body.LogPurchasedEnergyUsedResult;
import com.jalsario.premium.coloring.book.api.body.LogPurchasedGemsUsedBody;
import com.jalsario.premium.coloring.book.api.body.LogPurchasedGemsUsedResult;
import com.jalsario.premium.coloring.book.api.body.LoginResult;
import com.jalsario.premium.coloring.book.api.body.RegistrationBody;
import com.jalsario.premium.coloring.book.api.body.StoryReviewBody;
import com.jalsario.premium.coloring.book.api.body.StoryReviewResult;
import com.jalsario.premium.coloring.book.model.StoryVersion;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The game server's REST calls (Retrofit, JSON bodies). getStoryVersion is called on the content
 * host through StoryVersionRetrofit; the others go to BASE_URL through App.getApiService().
 */
public interface ApiService {
    String BASE_URL = "https://api.example/";

    /**
     * An answer without a success key leaves SynchronizationResult.success at false.
     */
    @POST("api/synchronize")
    Call<SynchronizationResult> synchronize(@Body FinishedLevelsBody body);

    @POST("api/login")
    Call<LoginResult> login(@Body RegistrationBody body);

    @POST("api/log/energy_purchased")
    Call<LogEnergyPurchasedResult> logEnergyPurchased(@Body LogEnergyPurchasedBody body);

    @POST("api/log/gems_purchased")
    Call<LogGemsPurchasedResult> logGemsPurchased(@Body LogGemsPurchasedBody body);

    @POST("api/log/purchased_energy_used")
    Call<LogPurchasedEnergyUsedResult> logPurchasedEnergyUsed(@Body LogPurchasedEnergyUsedBody body);

    @POST("api/log/purchased_gems_used")
    Call<LogPurchasedGemsUsedResult> logPurchasedGemsUsed(@Body LogPurchasedGemsUsedBody body);

    @POST("api/story_review")
    Call<StoryReviewResult> postStoryReview(@Body StoryReviewBody body);

    /** file is relative to the base URL, e.g. "story3_version.json". */
    @GET
    Call<StoryVersion> getStoryVersion(@Url String file);
}
