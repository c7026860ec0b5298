// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.util.math.vector;

/** A 3x3 float matrix (the normal matrix), row-major; starts as the identity. */
public final class Matrix3f extends SquareMatrix {
    public Matrix3f() {
        super(3);
    }

    /** The rotation matrix of the (unit) quaternion. */
    public Matrix3f(Quaternion q) {
        super(3, q);
    }

    /** this = this * other. */
    public void mul(Matrix3f other) {
        multiply(other);
    }

    /** this = this * rotation(q). */
    public void mul(Quaternion q) {
        multiply(new Matrix3f(q));
    }

    public static Matrix3f makeScale(float x, float y, float z) {
        Matrix3f r = new Matrix3f();
        r.setScale(x, y, z);
        return r;
    }

    public Matrix3f copy() {
        Matrix3f r = new Matrix3f();
        System.arraycopy(m, 0, r.m, 0, m.length);
        return r;
    }
}
