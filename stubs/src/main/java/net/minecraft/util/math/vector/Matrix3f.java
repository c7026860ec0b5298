// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.util.math.vector;

import java.util.Arrays;

/** A 3x3 float matrix, row-major; starts as the identity. */
public final class Matrix3f {
    private final float[] m = new float[9];

    public Matrix3f() {
        setIdentity();
    }

    public Matrix3f(Matrix3f other) {
        System.arraycopy(other.m, 0, m, 0, m.length);
    }

    /** The rotation matrix of the (unit) quaternion. */
    public Matrix3f(Quaternion q) {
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
        for (int i = 0; i < 3; i++) {
            m[i * 3 + i] = 1.0F;
        }
    }

    public float get(int row, int col) {
        return m[row * 3 + col];
    }

    public void set(int row, int col, float value) {
        m[row * 3 + col] = value;
    }

    /** this = this * other. */
    public void mul(Matrix3f other) {
        float[] r = new float[m.length];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                float s = 0.0F;
                for (int k = 0; k < 3; k++) {
                    s += m[i * 3 + k] * other.m[k * 3 + j];
                }
                r[i * 3 + j] = s;
            }
        }
        System.arraycopy(r, 0, m, 0, m.length);
    }

    /** this = this * rotation(q). */
    public void mul(Quaternion q) {
        mul(new Matrix3f(q));
    }

    /** Multiplies every element by the factor. */
    public void mul(float factor) {
        for (int i = 0; i < m.length; i++) {
            m[i] *= factor;
        }
    }

    public static Matrix3f makeScale(float x, float y, float z) {
        Matrix3f r = new Matrix3f();
        r.set(0, 0, x);
        r.set(1, 1, y);
        r.set(2, 2, z);
        return r;
    }

    public Matrix3f copy() {
        return new Matrix3f(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Matrix3f && Arrays.equals(((Matrix3f) o).m, m);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(m);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("Matrix3f[");
        for (int i = 0; i < 3; i++) {
            b.append(i == 0 ? "[" : ", [");
            for (int j = 0; j < 3; j++) {
                b.append(j == 0 ? "" : ", ").append(get(i, j));
            }
            b.append(']');
        }
        return b.append(']').toString();
    }

    /** The upper-left 3x3 part of the matrix. */
    public Matrix3f(Matrix4f matrix) {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                set(i, j, matrix.get(i, j));
            }
        }
    }

    /** Multiplies the vector by this matrix, in place. */
    public void transform(Vector3f v) {
        float x = v.getX();
        float y = v.getY();
        float z = v.getZ();
        v.set(get(0, 0) * x + get(0, 1) * y + get(0, 2) * z,
            get(1, 0) * x + get(1, 1) * y + get(1, 2) * z,
            get(2, 0) * x + get(2, 1) * y + get(2, 2) * z);
    }
}
