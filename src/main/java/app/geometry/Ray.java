package app.geometry;

import j0.n_2;

import java.io.Serializable;

public class Ray implements Serializable {

    static n_2 tmp = new n_2();
    public final n_2 origin = new n_2();
    public final n_2 direction = new n_2();

    /** Constructs a ray with all components being 0. */
    public Ray() {}

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o == null || o.getClass() != this.getClass()) return false;

        Ray r = (Ray)o;
        return direction.equals(r.direction) && origin.equals(r.origin);
    }

    @Override
    public int hashCode() {
        final int prime = 73;
        int result = 1;
        // Hashes the same two fields that equals compares, so equal rays hash alike.
        result = prime * result + direction.hashCode();
        result = prime * result + origin.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ray [" + origin + ":" + direction + "]";
    }

    /**
     * The stored direction goes through i() after copying, and equals compares that stored result
     * rather than the argument.
     */
    public Ray(n_2 origin, n_2 direction) {
        this.origin.m(origin);
        this.direction.m(direction).i();
    }
}
