// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.util.math;

import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3i;

/** An immutable block position. */
public class BlockPos extends Vector3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;
    private static final long XZ_MASK = (1L << XZ_BITS) - 1L;
    private static final long Y_MASK = (1L << Y_BITS) - 1L;
    private static final int Z_SHIFT = Y_BITS;
    private static final int X_SHIFT = Y_BITS + XZ_BITS;

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** The block containing the point (coordinates floored). */
    public BlockPos(double x, double y, double z) {
        super(MathHelper.floor(x), MathHelper.floor(y), MathHelper.floor(z));
    }

    public BlockPos func_177982_a(int dx, int dy, int dz) {
        if (dx == 0 && dy == 0 && dz == 0) {
            return this;
        }
        return new BlockPos(func_177958_n() + dx, func_177956_o() + dy, func_177952_p() + dz);
    }

    public BlockPos offset(Direction direction) {
        return offset(direction, 1);
    }

    public BlockPos offset(Direction direction, int n) {
        return func_177982_a(direction.func_82601_c() * n, direction.getYOffset() * n, direction.func_82599_e() * n);
    }

    public BlockPos func_177984_a() {
        return func_177982_a(0, 1, 0);
    }

    public BlockPos func_177977_b() {
        return func_177982_a(0, -1, 0);
    }

    public BlockPos func_185334_h() {
        return this;
    }

    /** Packs the position into a long: x in the top 26 bits, then z in 26 bits, y in the low 12 bits. */
    public long func_218275_a() {
        return ((func_177958_n() & XZ_MASK) << X_SHIFT) | ((func_177952_p() & XZ_MASK) << Z_SHIFT)
            | (func_177956_o() & Y_MASK);
    }

    /** Unpacks a long made by toLong (sign-extending each field). */
    public static BlockPos func_218283_e(long packed) {
        int x = (int) (packed >> X_SHIFT);
        int z = (int) ((packed << (64 - X_SHIFT)) >> (64 - XZ_BITS));
        int y = (int) ((packed << (64 - Y_BITS)) >> (64 - Y_BITS));
        return new BlockPos(x, y, z);
    }
}
