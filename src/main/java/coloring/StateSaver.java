package coloring;

import android.graphics.Bitmap;

import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Level;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saves the picture's current state as the level's list thumbnail (DataManager.saveLevelImage).
 * The state is copied at once at thumbnail size, so later fills do not reach a pending save. Saves
 * that are not synchronous run off the calling thread; while one is waiting, a newer state replaces
 * it, so quick fills write only the latest picture.
 */
public final class StateSaver {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Object LOCK = new Object();
    private static Runnable pending;

    private StateSaver() {
    }

    public static void save(Level level, Bitmap state, int sizePx, boolean sync) {
        if (level == null || state == null || sizePx <= 0) {
            return;
        }
        // a mutable copy: the thumbnail writer turns the grey pattern white in place
        Bitmap scaled = Bitmap.createScaledBitmap(state, sizePx, sizePx, false);
        final Bitmap copy = scaled == state || !scaled.isMutable() ? scaled.copy(Bitmap.Config.ARGB_8888, true) : scaled;
        Runnable write = () -> DataManager.getInstance().saveLevelImage(level, copy, sizePx);
        if (sync) {
            synchronized (LOCK) {
                pending = null;
            }
            write.run();
            return;
        }
        synchronized (LOCK) {
            boolean queued = pending != null;
            pending = write;
            if (queued) {
                return;
            }
        }
        EXECUTOR.execute(StateSaver::writePending);
    }

    private static void writePending() {
        Runnable write;
        synchronized (LOCK) {
            write = pending;
            pending = null;
        }
        if (write != null) {
            write.run();
        }
    }
}
