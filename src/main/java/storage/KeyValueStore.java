/*
 * Contract for a keyed entry store: single and full reads, key listing, batched changes and
 * explicit locking.
 */
package storage;

import java.util.List;
import java.util.Set;

public interface KeyValueStore {

    StoreEntry get(String key);

    Set<String> keys();

    void apply(List<StoreEntry> changes);

    List<StoreEntry> readAll();

    void lock();

    void unlock();
}
