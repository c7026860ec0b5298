// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.tileentity;

/** A tile entity ticked every game tick, on both sides. */
public interface ITickableTileEntity {
    void func_73660_a();
}
