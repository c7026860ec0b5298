// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.util.math;

import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3d;

/** A ray hit on a block face. */
public class BlockRayTraceResult extends RayTraceResult {
    private final Direction face;
    private final BlockPos pos;
    private final boolean inside;

    public BlockRayTraceResult(Vector3d hitVec, Direction face, BlockPos pos, boolean inside) {
        super(hitVec);
        this.face = face;
        this.pos = pos;
        this.inside = inside;
    }

    public BlockPos getPos() {
        return pos;
    }

    /** The face of the block that was hit. */
    public Direction func_216354_b() {
        return face;
    }

    @Override
    public Type getType() {
        return Type.BLOCK;
    }

    @Override
    public String toString() {
        return "hit " + pos + " face " + face + " at " + hitVec;
    }
}
