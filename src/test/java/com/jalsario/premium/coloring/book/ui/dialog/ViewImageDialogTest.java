package com.jalsario.premium.coloring.book.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsario.miastories.R;

import java.io.File;

import butterknife.internal.ClickDebounce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.support.AppFiles;

@RunWith(RobolectricTestRunner.class)
public class ViewImageDialogTest {
    @Test
    public void shareSendsTheSavedPictureThroughTheFileProvider() {
        ClickDebounce.rearm();
        // the picture is saved by an AsyncTask: run it at once
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewImageDialog dialog = new ViewImageDialog(activity, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), true);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        dialog.findViewById(R.id.shareButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.jalsario.miastories.fileprovider", picture.getAuthority());
        assertTrue(new File(AppFiles.getFilesDirectory(), "image.png").isFile());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
