// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.util.math.vector;

/** A mutable float vector (render axes and normals). */
public final class Vector3f {
    public static final Vector3f field_229179_b_ = new Vector3f(1.0F, 0.0F, 0.0F);
    public static final Vector3f field_229181_d_ = new Vector3f(0.0F, 1.0F, 0.0F);
    public static final Vector3f field_229183_f_ = new Vector3f(0.0F, 0.0F, 1.0F);

    private float x;
    private float y;
    private float z;

    public Vector3f() {
    }

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Scales this vector to length 1; false (unchanged) if it is too short. */
    public boolean normalize() {
        float len2 = x * x + y * y + z * z;
        if (len2 < 1.0E-5F) {
            return false;
        }
        float inv = (float) (1.0D / Math.sqrt(len2));
        x *= inv;
        y *= inv;
        z *= inv;
        return true;
    }

    /** Multiplies this vector by the matrix, in place. */
    public void transform(Matrix3f matrix) {
        matrix.transform(this);
    }

    public Vector3f copy() {
        return new Vector3f(x, y, z);
    }

    /** Rotation by the angle in degrees about this vector as axis. */
    public Quaternion func_229187_a_(float degrees) {
        return new Quaternion(this, degrees, true);
    }

    /** Rotation by the angle in radians about this vector as axis. */
    public Quaternion rotation(float radians) {
        return new Quaternion(this, radians, false);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Vector3f)) {
            return false;
        }
        Vector3f v = (Vector3f) o;
        return Float.compare(v.x, x) == 0 && Float.compare(v.y, y) == 0 && Float.compare(v.z, z) == 0;
    }

    @Override
    public int hashCode() {
        return (Float.hashCode(x) * 31 + Float.hashCode(y)) * 31 + Float.hashCode(z);
    }

    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
