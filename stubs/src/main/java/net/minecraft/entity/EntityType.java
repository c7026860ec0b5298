// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.entity;

import javax.annotation.Nullable;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

/** A kind of entity: its factory, hitbox size and tracking settings. */
public class EntityType<T extends Entity> extends ForgeRegistryEntry<EntityType<?>> {
    public static final EntityType<ItemEntity> ITEM =
        Builder.<ItemEntity>func_220322_a(ItemEntity::new, EntityClassification.MISC).func_220321_a(0.25F, 0.25F)
            .func_233606_a_(6).func_233608_b_(20).func_206830_a("item");
    public static final EntityType<PlayerEntity> PLAYER =
        Builder.<PlayerEntity>func_220322_a(null, EntityClassification.MISC).func_220321_a(0.6F, 1.8F)
            .func_233606_a_(32).func_233608_b_(2).func_206830_a("player");

    static {
        ITEM.setRegistryName("minecraft:item");
        PLAYER.setRegistryName("minecraft:player");
    }

    @Nullable
    private final IFactory<T> factory;
    private final EntityClassification classification;
    private final float width;
    private final float height;
    private final int trackingRange;
    private final int updateInterval;

    public EntityType(@Nullable IFactory<T> factory, EntityClassification classification, float width, float height,
                      int trackingRange, int updateInterval) {
        this.factory = factory;
        this.classification = classification;
        this.width = width;
        this.height = height;
        this.trackingRange = trackingRange;
        this.updateInterval = updateInterval;
    }

    /** A new entity of this type in the world (not spawned yet); null if the type has no factory. */
    @Nullable
    public T func_200721_a(World world) {
        return factory == null ? null : factory.create(this, world);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return String.valueOf(getRegistryName());
    }

    /** Makes an entity of a type in a world. */
    public interface IFactory<T extends Entity> {
        T create(EntityType<T> type, World world);
    }

    /** Collects the settings of an entity type. */
    public static class Builder<T extends Entity> {
        private final IFactory<T> factory;
        private final EntityClassification classification;
        private float width = 0.6F;
        private float height = 1.8F;
        private int trackingRange = 5;
        private int updateInterval = 3;

        private Builder(IFactory<T> factory, EntityClassification classification) {
            this.factory = factory;
            this.classification = classification;
        }

        public static <T extends Entity> Builder<T> func_220322_a(IFactory<T> factory, EntityClassification classification) {
            return new Builder<>(factory, classification);
        }

        public Builder<T> func_220321_a(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> func_233606_a_(int range) {
            this.trackingRange = range;
            return this;
        }

        public Builder<T> func_233608_b_(int interval) {
            this.updateInterval = interval;
            return this;
        }

        /** The type; the id only names it for the data fixer. */
        public EntityType<T> func_206830_a(String id) {
            return new EntityType<>(factory, classification, width, height, trackingRange, updateInterval);
        }
    }
}
