// Stand-in for PRDownloader's Progress (the downloader library is not served on Maven Central).
package downloader;

/**
 * Bytes received so far and the expected total (-1 when the server does not say).
 */
public class DownloadProgress {
    public long currentBytes;
    public long totalBytes;

    public DownloadProgress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
