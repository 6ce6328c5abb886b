/*
 * Holds a Map of Integer to Integer by reference, without copying it, and returns that same map.
 */
package app.ui.events;

import java.util.Map;

public class IntMapHolder {

    private final Map<Integer, Integer> map;

    public IntMapHolder(Map<Integer, Integer> map) {
        this.map = map;
    }

    public Map<Integer, Integer> getMap() {
        return map;
    }
}
