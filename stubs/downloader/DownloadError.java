// Stand-in for PRDownloader's Error (the downloader library is not served on Maven Central).
package downloader;

/**
 * Why a download failed: an HTTP status from the server, or a connection or file error.
 */
public class DownloadError {
    private final String message;

    public DownloadError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
