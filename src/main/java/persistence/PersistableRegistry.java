/*
 * Maps string keys to Persistable classes; lookup returns the class for a key.
 */
package persistence;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry that maps keys to {@link Persistable} types.
 */
public final class PersistableRegistry {

    private final Map<String, Class<? extends Persistable>> classes = new HashMap<>();

    /**
     * An unknown key throws an Error subclass, which catch (Exception) does not intercept.
     */
    public Class<? extends Persistable> lookup(String key) {
        if (!classes.containsKey(key)) {
            throw new UnsupportedClassVersionError(String.format("Cannot find Persistable type for '%s' key. Please, add it through 'registerPersistable' builder method.", key));
        }
        return classes.get(key);
    }

}
