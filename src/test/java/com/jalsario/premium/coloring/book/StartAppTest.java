/*
 * Drives the app's start from the loading activity to the home screen under Robolectric with
 * native graphics. The main looper is stepped 50 ms at a time until the splash starts another
 * activity, and that intent builds the home activity. After a three-second play step, the screen
 * is printed and drawn, and the fragment tree is searched for the stories list. Static helpers
 * walk fragment managers depth-first and draw the window with any showing dialogs over it.
 */
package com.jalsario.premium.coloring.book;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalsario.premium.coloring.book.api.TestContentServer;
import com.jalsario.premium.coloring.book.ui.activity.LoadingActivity;
import com.jalsario.premium.coloring.book.ui.activity.MultiStoryStartActivity;
import com.jalsario.premium.coloring.book.ui.fragment.FragmentSlideListTest;
import com.jalsario.premium.coloring.book.ui.fragment.FragmentStoriesList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: the app from its start, as a person would see it. Starts the content
 * server stand-in, LoadingActivity, and runs the main looper until the home screen settles; prints each
 * activity, fragment and dialog that shows and writes the screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    /**
     * JUnit runs the rule before and after the test, so the server is up while the loading
     * activity starts, and its host property is cleared afterwards.
     */
    @Rule
    public final TestContentServer.Running server = new TestContentServer.Running();

    @Test
    public void theStartReachesTheHomeScreenWithTheStoriesTab() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        show(loading);
        // Each 50 ms step moves the app clock as well as running posted tasks, so timed steps of
        // the splash can pass; the wait fails after 10 s of real time.
        TestContentServer.await(() -> shadowOf(loading).peekNextStartedActivity() != null, Duration.ofMillis(50));
        // Unlike the peek above, getNextStartedActivity takes the intent off the shadow's queue.
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertTrue("the splash goes on to the home screen", loading.isFinishing());

        // Building the home activity from the splash's own intent keeps any extras the splash put
        // in it.
        MultiStoryStartActivity home = Robolectric.buildActivity(MultiStoryStartActivity.class, next).setup().get();
        FragmentSlideListTest.play(Duration.ofSeconds(3));
        show(home);
        screenshot(home, new File("target/start-screen.png"));
        System.out.println("[start] picture of the screen: target/start-screen.png");

        // The search goes into child fragment managers too, so the stories fragment is found even
        // when it is nested in a host fragment.
        assertNotNull("the stories tab shows", find(home.getSupportFragmentManager(), FragmentStoriesList.class));
    }

    private static void show(Activity activity) {
        System.out.println("[start] activity: " + activity.getClass().getSimpleName());
        // Only a FragmentActivity has a support fragment manager; any other activity prints just
        // its name and dialogs.
        if (activity instanceof FragmentActivity) {
            printFragments(((FragmentActivity) activity).getSupportFragmentManager(), "  ");
        }
        // ShadowDialog lists every dialog shown during the test, so dismissed ones are skipped by
        // the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("[start]   dialog: " + dialog.getClass().getSimpleName());
            }
        }
    }

    /**
     * Prints each fragment before its children, which get two more spaces of indent; a fragment
     * that is not visible is marked hidden.
     */
    private static void printFragments(FragmentManager manager, String indent) {
        for (Fragment fragment : manager.getFragments()) {
            System.out.println("[start] " + indent + "fragment: " + fragment.getClass().getSimpleName()
                    + (fragment.isVisible() ? "" : " (hidden)"));
            printFragments(fragment.getChildFragmentManager(), indent + "  ");
        }
    }

    /**
     * Returns the first fragment of the type, checking a fragment before its children and its
     * children before later siblings; null when there is none.
     */
    private static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Clears any animation set on the view and on each of its descendants.
     */
    private static void endAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The activity's window with the dialogs that show over it, drawn in the middle. */
    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Width and height are at least 1 because Bitmap.createBitmap rejects a zero size, which a
        // window not yet laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // the first drawing starts the lists' appear animations, which a drawing outside the window's own
        // frames never moves on: they are taken off, and the screen is drawn as it stands once they end
        root.draw(canvas);
        endAnimations(root);
        // Wipes the first drawing to transparent, so the second drawing is not laid over the frame
        // taken mid-animation.
        bitmap.eraseColor(0);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                View view = dialog.getWindow().getDecorView();
                canvas.save();
                // Centres each dialog's decor view on the bitmap; save and restore keep one
                // dialog's translation from moving the next.
                canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restore();
            }
        }
        // Creates the target folder when it is missing; the relative path resolves against the
        // working directory of the test run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
