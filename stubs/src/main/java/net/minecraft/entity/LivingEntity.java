// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.world.World;

/** An entity with health and hands. */
public abstract class LivingEntity extends Entity {
    private float health = 20.0F;

    protected LivingEntity(EntityType<? extends LivingEntity> type, World world) {
        super(type, world);
    }

    /** The live stack in that hand (EMPTY if none). */
    public ItemStack func_184586_b(Hand hand) {
        return ItemStack.field_190927_a;
    }

    public void setHeldItem(Hand hand, ItemStack stack) {
    }

    @Override
    public boolean func_70089_S() {
        return !field_70128_L && health > 0.0F;
    }
}
