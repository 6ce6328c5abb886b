package coloring;

import android.graphics.Bitmap;

import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Level;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saves the picture's current state as the level's list thumbnail (DataManager.saveLevelImage).
 * The bitmap is copied at once, so later fills do not reach a pending save; saves that are not
 * synchronous run one after another off the calling thread.
 */
public final class StateSaver {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private StateSaver() {
    }

    public static void save(Level level, Bitmap state, int sizePx, boolean sync) {
        if (level == null || state == null || sizePx <= 0) {
            return;
        }
        final Bitmap copy = state.copy(Bitmap.Config.ARGB_8888, false);
        if (sync) {
            DataManager.getInstance().saveLevelImage(level, copy, sizePx);
        } else {
            EXECUTOR.execute(() -> DataManager.getInstance().saveLevelImage(level, copy, sizePx));
        }
    }
}
