package persistence;

import context.PersistenceContext;

import java.io.Serializable;

/**
 * Serializable state that can be restored from a context and copied.
 */
public interface Persistable extends Serializable {
    /**
     * Restore data from context.
     *
     * @param persistenceContext persistence context containing restored data
     */
    void restoreFrom(PersistenceContext persistenceContext);

    /**
     * Creates a copy of itself.
     *
     * @return a copy of this instance
     */
    Persistable copy();
}
