/*
 * Copies the entries of every SharedPreferences added with addSource into an EditorSource target,
 * one source at a time in the order they were added. A source is cleared only when the target
 * commit for its entries succeeds.
 */
package preferences;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import storage.EditorSource;
import storage.PrefsEditor;

public final class PreferencesMigrator {

    private final List<SharedPreferences> sources = new ArrayList<>();

    // Copies every entry into the target; the source is cleared only after the copy was committed.
    @SuppressLint("ApplySharedPref")
    private void migratePreferences(final SharedPreferences source, final EditorSource target) {
        // An empty source returns here, so it causes no commit on the target and no clear.
        final Map<String, ?> all = source.getAll();
        if (all.isEmpty()) {
            return;
        }
        final PrefsEditor editor = target.edit();
        for (final String key : all.keySet()) {
            copyEntry(all, editor, key);
        }
        // A failed commit leaves the source intact, so a later migrateAll can copy it again.
        if (editor.commit()) {
            source.edit().clear().commit();
        }
    }

    /**
     * Only the six SharedPreferences value types are handled; a value of any other type is
     * skipped.
     */
    private void copyEntry(final Map<String, ?> all, final PrefsEditor editor, final String key) {
        final Object value = all.get(key);

        if (value instanceof String) {
            editor.putString(key, (String) value);
        }

        if (value instanceof Set) {
            // The cast is unchecked, relying on SharedPreferences storing only string sets.
            editor.putStringSet(key, (Set<String>) value);
        }

        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }

        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }

        if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }

        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
    }

    public void addSource(SharedPreferences preferences) {
        sources.add(preferences);
    }

    /**
     * Sources are processed in the order they were added, and each source gets its own commit.
     */
    public void migrateAll(EditorSource target) {
        for (SharedPreferences source : sources) {
            migratePreferences(source, target);
        }
    }

}
