/*
 * Runs a short server-side flicker on the podium's LIT block state, reusing the tick marks defined
 * on BarNeonSignTileEntity. startPlacementFlicker arms a counter at 0. Each server tick then
 * advances it and switches LIT off or on when it reaches those marks. At the end tick the counter
 * goes back to idle and the block is left lit. The counter is saved, so a flicker in progress
 * carries on after a reload.
 */
package com.example.betandcoin.tileentity;

import com.example.betandcoin.block.ReceptionPodiumBlock;
import com.example.betandcoin.registry.ModTileEntities;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.AxisAlignedBB;

public class ReceptionPodiumTileEntity extends TileEntity implements ITickableTileEntity {

    /**
     * -1 means no flicker is running; any value of 0 or more counts the ticks since it was armed.
     */
    private int flickerTick = -1;

    public ReceptionPodiumTileEntity() {
        super(ModTileEntities.RECEPTION_PODIUM.get());
    }

    public void startPlacementFlicker() {
        if (field_145850_b == null || field_145850_b.field_72995_K) {
            return;
        }
        flickerTick = 0;
        func_70296_d();
    }

    @Override
    public void func_73660_a() {
        if (field_145850_b == null || field_145850_b.field_72995_K || flickerTick < 0) {
            return;
        }
        flickerTick++;
        switch (flickerTick) {
        case BarNeonSignTileEntity.QUICK_OFF_TICK:
        case BarNeonSignTileEntity.LONG_OFF_TICK:
            setLit(false);
            break;
        case BarNeonSignTileEntity.QUICK_ON_TICK:
        case BarNeonSignTileEntity.RECOVER_TICK:
            setLit(true);
            break;
        default:
            break;
        }
        // Ends the effect and forces LIT on, so the block finishes lit whichever toggle came last.
        if (flickerTick >= BarNeonSignTileEntity.EFFECT_END_TICK) {
            flickerTick = -1;
            setLit(true);
        }
        func_70296_d();
    }

    private void setLit(boolean lit) {
        BlockState state = func_195044_w();
        // Does nothing for states without a LIT property or already at the wanted value, so no
        // needless block updates are sent.
        if (!state.func_235901_b_(ReceptionPodiumBlock.LIT) || state.func_177229_b(ReceptionPodiumBlock.LIT) == lit) {
            return;
        }
        field_145850_b.func_180501_a(field_174879_c, state.func_206870_a(ReceptionPodiumBlock.LIT, lit), 3);
        // Asks the light engine to recheck this position so the emitted light follows the new LIT
        // value.
        field_145850_b.func_225524_e_().func_215568_a(field_174879_c);
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        super.func_189515_b(compound);
        compound.func_74768_a("FlickerTick", flickerTick);
        return compound;
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT compound) {
        super.func_230337_a_(state, compound);
        // A missing tag loads as idle.
        flickerTick = compound.func_74764_b("FlickerTick") ? compound.func_74762_e("FlickerTick") : -1;
    }

    public AxisAlignedBB getRenderBoundingBox() {
        // Covers the block and the one above it, so the two-block-tall model is not culled.
        return new AxisAlignedBB(field_174879_c, field_174879_c.func_177982_a(1, 2, 1));
    }
}
