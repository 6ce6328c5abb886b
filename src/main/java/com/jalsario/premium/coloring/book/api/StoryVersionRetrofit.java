package com.jalsario.premium.coloring.book.api;

/**
 * Retrofit client of the content host (AmazonApi.MAIN_URL_AMAZON), where each story's version
 * file lies beside the story.
 */
public final class StoryVersionRetrofit {
    private static StoryVersionRetrofit instance;

    private final ApiService apiService;

    private StoryVersionRetrofit() {
        apiService = ContentHosts.apiService(AmazonApi.MAIN_URL_AMAZON);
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
