// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.block;

/** How a block is drawn. */
public enum BlockRenderType {
    INVISIBLE,
    ENTITYBLOCK_ANIMATED,
    MODEL
}
