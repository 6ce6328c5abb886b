// Stand-in for PRDownloader's OnPauseListener (the downloader library is not served on Maven Central).
package lifecycle;

/**
 * Told when a download is paused.
 */
public interface Cleanable {
    void onPause();
}
