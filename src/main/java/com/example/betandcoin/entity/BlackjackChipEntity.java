/*
 * Display-only entity that shows a single chip item at a blackjack table, remembering which table
 * and which slot placed it. The chip stack is kept in synced entity data so clients see it, while
 * the table position and slot index are plain fields kept only in saved NBT. Each tick it first
 * asks the shared cleanup helper whether its source table is gone, then, if it is still alive,
 * pins itself in place with no motion, gravity or collision. Saving and loading round-trip the
 * stack, table position and slot index, with defaults when keys are missing.
 */
package com.example.betandcoin.entity;

import com.example.betandcoin.util.BlackjackDisplayCleanup;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

public class BlackjackChipEntity extends Entity {

    /**
     * Synced so the client renderer can read which chip item to show.
     */
    private static final DataParameter<ItemStack> CHIP_STACK =
            EntityDataManager.func_187226_a(BlackjackChipEntity.class, DataSerializers.field_187196_f);

    @Nullable
    private BlockPos sourceBlackjackTablePos;

    /**
     * -1 means no slot has been assigned.
     */
    private int blackjackSlotIndex = -1;

    public BlackjackChipEntity(@Nonnull EntityType<? extends BlackjackChipEntity> entityType, @Nonnull World world) {
        super(entityType, world);
        // No clipping, no gravity and invulnerable from the start, so the chip neither falls nor
        // gets destroyed before its first tick.
        this.field_70145_X = true;
        this.func_189654_d(true);
        this.func_184224_h(true);
    }

    @Override
    protected void func_70088_a() {
        this.field_70180_af.func_187214_a(CHIP_STACK, ItemStack.field_190927_a);
    }

    public void setChipStack(@Nonnull ItemStack stack) {
        ItemStack copy = stack.func_77946_l();
        // Count is set on the copy, forced to 1 for a real item and left at 0 for an empty stack,
        // so the caller's stack count is not altered.
        copy.func_190920_e(copy.func_190926_b() ? 0 : 1);

        this.field_70180_af.func_187227_b(CHIP_STACK, copy);
    }

    @Nonnull
    public ItemStack getChipStack() {
        return this.field_70180_af.func_187225_a(CHIP_STACK);
    }

    public void setBlackjackSource(@Nonnull BlockPos tablePos, int slotIndex) {
        // Stored as an immutable position so a mutable position passed in and changed later cannot
        // move the link.
        this.sourceBlackjackTablePos = tablePos.func_185334_h();
        this.blackjackSlotIndex = slotIndex;
    }

    @Nullable
    public BlockPos getSourceBlackjackTablePos() {
        return this.sourceBlackjackTablePos;
    }

    public int getBlackjackSlotIndex() {
        return this.blackjackSlotIndex;
    }

    public boolean belongsToBlackjackTable(@Nonnull BlockPos tablePos) {
        return this.sourceBlackjackTablePos != null
                && this.sourceBlackjackTablePos.equals(tablePos);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();

        // Runs before the removed check so that a chip dropped by the cleanup skips the re-pinning
        // below.
        BlackjackDisplayCleanup.removeIfSourceMissing(this, this.sourceBlackjackTablePos);

        if (this.field_70128_L) {
            return;
        }

        // Keep the display chip still, without gravity or collisions.
        this.func_213317_d(Vector3d.field_186680_a);
        this.field_70145_X = true;
        this.func_189654_d(true);
    }

    @Override
    public boolean func_70067_L() {
        return false;
    }

    @Override
    public boolean func_70104_M() {
        return false;
    }

    @Override
    protected void func_70037_a(@Nonnull CompoundNBT compound) {
        // A missing key loads as an empty chip, matching the save side, which skips the key for an
        // empty stack.
        if (compound.func_74764_b("ChipStack")) {
            this.setChipStack(ItemStack.func_199557_a(compound.func_74775_l("ChipStack")));
        } else {
            this.setChipStack(ItemStack.field_190927_a);
        }

        if (compound.func_74764_b("SourceBlackjackTablePos")) {
            this.sourceBlackjackTablePos = BlockPos.func_218283_e(
                    compound.func_74763_f("SourceBlackjackTablePos")
            );
        } else {
            this.sourceBlackjackTablePos = null;
        }

        // A missing key falls back to -1, the same unassigned value as a fresh entity.
        this.blackjackSlotIndex = compound.func_74764_b("BlackjackSlotIndex")
                ? compound.func_74762_e("BlackjackSlotIndex")
                : -1;
    }

    @Override
    protected void func_213281_b(@Nonnull CompoundNBT compound) {
        ItemStack stack = this.getChipStack();

        if (!stack.func_190926_b()) {
            compound.func_218657_a(
                    "ChipStack",
                    stack.func_77955_b(new CompoundNBT())
            );
        }

        if (this.sourceBlackjackTablePos != null) {
            compound.func_74772_a(
                    "SourceBlackjackTablePos",
                    this.sourceBlackjackTablePos.func_218275_a()
            );
        }

        // Always written, including -1, unlike the stack and position which are skipped when empty
        // or null.
        compound.func_74768_a("BlackjackSlotIndex", this.blackjackSlotIndex);
    }

    @Nonnull
    @Override
    public IPacket<?> func_213297_N() {
        // Uses the Forge spawn packet so the client can create this modded entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
