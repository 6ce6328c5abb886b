// Stand-in for PRDownloader's OnDownloadListener (the downloader library is not served on Maven Central).
package downloader;

/**
 * The end of a download, told on the main thread: the file is in place, or it failed.
 */
public interface DownloadListener {
    void onDownloadComplete();

    void onError(DownloadError error);
}
