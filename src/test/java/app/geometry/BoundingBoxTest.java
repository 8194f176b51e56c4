/*
 * Checks that the box sorts corner coordinates on each axis, and how extend, clear and init change
 * the corners.
 */
package app.geometry;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Vector3;
import org.junit.Test;

public class BoundingBoxTest {
    @Test
    public void setOrdersEachAxisAndCachesCenterAndSize() {
        BoundingBox box = new BoundingBox().set(new Vector3(3, 0, 0), new Vector3(1, 2, 2));
        assertEquals(new Vector3(1, 0, 0), box.min);
        assertEquals(new Vector3(3, 2, 2), box.max);
        assertEquals(new Vector3(2, 1, 1), box.getCenter(new Vector3()));
        assertEquals(new Vector3(2, 2, 2), box.getSize(new Vector3()));
    }

    @Test
    public void extendGrowsTheBoxAndAClearedBoxTakesTheFirstPoint() {
        // A new box already spans the origin, so extending it by (-1, 4, 2) gives min (-1,0,0) and
        // max (0,4,2).
        BoundingBox box = new BoundingBox().extend(new Vector3(-1, 4, 2));
        assertEquals(new Vector3(-1, 0, 0), box.min);
        assertEquals(new Vector3(0, 4, 2), box.max);

        // After clear, the first extend sets both corners to that point, so the size is zero.
        box.clear().extend(new Vector3(5, 6, 7));
        assertEquals(new Vector3(5, 6, 7), box.min);
        assertEquals(new Vector3(5, 6, 7), box.max);
        assertEquals(new Vector3(), box.getSize(new Vector3()));
        box.init();
        assertEquals(new Vector3(), box.max);
    }
}
