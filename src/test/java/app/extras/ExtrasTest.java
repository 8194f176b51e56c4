/*
 * Checks that Extras starts from the entries of another ExtrasBase without changing them, and that
 * setExtra adds new keys and replaces the value of an existing one.
 */
package app.extras;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExtrasTest {
    /**
     * Each anonymous Key is its own instance, so NAME and SIZE are distinct map keys even though
     * Key has no members.
     */
    private static final ExtrasBase.Key<String> NAME = new ExtrasBase.Key<String>() {};
    private static final ExtrasBase.Key<Integer> SIZE = new ExtrasBase.Key<Integer>() {};

    @Test
    public void copiesTheEntriesAndSetExtraOverwritesByKey() {
        ExtrasBase initial = new ExtrasBase();
        initial.getMap().put(NAME, "first");
        Extras extras = new Extras(initial);
        extras.setExtra(SIZE, 3);
        extras.setExtra(NAME, "second");

        assertEquals("second", extras.getMap().get(NAME));
        assertEquals(3, extras.getMap().get(SIZE));
        assertEquals(2, extras.getMap().size());
        assertEquals("first", initial.getMap().get(NAME));
    }
}
