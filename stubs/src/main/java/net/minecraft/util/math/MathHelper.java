// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.util.math;

public final class MathHelper {
    private MathHelper() {
    }

    /** Wraps an angle in degrees into [-180, 180). */
    public static float func_76142_g(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) {
            f -= 360.0F;
        }
        if (f < -180.0F) {
            f += 360.0F;
        }
        return f;
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }
}
