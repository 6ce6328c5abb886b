/*
 * Decodes a level's images on a background thread and hands them to a LoadCallback. run decodes
 * the color and outline bitmaps, the overlay when the level has a texture, and an optional SVG. It
 * then checks that all bitmaps share one square size before building LevelImages and calling
 * onLoaded. Progress goes from 0 to 0.1 during decoding, and after that LevelImages reports
 * through reportProgress into the range 0.1 to 1. The success, decode-failure, I/O and
 * out-of-memory paths each end with onLoaded or onFailed on the thread running run, and then clear
 * the callback.
 */
package app.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Picture;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import coloring.LevelImages;

import com.jalsario.premium.coloring.book.model.Level;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class LevelImageLoader extends Thread {

    /**
     * Set to null after the final callback, so the loader drops its reference to the caller.
     */
    private LoadCallback callback;
    private Level level;
    private File colorFile;
    private File outlineFile;
    private File overlayFile;
    private File svgFile;

    public LevelImageLoader(Level level, File colorFile, File outlineFile, File overlayFile, File svgFile, LoadCallback callback) {
        this.level = level;
        this.colorFile = colorFile;
        this.outlineFile = outlineFile;
        this.overlayFile = overlayFile;
        this.svgFile = svgFile;
        this.callback = callback;
    }

    private void reportProgress(double progress) {
        // Maps LevelImages progress p into the range 0.1 to 1.0, so p = 0.5 gives 0.55. This picks
        // up from the 0.1 reported after decoding.
        Float scaledProgress = (float) (progress * 0.9f) + 0.1F;
        callback.onProgress(scaledProgress);
    }

    private static Bitmap decodeFile(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            // decodeStream returns null for data it can't read instead of throwing, and run checks
            // for that null.
            return BitmapFactory.decodeStream(in);
        }
    }

    @Override
    public void run() {
        super.run();

        try {
            // Collects every width and height. A single distinct value means every decoded bitmap
            // is square and all are the same size: 1024 everywhere gives {1024}.
            Set<Integer> sizes = new HashSet<>();
            callback.onProgress(0f);

            Bitmap colorImage = decodeFile(colorFile);
            callback.onProgress(0.05f);
            Bitmap outlineImage = decodeFile(outlineFile);

            Bitmap overlayImage = null;
            if (level.hasTexture()) {
                overlayImage = decodeFile(overlayFile);

                // A textured level can't be loaded without its overlay.
                if (overlayImage == null) {
                    callback.onFailed();
                    callback = null;
                    return;
                }

                sizes.add(overlayImage.getWidth());
                sizes.add(overlayImage.getHeight());
                callback.onProgress(0.075f);
            }

            Picture svgImage = null;
            if (svgFile != null) {
                try (FileInputStream fis = new FileInputStream(svgFile)) {
                    try {
                        svgImage = SVG.getFromInputStream(fis).renderToPicture();
                    } catch (SVGParseException | ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } catch (IOException ignored) {
                    // the SVG is optional; loading goes on without it
                }
            }

            callback.onProgress(0.1f);
            if (colorImage != null && outlineImage != null) {
                sizes.add(colorImage.getWidth());
                sizes.add(colorImage.getHeight());
                sizes.add(outlineImage.getWidth());
                sizes.add(outlineImage.getHeight());

                // every image must be square and of one and the same size
                if (sizes.size() == 1) {
                    LevelImages levelImages = new LevelImages(outlineImage, overlayImage,
                            progress -> LevelImageLoader.this.reportProgress(progress));
                    callback.onLoaded(colorImage, svgImage, levelImages);
                    callback = null;
                    return;
                } else {
                    // Files whose sizes don't match are deleted, so they aren't used again on the
                    // next attempt.
                    if (colorFile != null) {
                        colorFile.delete();
                    }
                    if (outlineFile != null) {
                        outlineFile.delete();
                    }
                    if (overlayFile != null) {
                        overlayFile.delete();
                    }

                    callback.onFailed();
                    callback = null;
                    return;
                }
            }

            // Reached when the color or outline bitmap failed to decode.
            callback.onFailed();
            callback = null;
            return;
        } catch (IOException e) {
            // a missing image file is reported as a failed load
        } catch (OutOfMemoryError error) {
            // On out of memory, sets the low-res flag and logs BecomeLowRes, but only the first
            // time.
            if (!AppPreferences.isLowResVersion()) {
                GameEventLogger.logEvent(GameEventLogger.AnalyticsEvent.BecomeLowRes);
                AppPreferences.markLowResVersion();
            }
        }

        callback.onFailed();
        callback = null;
    }

    public interface LoadCallback {

        void onLoaded(Bitmap image, Picture svgImage, LevelImages levelImages);

        void onFailed();

        void onProgress(Float percent);
    }
}
