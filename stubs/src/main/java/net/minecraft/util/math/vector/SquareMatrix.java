// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.util.math.vector;

/** The body Matrix3f and Matrix4f share: a size x size float matrix, row-major; starts as the identity. */
abstract class SquareMatrix {
    private final int size;
    final float[] m;

    SquareMatrix(int size) {
        this.size = size;
        m = new float[size * size];
        for (int i = 0; i < size; i++) {
            m[i * size + i] = 1.0F;
        }
    }

    /** The rotation matrix of the (unit) quaternion. */
    SquareMatrix(int size, Quaternion q) {
        this(size);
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

    public float get(int row, int col) {
        return m[row * size + col];
    }

    final void set(int row, int col, float value) {
        m[row * size + col] = value;
    }

    /** Sets the diagonal's first three entries, as a scale matrix has them. */
    final void setScale(float x, float y, float z) {
        set(0, 0, x);
        set(1, 1, y);
        set(2, 2, z);
    }

    /** this = this * other. */
    final void multiply(SquareMatrix other) {
        float[] r = new float[m.length];
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                float s = 0.0F;
                for (int k = 0; k < size; k++) {
                    s += m[i * size + k] * other.m[k * size + j];
                }
                r[i * size + j] = s;
            }
        }
        System.arraycopy(r, 0, m, 0, m.length);
    }
}
