// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.util.math.vector;

/** A 4x4 float matrix (the pose), row-major; starts as the identity. */
public final class Matrix4f extends SquareMatrix {
    public Matrix4f() {
        super(4);
    }

    /** The rotation matrix of the (unit) quaternion. */
    public Matrix4f(Quaternion q) {
        super(4, q);
    }

    /** this = this * other. */
    public void mul(Matrix4f other) {
        multiply(other);
    }

    /** this = this * rotation(q). */
    public void mul(Quaternion q) {
        multiply(new Matrix4f(q));
    }

    public static Matrix4f makeScale(float x, float y, float z) {
        Matrix4f r = new Matrix4f();
        r.setScale(x, y, z);
        return r;
    }

    public static Matrix4f makeTranslate(float x, float y, float z) {
        Matrix4f r = new Matrix4f();
        r.set(0, 3, x);
        r.set(1, 3, y);
        r.set(2, 3, z);
        return r;
    }

    public Matrix4f copy() {
        Matrix4f r = new Matrix4f();
        System.arraycopy(m, 0, r.m, 0, m.length);
        return r;
    }

    /** The point (x, y, z, 1) transformed by this matrix, as {x, y, z}. */
    public float[] transform(float x, float y, float z) {
        float[] r = new float[3];
        for (int i = 0; i < 3; i++) {
            r[i] = get(i, 0) * x + get(i, 1) * y + get(i, 2) * z + get(i, 3);
        }
        return r;
    }
}
