/*
 * Shows the picture dialog with an 8 by 8 bitmap and checks its two actions. Share starts a
 * chooser whose send intent carries the saved file through the app's FileProvider. Save, with the
 * storage permission held, inserts an image/png row into the gallery and writes PNG bytes to it.
 * The show helper rearms the debounce and makes AsyncTasks run inline, so the picture's file
 * exists before any button is tapped. After each test the FileProvider's static cache is cleared.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.jalsario.miastories.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import butterknife.internal.ClickDebounce;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.support.AppFiles;

@RunWith(RobolectricTestRunner.class)
public class ViewImageDialogTest {
    /** androidx's FileProvider keeps the files folder it first read, and each test has its own. */
    @After
    public void forgetTheFileProvidersFolder() throws ReflectiveOperationException {
        // sCache is a private static field, so it is reached by reflection; getDeclaredField
        // throws NoSuchFieldException if it is absent, which fails the teardown.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Shows a finished picture with its share and save buttons, the picture's file saved at once. */
    private static ViewImageDialog show(AppCompatActivity activity) {
        ClickDebounce.rearm();
        // the picture is saved by an AsyncTask: run it at once
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A small ARGB_8888 bitmap is enough picture to save, share and encode.
        ViewImageDialog dialog = new ViewImageDialog(activity, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), true);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void shareSendsTheSavedPictureThroughTheFileProvider() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewImageDialog dialog = show(activity);

        dialog.findViewById(R.id.shareButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The share button starts a chooser; the send intent sits inside it under EXTRA_INTENT,
        // and the file's URI sits in that intent under EXTRA_STREAM.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI must carry the app's file provider authority, and the shared file must exist as
        // image.png in the app's files directory.
        assertEquals("com.jalsario.miastories.fileprovider", picture.getAuthority());
        assertTrue(new File(AppFiles.getFilesDirectory(), "image.png").isFile());
        // Dismissing and idling lets nothing the dialog posted outlive the test.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Bitmaps decoded as a device decodes them, from the picture's file. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWithThePermissionHeldWritesThePictureToTheGalleryAsAPng() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The permission is granted before the tap, which is the case this test covers.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The shadow resolver records each insert and hands back the stream registered for a URI.
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // the first row inserted into the gallery
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), written);
        ViewImageDialog dialog = show(activity);

        // The save tap is followed by an idle, so the insert, the write and the toast are all done
        // before the checks.
        dialog.findViewById(R.id.downloadButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The first insert's MIME type must be image/png.
        assertEquals("image/png", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        // Only the first four bytes written are compared, against the png array.
        assertArrayEquals(png, Arrays.copyOf(written.toByteArray(), 4));
        // The latest toast must be the app's download_completed_message string.
        assertEquals(activity.getString(R.string.download_completed_message), ShadowToast.getTextOfLatestToast());
        dialog.dismiss();
        // Runs what the dismissal posted before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
