package com.jalsario.premium.coloring.book.api;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one setting that says where the content server and the REST API are reached. The code names
 * placeholder hosts (*.example); every request for such a host goes, with the same path, to the
 * server named by the system property "content.server" (default http://localhost:8765/, where the
 * README's start command runs the stand-in server).
 */
public final class ContentHosts {
    public static final String SETTING = "content.server";
    public static final String DEFAULT_SERVER = "http://localhost:8765/";

    private static OkHttpClient client;

    private ContentHosts() {
    }

    public static String server() {
        return System.getProperty(SETTING, DEFAULT_SERVER);
    }

    /** Moves a URL on a *.example host to the configured server; any other URL is returned as is. */
    public static HttpUrl rewrite(HttpUrl url) {
        HttpUrl target = HttpUrl.parse(server());
        if (target == null || !url.host().endsWith(".example")) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    /** An OkHttp client that sends *.example requests to the configured server (Retrofit, Picasso). */
    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                return chain.proceed(request.newBuilder().url(rewrite(request.url())).build());
            }).build();
        }
        return client;
    }

    /** A REST client (Gson) on the base URL, whose requests go through client(). */
    public static ApiService apiService(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
