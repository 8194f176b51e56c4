package app.geometry;

import com.badlogic.gdx.math.Vector3;

import java.io.Serializable;

public class BoundingBox implements Serializable {

    private static final Vector3 tmp = new Vector3();
    public final Vector3 min = new Vector3();
    public final Vector3 max = new Vector3();
    private final Vector3 center = new Vector3();
    private final Vector3 size = new Vector3();

    /** Constructs a bounding box with the minimum and maximum vector set to all zeros. */
    public BoundingBox() {
        init();
    }

    static final float min(float a, float b) {
        return a > b ? b : a;
    }

    /** Sets the bounding box min and max to 0, 0, 0 **/
    public BoundingBox init() {
        return set(min.set(0, 0, 0), max.set(0, 0, 0));
    }

    /**
     * Extends the bounding box to incorporate the given vector.
     * @param v The vector
     * @return this bounding box for chaining. */
    public BoundingBox extend(Vector3 v) {
        return set(
            min.set(min(min.x, v.x), min(min.y, v.y), min(min.z, v.z)),
            max.set(Math.max(max.x, v.x), Math.max(max.y, v.y), Math.max(max.z, v.z)));
    }

    public Vector3 getCenter(Vector3 out) {
        return out.set(center);
    }

    public Vector3 getSize(Vector3 out) {
        return out.set(size);
    }

    /** Sets the minimum and maximum vector to positive and negative infinity. */
    public BoundingBox clear() {
        // Infinite bounds let the first extend() call take that point as both min and max. Center
        // and size are zeroed rather than computed from these bounds.
        min.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        max.set(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        center.set(0, 0, 0);
        size.set(0, 0, 0);
        return this;
    }

    /**
     * Sets the given minimum and maximum vector.
     * @param minimum The minimum vector
     * @param maximum The maximum vector
     * @return This bounding box for chaining */
    public BoundingBox set(Vector3 minimum, Vector3 maximum) {
        // Each axis is ordered on its own, so swapped arguments still give min no greater than max
        // per axis; e.g. minimum (3,0,0) and maximum (1,2,2) give min (1,0,0) and max (3,2,2).
        this.min.set(minimum.x < maximum.x ? minimum.x : maximum.x, minimum.y < maximum.y ? minimum.y : maximum.y,
            minimum.z < maximum.z ? minimum.z : maximum.z);
        this.max.set(minimum.x > maximum.x ? minimum.x : maximum.x, minimum.y > maximum.y ? minimum.y : maximum.y,
            minimum.z > maximum.z ? minimum.z : maximum.z);
        // center and size are cached, so any direct change to the public min or max needs update()
        // to keep them in step.
        update();
        return this;
    }

    public void update() {
        center.set(min).add(max).scl(0.5f);
        size.set(max).sub(min);
    }

    @Override
    public String toString() {
        return "[" + min + "|" + max + "]";
    }
}
