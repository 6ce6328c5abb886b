// Stand-in for PRDownloader's DownloadRequest (the downloader library is not served on Maven Central).
package downloader;

import android.os.Handler;
import android.os.Looper;

import com.jalsario.premium.coloring.book.api.ContentHosts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lifecycle.Cleanable;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download. The file is written beside its target under a temporary name and moved into place
 * when complete, so a failed download leaves no partial file. The folder (and any folder in the
 * file name) is made first.
 */
public class DownloadRequest {
    public interface OnStartListener {
        void onStart();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnProgressListener {
        void onProgress(DownloadProgress progress);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "downloader");
        thread.setDaemon(true);
        return thread;
    });

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartListener onStartListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartListener(OnStartListener listener) {
        this.onStartListener = listener;
        return this;
    }

    /** Kept for the app's call; a download here is never cancelled. */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        // The listener is dropped without being stored, unlike PRDownloader, which calls it when a
        // download is cancelled.
        return this;
    }

    /** Kept for the app's call; a download here is never paused. */
    public DownloadRequest setOnPauseListener(Cleanable listener) {
        // This listener is dropped as well, unlike PRDownloader, which calls it when a download is
        // paused.
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /** Starts the download. */
    public void start(DownloadListener listener) {
        // This returns nothing, unlike PRDownloader, whose start returns the download's id.
        EXECUTOR.execute(() -> run(listener));
    }

    private void run(DownloadListener listener) {
        if (onStartListener != null) {
            mainHandler.post(onStartListener::onStart);
        }
        File target = new File(dirPath, fileName);
        File temp = new File(target.getPath() + ".part");
        try {
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Request request = new Request.Builder().url(url).build();
            try (Response response = ContentHosts.client().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    DownloadError error = new DownloadError("HTTP " + response.code() + " " + url);
                    mainHandler.post(() -> listener.onError(error));
                    return;
                }
                long total = body.contentLength();
                long done = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[16384];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (onProgressListener != null) {
                            DownloadProgress progress = new DownloadProgress(done, total);
                            mainHandler.post(() -> onProgressListener.onProgress(progress));
                        }
                    }
                }
            }
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
            mainHandler.post(listener::onDownloadComplete);
        } catch (IOException | RuntimeException e) {
            temp.delete();
            DownloadError error = new DownloadError(e.toString());
            mainHandler.post(() -> listener.onError(error));
        }
    }
}
