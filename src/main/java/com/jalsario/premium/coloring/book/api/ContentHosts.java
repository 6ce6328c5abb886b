package com.jalsario.premium.coloring.book.api;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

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

    /** Rewrites a URL on a *.example host to the configured server; any other URL is returned as is. */
    public static String rewrite(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        return rewrite(parsed).toString();
    }

    private static HttpUrl rewrite(HttpUrl url) {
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
}
