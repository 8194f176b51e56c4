/*
 * Copies another extras object's map at construction, then adds entries under typed keys.
 */
package app.extras;

public final class Extras extends ExtrasBase {
    public Extras(ExtrasBase initialExtras) {
        super();

        getMap().putAll(initialExtras.getMap());
    }

    public final <T> void setExtra(Key<T> key, T value) {
        getMap().put(key, value);
    }
}
