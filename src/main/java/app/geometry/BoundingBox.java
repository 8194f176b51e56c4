package app.geometry;

import j0.n_2;

import java.io.Serializable;

public class BoundingBox implements Serializable {

    private static final n_2 tmp = new n_2();
    public final n_2 min = new n_2();
    public final n_2 max = new n_2();
    private final n_2 center = new n_2();
    private final n_2 size = new n_2();

    /** Constructs a bounding box with the minimum and maximum vector set to all zeros. */
    public BoundingBox() {
        init();
    }

    static final float min(float a, float b) {
        return a > b ? b : a;
    }

    /** Sets the bounding box min and max to 0, 0, 0 **/
    public BoundingBox init() {
        return set(min.l(0, 0, 0), max.l(0, 0, 0));
    }

    /**
     * Extends the bounding box to incorporate the given vector.
     * @param v The vector
     * @return this bounding box for chaining. */
    public BoundingBox extend(n_2 v) {
        return set(
            min.l(min(min.g, v.g), min(min.h, v.h), min(min.i, v.i)),
            max.l(Math.max(max.g, v.g), Math.max(max.h, v.h), Math.max(max.i, v.i)));
    }

    public n_2 getCenter(n_2 out) {
        return out.m(center);
    }

    public n_2 getSize(n_2 out) {
        return out.m(size);
    }

    /** Sets the minimum and maximum vector to positive and negative infinity. */
    public BoundingBox clear() {
        // Infinite bounds let the first extend() call take that point as both min and max. Center
        // and size are zeroed rather than computed from these bounds.
        min.l(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        max.l(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        center.l(0, 0, 0);
        size.l(0, 0, 0);
        return this;
    }

    /**
     * Sets the given minimum and maximum vector.
     * @param minimum The minimum vector
     * @param maximum The maximum vector
     * @return This bounding box for chaining */
    public BoundingBox set(n_2 minimum, n_2 maximum) {
        // Each axis is ordered on its own, so swapped arguments still give min no greater than max
        // per axis; e.g. minimum (3,0,0) and maximum (1,2,2) give min (1,0,0) and max (3,2,2).
        this.min.l(minimum.g < maximum.g ? minimum.g : maximum.g, minimum.h < maximum.h ? minimum.h : maximum.h,
            minimum.i < maximum.i ? minimum.i : maximum.i);
        this.max.l(minimum.g > maximum.g ? minimum.g : maximum.g, minimum.h > maximum.h ? minimum.h : maximum.h,
            minimum.i > maximum.i ? minimum.i : maximum.i);
        // center and size are cached, so any direct change to the public min or max needs update()
        // to keep them in step.
        update();
        return this;
    }

    public void update() {
        center.m(min).b(max).k(0.5f);
        size.m(max).o(min);
    }

    @Override
    public String toString() {
        return "[" + min + "|" + max + "]";
    }
}
