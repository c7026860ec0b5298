// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.tileentity;

import com.mojang.datafixers.types.Type;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.block.Block;
import net.minecraftforge.registries.ForgeRegistryEntry;

/** A kind of tile entity: its factory and the blocks it may sit in. */
public final class TileEntityType<T extends TileEntity> extends ForgeRegistryEntry<TileEntityType<?>> {
    private final Supplier<? extends T> factory;
    private final Set<Block> validBlocks;

    public TileEntityType(Supplier<? extends T> factory, Set<Block> validBlocks, @Nullable Type<?> dataFixerType) {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    /** A new tile entity of this type (no world or position yet). */
    @Nullable
    public T create() {
        return factory.get();
    }

    @Override
    public String toString() {
        return String.valueOf(getRegistryName());
    }

    /** Collects the factory and valid blocks of a tile entity type. */
    public static final class Builder<T extends TileEntity> {
        private final Supplier<? extends T> factory;
        private final Set<Block> blocks;

        private Builder(Supplier<? extends T> factory, Set<Block> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        public static <T extends TileEntity> Builder<T> func_223042_a(Supplier<? extends T> factory, Block... validBlocks) {
            return new Builder<>(factory, new LinkedHashSet<>(Arrays.asList(validBlocks)));
        }

        public TileEntityType<T> func_206865_a(@Nullable Type<?> dataFixerType) {
            return new TileEntityType<>(factory, blocks, dataFixerType);
        }
    }
}
