/*
 * Loads preview images into an ImageView with Picasso, trying a primary host first and, on error,
 * the same path on a fallback host. The four public loaders build "preview/" or "preview_colored/"
 * URLs from the file name and pass them to loadWithFallback, with an optional configurator applied
 * to each request.
 */
package app.support;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.squareup.picasso.Callback;

public class PreviewLoader {
    private static final String FALLBACK_HOST =
            "https://files.example/";
    private static final String PRIMARY_HOST = "https://cdn.example/";

    public static void loadPreview(String preview, ImageView imageView) {
        loadWithFallback(
                PRIMARY_HOST + "preview/" + preview,
                FALLBACK_HOST + "preview/" + preview,
                imageView,
                null,
                null);
    }

    public static void loadPreviewWithCallback(
            String preview, ImageView imageView, RequestConfigurator configurator) {
        loadWithFallback(
                PRIMARY_HOST + "preview/" + preview,
                FALLBACK_HOST + "preview/" + preview,
                imageView,
                configurator,
                null);
    }

    public static void loadColoredPreview(String preview, ImageView imageView) {
        loadWithFallback(
                PRIMARY_HOST + "preview_colored/" + preview,
                FALLBACK_HOST + "preview_colored/" + preview,
                imageView,
                null,
                null);
    }

    public static void loadColoredPreviewWithCallback(
            String preview, ImageView imageView, RequestConfigurator configurator) {
        loadWithFallback(
                PRIMARY_HOST + "preview_colored/" + preview,
                FALLBACK_HOST + "preview_colored/" + preview,
                imageView,
                configurator,
                null);
    }

    /**
     * Lets callers adjust a Picasso request, such as sizing or placeholders, before it loads. It
     * is applied to both the primary and the fallback request.
     */
    public interface RequestConfigurator {
        void configure(RequestCreator requestCreator);
    }

    /**
     * The callback is optional and is only told about success, from either host. When both loads
     * fail, nothing is reported. The public loaders always pass null here.
     */
    public static void loadWithFallback(
            String primaryUrl,
            String fallbackUrl,
            ImageView imageView,
            RequestConfigurator configurator,
            Callback callback) {

        RequestCreator primary = Picasso.get().load(primaryUrl);
        if (configurator != null) {
            configurator.configure(primary);
        }

        primary.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                // A new request is built so that the fallback gets the same configuration as the
                // primary.
                RequestCreator fallback = Picasso.get().load(fallbackUrl);
                if (configurator != null) {
                    configurator.configure(fallback);
                }

                fallback.into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) callback.onSuccess();
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
            }
        });
    }
}
