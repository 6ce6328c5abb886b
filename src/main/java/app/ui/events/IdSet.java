/*
 * Keeps the given Set of Integer ids by reference, without copying it, and returns that same set.
 */
package app.ui.events;

import java.util.Set;

public class IdSet {

    private final Set<Integer> ids;

    public IdSet(Set<Integer> ids) {
        this.ids = ids;
    }

    public Set<Integer> getIds() {
        return ids;
    }
}
