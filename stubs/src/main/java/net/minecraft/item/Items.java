// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.item;

import net.minecraft.block.Blocks;

/** The vanilla items the stand-in game has. */
public final class Items {
    /** The air item: what an empty stack holds. */
    public static final Item field_190931_a = new Item(new Item.Properties());
    public static final Item STONE = new BlockItem(Blocks.STONE, new Item.Properties());

    static {
        field_190931_a.setRegistryName("minecraft:air");
        STONE.setRegistryName("minecraft:stone");
    }

    private Items() {
    }
}
