// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.world.border;

import net.minecraft.util.math.BlockPos;

/** The square the world ends at: a centre and a side length. */
public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7D;

    public double minX() {
        return centerX - size / 2.0D;
    }

    public double maxX() {
        return centerX + size / 2.0D;
    }

    public double minZ() {
        return centerZ - size / 2.0D;
    }

    public double maxZ() {
        return centerZ + size / 2.0D;
    }

    /** True if the block column lies inside the border. */
    public boolean func_177746_a(BlockPos pos) {
        return pos.func_177958_n() + 1 > minX() && pos.func_177958_n() < maxX()
            && pos.func_177952_p() + 1 > minZ() && pos.func_177952_p() < maxZ();
    }
}
