// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.registries;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityType;
import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

/** The game's registries (the ones the mod registers into), in the order their events are fired. */
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(new ResourceLocation("minecraft", "block"));
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(new ResourceLocation("minecraft", "item"));
    public static final IForgeRegistry<TileEntityType<?>> TILE_ENTITIES =
        new ForgeRegistry<>(new ResourceLocation("minecraft", "block_entity_type"));
    public static final IForgeRegistry<EntityType<?>> ENTITIES =
        new ForgeRegistry<>(new ResourceLocation("minecraft", "entity_type"));
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS =
        new ForgeRegistry<>(new ResourceLocation("minecraft", "sound_event"));

    private ForgeRegistries() {
    }

    /** Stand-in plumbing: the registries in registry-event order. */
    public static IForgeRegistry<?>[] inEventOrder() {
        return new IForgeRegistry<?>[] { BLOCKS, ITEMS, TILE_ENTITIES, ENTITIES, SOUND_EVENTS };
    }
}
