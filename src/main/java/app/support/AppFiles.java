/*
 * Builds paths under the app's internal files directory for tracks, stories, notification images
 * and a marker file, and writes or deletes level notification images there. Every path starts from
 * App.getInstance().getFilesDir(), so the application instance must exist before any method here
 * is called. Notification images sit in a "notifications" subfolder and are named by the level's
 * file name, which ties saveNotificationImage and deleteLevelNotification to the same file.
 */
package app.support;

import android.graphics.Bitmap;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.Level;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppFiles {

    /**
     * Removes the image that saveNotificationImage wrote for this level. A missing file is
     * skipped, and the result of the delete is not checked.
     */
    public static void deleteLevelNotification(Level level) {
        File file = getNotificationFile(level.getFileName());
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Creates the empty marker file that hasMarkerFile looks for. An I/O failure is only printed,
     * so the marker can still be missing after this call.
     */
    public static void createMarkerFile() {
        if (!hasMarkerFile()) {
            try {
                new File(App.getInstance().getFilesDir(), ".def01").createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static File getColorImagesDir() {
        return new File(App.getInstance().getFilesDir(), "color_images");
    }

    public static String generateImageFileName() {
        // Locale.US keeps the digits ASCII on every device. Names only go down to the second, so
        // two calls within the same second return the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return "image_" + timeStamp + ".png";
    }

    public static File getTrackFile(int track) {
        return new File(App.getInstance().getFilesDir(), "track_" + track + ".mp3");
    }

    public static File getNotificationFile(String url) {
        return new File(App.getInstance().getFilesDir() + File.separator + "notifications", url);
    }

    public static File getFile(String fileName) {
        return new File(App.getInstance().getFilesDir(), fileName);
    }

    public static File getFilesDirectory() {
        return new File(App.getInstance().getFilesDir(), "files");
    }

    public static File getStoryFile(BaseStory story) {
        return new File(App.getInstance().getFilesDir(), getStoryFileName(story));
    }

    public static String getStoryFileName(BaseStory story) {
        // Joins the story id and audio value, so id 7 with audio "intro" gives 7_intro.mp3.
        // getStoryFile resolves this name in the files directory.
        return story.getId() + "_" + story.getAudio() + ".mp3";
    }

    public static boolean hasMarkerFile() {
        File marker = new File(App.getInstance().getFilesDir(), ".def01");
        return marker.exists();
    }

    public static void saveNotificationImage(Level level, Bitmap bitmap) {
        File file = getNotificationFile(level.getFileName());
        // The notifications folder may not exist yet. The result of mkdirs is ignored, and a
        // failure shows up as an exception caught below.
        file.getParentFile().mkdirs();

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The PNG format is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Drops Picasso's cached copy of this file so that later loads read the new image. This
        // runs even when the write above failed.
        Picasso.get().invalidate(file);
    }
}
