// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.world;

/** A world as block updates see it. */
public interface IWorld extends IBlockReader {
}
