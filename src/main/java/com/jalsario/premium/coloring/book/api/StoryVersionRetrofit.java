package com.jalsario.premium.coloring.book.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the content host (AmazonApi.MAIN_URL_AMAZON), where each story's version
 * file lies beside the story.
 */
public final class StoryVersionRetrofit {
    private static StoryVersionRetrofit instance;

    private final ApiService apiService;

    private StoryVersionRetrofit() {
        apiService = new Retrofit.Builder()
                .baseUrl(AmazonApi.MAIN_URL_AMAZON)
                .client(ContentHosts.client())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized StoryVersionRetrofit getInstance() {
        if (instance == null) {
            instance = new StoryVersionRetrofit();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
