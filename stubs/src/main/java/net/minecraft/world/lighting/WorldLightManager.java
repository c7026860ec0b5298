// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.world.lighting;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * The world's light engine, reduced to block light at its source (no spreading, no sky light): a recheck at a
 * position stores the light the block there gives off.
 */
public class WorldLightManager {
    private final World world;
    private final Map<BlockPos, Integer> blockLight = new HashMap<>();

    public WorldLightManager(World world) {
        this.world = world;
    }

    /** Rechecks the light at the position (the stand-in runs the recheck at once). */
    public void func_215568_a(BlockPos pos) {
        int light = world.func_180495_p(pos).getLightValue();
        if (light == 0) {
            blockLight.remove(pos);
        } else {
            blockLight.put(pos.func_185334_h(), light);
        }
    }

    /** The block light at the position as of the last recheck there. */
    public int getBlockLight(BlockPos pos) {
        return blockLight.getOrDefault(pos, 0);
    }
}
