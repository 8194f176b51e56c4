package app.geometry;

import com.badlogic.gdx.math.Vector3;

import java.io.Serializable;

public class Ray implements Serializable {

    static Vector3 tmp = new Vector3();
    public final Vector3 origin = new Vector3();
    public final Vector3 direction = new Vector3();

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
     * The stored direction goes through nor() after copying, and equals compares that stored result
     * rather than the argument.
     */
    public Ray(Vector3 origin, Vector3 direction) {
        this.origin.set(origin);
        this.direction.set(direction).nor();
    }
}
