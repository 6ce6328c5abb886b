// Stand-in for PRDownloader (com.downloader.PRDownloader), the file downloader library, which is not
// served on Maven Central. Same shape: download(url, dir, name).build().setOn...Listener(...).start(listener).
package downloader;

/**
 * Downloads a URL into a folder under a file name, off the main thread, and tells the listeners on
 * the main thread. Requests for the code's placeholder hosts go where
 * com.jalsario.premium.coloring.book.api.ContentHosts points them (the local content server).
 */
public final class Downloader {
    private Downloader() {
    }

    public static Builder download(String url, String dirPath, String fileName) {
        return new Builder(url, dirPath, fileName);
    }

    public static final class Builder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, dirPath, fileName);
        }
    }
}
