// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.block.Block;
import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ActionResult;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

/** An item type: stack size, creative tab, what a right click with it does. */
public class Item extends ForgeRegistryEntry<Item> {
    /** The item of each block that has one (filled by BlockItem). */
    public static final Map<Block, Item> BLOCK_TO_ITEM = new HashMap<>();

    private final int maxStackSize;
    @Nullable
    private final ItemGroup group;
    @Nullable
    private final Supplier<Callable<ItemStackTileEntityRenderer>> ister;
    private ItemStackTileEntityRenderer isterInstance;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.group = properties.group;
        this.ister = properties.ister;
    }

    /** Right click on a block with the item; default PASS. */
    public ActionResultType func_195939_a(ItemUseContext context) {
        return ActionResultType.PASS;
    }

    /** Right click with the item, not aimed at a block; the result stack replaces the held one. Default PASS. */
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        return new ActionResult<>(ActionResultType.PASS, player.func_184586_b(hand));
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    @Nullable
    public ItemGroup getGroup() {
        return group;
    }

    /** Forge: the renderer drawing this item's stacks, or null for an item drawn by its model. */
    @Nullable
    public ItemStackTileEntityRenderer getItemStackTileEntityRenderer() {
        if (ister == null) {
            return null;
        }
        if (isterInstance == null) {
            try {
                isterInstance = ister.get().call();
            } catch (Exception e) {
                throw new IllegalStateException("ISTER of " + this + " failed", e);
            }
        }
        return isterInstance;
    }

    @Override
    public String toString() {
        ResourceLocation id = getRegistryName();
        return id == null ? "Item{unregistered}" : id.toString();
    }

    /** The settings of an item, made by chained builder calls. */
    public static class Properties {
        int maxStackSize = 64;
        ItemGroup group;
        Supplier<Callable<ItemStackTileEntityRenderer>> ister;

        public Properties func_200916_a(ItemGroup group) {
            this.group = group;
            return this;
        }

        public Properties func_200917_a(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** Forge: the item is drawn by the renderer the supplier makes. */
        public Properties setISTER(Supplier<Callable<ItemStackTileEntityRenderer>> ister) {
            this.ister = ister;
            return this;
        }
    }
}
