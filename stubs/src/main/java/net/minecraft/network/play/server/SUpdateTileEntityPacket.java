// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.network.play.server;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.math.BlockPos;

/** Carries a tile entity's update data from the server to the client tile entity. */
public class SUpdateTileEntityPacket implements IPacket<Object> {
    private final BlockPos pos;
    private final int tileEntityType;
    private final CompoundNBT nbt;

    public SUpdateTileEntityPacket(BlockPos pos, int tileEntityType, CompoundNBT nbt) {
        this.pos = pos;
        this.tileEntityType = tileEntityType;
        this.nbt = nbt;
    }

    public BlockPos getPos() {
        return pos;
    }

    public int getTileEntityType() {
        return tileEntityType;
    }

    public CompoundNBT func_148857_g() {
        return nbt;
    }
}
