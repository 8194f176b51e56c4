/*
 * Stores values under typed keys in one HashMap that subclasses read and change through getMap.
 */
package app.extras;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds extras keyed by typed keys.
 */
public class ExtrasBase {
    private final Map<Key<?>, Object> map = new HashMap<>();

    protected final Map<Key<?>, Object> getMap() {
        return map;
    }

    public interface Key<T> {
    }
}
