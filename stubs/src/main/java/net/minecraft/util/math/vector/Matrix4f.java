// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.util.math.vector;

import java.util.Arrays;

/** A 4x4 float matrix, row-major; starts as the identity. */
public final class Matrix4f {
    private final float[] m = new float[16];

    public Matrix4f() {
        setIdentity();
    }

    public Matrix4f(Matrix4f other) {
        System.arraycopy(other.m, 0, m, 0, m.length);
    }

    /** The rotation matrix of the (unit) quaternion. */
    public Matrix4f(Quaternion q) {
        setIdentity();
        float x = q.getX();
        float y = q.getY();
        float z = q.getZ();
        float w = q.getW();
        set(0, 0, 1.0F - 2.0F * (y * y + z * z));
        set(0, 1, 2.0F * (x * y - z * w));
        set(0, 2, 2.0F * (x * z + y * w));
        set(1, 0, 2.0F * (x * y + z * w));
        set(1, 1, 1.0F - 2.0F * (x * x + z * z));
        set(1, 2, 2.0F * (y * z - x * w));
        set(2, 0, 2.0F * (x * z - y * w));
        set(2, 1, 2.0F * (y * z + x * w));
        set(2, 2, 1.0F - 2.0F * (x * x + y * y));
    }

    public void setIdentity() {
        Arrays.fill(m, 0.0F);
        for (int i = 0; i < 4; i++) {
            m[i * 4 + i] = 1.0F;
        }
    }

    public float get(int row, int col) {
        return m[row * 4 + col];
    }

    public void set(int row, int col, float value) {
        m[row * 4 + col] = value;
    }

    /** this = this * other. */
    public void mul(Matrix4f other) {
        float[] r = new float[m.length];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                float s = 0.0F;
                for (int k = 0; k < 4; k++) {
                    s += m[i * 4 + k] * other.m[k * 4 + j];
                }
                r[i * 4 + j] = s;
            }
        }
        System.arraycopy(r, 0, m, 0, m.length);
    }

    /** this = this * rotation(q). */
    public void mul(Quaternion q) {
        mul(new Matrix4f(q));
    }

    /** Multiplies every element by the factor. */
    public void mul(float factor) {
        for (int i = 0; i < m.length; i++) {
            m[i] *= factor;
        }
    }

    public static Matrix4f makeScale(float x, float y, float z) {
        Matrix4f r = new Matrix4f();
        r.set(0, 0, x);
        r.set(1, 1, y);
        r.set(2, 2, z);
        return r;
    }

    public Matrix4f copy() {
        return new Matrix4f(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Matrix4f && Arrays.equals(((Matrix4f) o).m, m);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(m);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("Matrix4f[");
        for (int i = 0; i < 4; i++) {
            b.append(i == 0 ? "[" : ", [");
            for (int j = 0; j < 4; j++) {
                b.append(j == 0 ? "" : ", ").append(get(i, j));
            }
            b.append(']');
        }
        return b.append(']').toString();
    }

    public static Matrix4f makeTranslate(float x, float y, float z) {
        Matrix4f r = new Matrix4f();
        r.set(0, 3, x);
        r.set(1, 3, y);
        r.set(2, 3, z);
        return r;
    }

    /** this = this * translation(x, y, z). */
    public void translate(float x, float y, float z) {
        mul(makeTranslate(x, y, z));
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
