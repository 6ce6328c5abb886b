/*
 * Pairs a Bitmap with a Level, both given to the constructor; only the bitmap has a getter.
 */
package app.ui.events;

import android.graphics.Bitmap;

import com.jalsario.premium.coloring.book.model.Level;

public class LevelPreview {

    private Bitmap bitmap;
    private Level level;

    public LevelPreview(Bitmap bitmap, Level level) {
        this.bitmap = bitmap;
        this.level = level;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
