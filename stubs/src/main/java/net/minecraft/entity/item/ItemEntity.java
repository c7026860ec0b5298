// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.entity.item;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

/** A dropped stack: falls onto blocks (on the server it moves through them while it is inside one), is picked up by players once its pickup delay is over, despawns after 5 minutes. */
public class ItemEntity extends Entity {
    private static final DataParameter<ItemStack> ITEM =
        EntityDataManager.func_187226_a(ItemEntity.class, DataSerializers.field_187196_f);
    /** A pickup delay that never runs out. */
    public static final int INFINITE_DELAY = 32767;

    private int age;
    private int pickupDelay;
    @Nullable
    private UUID thrower;

    public ItemEntity(EntityType<? extends ItemEntity> type, World world) {
        super(type, world);
    }

    /** A stack at the point, moving a little up and to a random side. */
    public ItemEntity(World world, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, world);
        func_70107_b(x, y, z);
        field_70177_z = world.field_73012_v.nextFloat() * 360.0F;
        func_213293_j((world.field_73012_v.nextDouble() - 0.5D) * 0.2D, 0.2D, (world.field_73012_v.nextDouble() - 0.5D) * 0.2D);
        setItem(stack);
    }

    @Override
    protected void func_70088_a() {
        field_70180_af.func_187214_a(ITEM, ItemStack.field_190927_a);
    }

    public ItemStack func_92059_d() {
        return field_70180_af.func_187225_a(ITEM);
    }

    public void setItem(ItemStack stack) {
        field_70180_af.func_187227_b(ITEM, stack);
    }

    public void func_174867_a(int ticks) {
        this.pickupDelay = ticks;
    }

    public void setThrowerId(@Nullable UUID thrower) {
        this.thrower = thrower;
    }

    /** Falls (0.04 per tick) unless it has no gravity, slows in the air and on the ground, ages. */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (func_92059_d().func_190926_b()) {
            func_70106_y();
            return;
        }
        if (pickupDelay > 0 && pickupDelay != INFINITE_DELAY) {
            pickupDelay--;
        }
        if (!hasNoGravity()) {
            func_213317_d(getMotion().func_178787_e(new Vector3d(0.0D, -0.04D, 0.0D)));
        }
        field_70145_X = !field_70170_p.field_72995_K && !field_70170_p.getCollisionBoxes(getBoundingBox()).isEmpty();
        move(getMotion());
        double friction = onGround ? 0.6D * 0.98D : 0.98D;
        func_213293_j(getMotion().field_72450_a * friction, getMotion().field_72448_b * 0.98D, getMotion().field_72449_c * friction);
        if (onGround && getMotion().field_72448_b < 0.0D) {
            func_213293_j(getMotion().field_72450_a, getMotion().field_72448_b * -0.5D, getMotion().field_72449_c);
        }
        if (!field_70170_p.field_72995_K && ++age >= 6000) {
            func_70106_y();
        }
    }

    /** A player touches the item (server side): it goes into the inventory once the pickup delay is over. */
    public void onCollideWithPlayer(PlayerEntity player) {
        if (field_70170_p.field_72995_K || pickupDelay != 0 || field_70128_L) {
            return;
        }
        ItemStack stack = func_92059_d();
        ItemStack taken = stack.func_77946_l();
        boolean all = player.field_71071_by.addItemStackToInventory(stack);
        taken.func_190920_e(taken.func_190916_E() - stack.func_190916_E());
        if (!taken.func_190926_b()) {
            field_70170_p.onItemPickup(player, this, taken);
            setItem(stack.func_77946_l());
        }
        if (all) {
            func_70106_y();
        }
    }

    @Override
    protected void func_213281_b(CompoundNBT compound) {
        compound.func_74768_a("Age", age);
        compound.func_74768_a("PickupDelay", pickupDelay);
        if (thrower != null) {
            compound.func_186854_a("Thrower", thrower);
        }
        if (!func_92059_d().func_190926_b()) {
            compound.func_218657_a("Item", func_92059_d().func_77955_b(new CompoundNBT()));
        }
    }

    @Override
    protected void func_70037_a(CompoundNBT compound) {
        age = compound.func_74762_e("Age");
        pickupDelay = compound.func_74762_e("PickupDelay");
        thrower = compound.func_186855_b("Thrower") ? compound.func_186857_a("Thrower") : null;
        setItem(ItemStack.func_199557_a(compound.func_74775_l("Item")));
        if (func_92059_d().func_190926_b()) {
            func_70106_y();
        }
    }

    @Override
    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public String describe() {
        return super.describe() + " item " + func_92059_d();
    }
}
