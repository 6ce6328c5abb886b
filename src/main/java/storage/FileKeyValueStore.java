/*
 * Stores string-keyed byte values in a ByteStorage. Every key passes through the key codec before
 * it reaches storage, and every value is encrypted on write and decrypted on read. A batch of
 * changes is applied one entry at a time, writing or removing according to each entry's operation
 * code. Listing decodes the stored keys, and reading everything decodes each key and then loads
 * its value again. The lock is only exposed through lock and unlock, and no other method takes it,
 * so callers must wrap multi-step work in those calls themselves.
 */
package storage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import codec.ByteCipher;
import codec.KeyCodec;
import backend.ByteStorage;
import sync.LockProvider;

public final class FileKeyValueStore implements KeyValueStore {

    private final ByteStorage store;

    private final KeyCodec keyCodec;

    private final ByteCipher cipher;

    private final Lock lock;

    public FileKeyValueStore(ByteStorage store,
                             LockProvider lockProvider,
                             KeyCodec keyCodec,
                             ByteCipher cipher){
        this.store = store;
        this.lock = lockProvider.getLock();
        this.cipher = cipher;
        this.keyCodec = keyCodec;
    }

    private void applyChanges(List<StoreEntry> changes) {
        for (StoreEntry item : changes) {
            int op = item.getOperation();
            String rawKey = item.getKey();
            // The key is encoded for every entry, including entries whose operation matches
            // neither case below.
            String encodedKey = keyCodec.encode(rawKey);
            // 2 writes the value, 3 removes the key
            if (op == 2) {
                byte[] rawValue = item.getValue();
                byte[] encryptedValue = cipher.encrypt(rawValue);
                store.put(encodedKey, encryptedValue);
            }
            // Any operation other than 2 or 3 fails both checks and is skipped without an error.
            if (op == 3) {
                store.remove(encodedKey);
            }
        }
    }

    private List<StoreEntry> loadAll() {
        // loadEntry encodes each decoded key again to fetch its value. The codec must therefore
        // round-trip, meaning encode(decode(k)) gives back the stored key k.
        String[] encodedKeys = store.listKeys();
        List<StoreEntry> entries = new ArrayList<>(encodedKeys.length);
        for (String encodedKey : encodedKeys) {
            String key = keyCodec.decode(encodedKey);
            entries.add(loadEntry(key));
        }
        return entries;
    }

    private Set<String> loadKeys() {
        String[] keys = store.listKeys();
        // This is a set, so distinct stored keys that decode to the same raw key appear only once.
        Set<String> result = new HashSet<>();
        for (String encodedKey : keys) {
            result.add(keyCodec.decode(encodedKey));
        }
        return result;
    }

    private StoreEntry loadEntry(String rawKey) {
        String encodedKey = keyCodec.encode(rawKey);
        byte[] encryptedValue = store.get(encodedKey);
        byte[] plainValue = cipher.decrypt(encryptedValue);
        // The entry is built from the raw key the caller passed in, together with the decrypted
        // bytes.
        return StoreEntry.create(rawKey, plainValue);
    }

    @Override
    public StoreEntry get(String key) {
        return loadEntry(key);
    }

    @Override
    public Set<String> keys() {
        return loadKeys();
    }

    @Override
    public void apply(List<StoreEntry> changes) {
        applyChanges(changes);
    }

    @Override
    public List<StoreEntry> readAll() {
        return loadAll();
    }

    @Override
    public void lock() {
        lock.lock();
    }

    @Override
    public void unlock() {
        lock.unlock();
    }
}
