// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.util.math;

import net.minecraft.util.math.vector.Vector3d;

/** Where a ray hit something. */
public abstract class RayTraceResult {
    protected final Vector3d hitVec;

    protected RayTraceResult(Vector3d hitVec) {
        this.hitVec = hitVec;
    }

    /** The exact point where the ray hit. */
    public Vector3d func_216347_e() {
        return hitVec;
    }

    public abstract Type getType();

    public enum Type {
        MISS,
        BLOCK,
        ENTITY
    }
}
