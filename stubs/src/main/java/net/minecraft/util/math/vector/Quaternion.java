// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.util.math.vector;

/** A rotation quaternion (x, y, z, w). */
public final class Quaternion {
    private final float x;
    private final float y;
    private final float z;
    private final float w;

    /** Rotation by the angle about the (unit) axis. */
    public Quaternion(Vector3f axis, float angle, boolean degrees) {
        double half = (degrees ? Math.toRadians(angle) : angle) / 2.0D;
        float s = (float) Math.sin(half);
        this.x = axis.getX() * s;
        this.y = axis.getY() * s;
        this.z = axis.getZ() * s;
        this.w = (float) Math.cos(half);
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

    public float getW() {
        return w;
    }
}
