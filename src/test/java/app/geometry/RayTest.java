/*
 * Checks that a ray normalises its direction, compares and hashes by origin and normalised
 * direction, and prints both.
 */
package app.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.badlogic.gdx.math.Vector3;
import org.junit.Test;

public class RayTest {
    @Test
    public void directionIsNormalisedAndEqualRaysHashAlike() {
        Ray ray = new Ray(new Vector3(1, 2, 3), new Vector3(0, 0, 5));
        assertEquals(new Vector3(1, 2, 3), ray.origin);
        assertEquals(new Vector3(0, 0, 1), ray.direction);

        // Direction (0,0,2) normalises to the same (0,0,1) as (0,0,5), so the two rays are equal.
        Ray same = new Ray(new Vector3(1, 2, 3), new Vector3(0, 0, 2));
        assertEquals(ray, same);
        assertEquals(ray.hashCode(), same.hashCode());
        assertNotEquals(ray, new Ray(new Vector3(), new Vector3(0, 0, 2)));
        assertEquals("ray [(1.0,2.0,3.0):(0.0,0.0,1.0)]", ray.toString());
    }
}
