/*
 * Stores a random visual variant from 0 to 7 and runs a single light flicker after placement, on
 * the same timeline as the neon sign but without repeating. initializePlaced must be called on the
 * server once field_145850_b is set; it picks the variant, lights the block, starts effectTick at
 * 0 and pushes the data to clients. The save NBT doubles as the update tag and the data packet
 * payload, so clients load variant and effectTick through the same code as a disk load.
 */
package com.example.betandcoin.tileentity;

import com.example.betandcoin.block.BarTableClutterBlock;
import com.example.betandcoin.registry.ModTileEntities;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;

public class BarTableClutterTileEntity extends TileEntity implements ITickableTileEntity {
    /**
     * Valid variants are 0..VARIANT_COUNT-1, and clampVariant keeps stored and loaded values in
     * that range.
     */
    public static final int VARIANT_COUNT = 8;

    private static final int QUICK_OFF_TICK = 3;
    private static final int QUICK_ON_TICK = QUICK_OFF_TICK + 2;
    private static final int LONG_OFF_TICK = QUICK_ON_TICK + 2;
    private static final int RECOVER_TICK = LONG_OFF_TICK + 9;
    /**
     * Timeline in steps: off at 3, on at 5, off at 7, on at 16, done at 30.
     */
    private static final int EFFECT_END_TICK = RECOVER_TICK + 14;

    private int variant = 0;
    /**
     * -1 means idle. Only initializePlaced starts the flicker, and after it ends nothing restarts
     * it.
     */
    private int effectTick = -1;

    public BarTableClutterTileEntity() {
        super(ModTileEntities.BAR_TABLE_CLUTTER.get());
    }

    public void initializePlaced(Random random) {
        if (field_145850_b == null || field_145850_b.field_72995_K) {
            return;
        }

        // Uses the caller's Random, so the spread of variants depends on the source the placing
        // code passes in.
        variant = random.nextInt(VARIANT_COUNT);
        effectTick = 0;
        setLit(true);
        // Sends the new variant to clients immediately, because setLit changes only the block
        // state and not the tile data.
        markChangedAndSync();
    }

    @Override
    public void func_73660_a() {
        // Once effectTick is back at -1, this method does nothing.
        if (field_145850_b == null || field_145850_b.field_72995_K || effectTick < 0) {
            return;
        }

        ++effectTick;
        switch (effectTick) {
            case QUICK_OFF_TICK:
                setLit(false);
                break;
            case QUICK_ON_TICK:
                setLit(true);
                break;
            case LONG_OFF_TICK:
                setLit(false);
                break;
            case RECOVER_TICK:
                setLit(true);
                break;
            default:
                break;
        }

        if (effectTick >= EFFECT_END_TICK) {
            effectTick = -1;
            setLit(true);
        }

        // Marked changed on every step, so a reload resumes at the saved effectTick.
        func_70296_d();
    }

    public int getVariant() {
        return clampVariant(variant);
    }

    public boolean isLightOn() {
        BlockState state = func_195044_w();
        // Returns false when the state lacks LIT, and also when it is unlit.
        return state.func_235901_b_(BarTableClutterBlock.LIT) && state.func_177229_b(BarTableClutterBlock.LIT);
    }

    private void setLit(boolean lit) {
        if (field_145850_b == null) {
            return;
        }

        BlockState state = func_195044_w();
        if (!state.func_235901_b_(BarTableClutterBlock.LIT) || state.func_177229_b(BarTableClutterBlock.LIT) == lit) {
            return;
        }

        field_145850_b.func_180501_a(func_174877_v(), state.func_206870_a(BarTableClutterBlock.LIT, lit), 3);
        field_145850_b.func_225524_e_().func_215568_a(func_174877_v());
    }

    private void markChangedAndSync() {
        func_70296_d();
        if (field_145850_b != null && !field_145850_b.field_72995_K) {
            BlockState state = func_195044_w();
            // The same state is passed as both old and new with flag 3, so the block itself stays
            // unchanged. The call is made for its notification to clients.
            field_145850_b.func_184138_a(func_174877_v(), state, state, 3);
        }
    }

    private static int clampVariant(int value) {
        // Out-of-range values are clamped: 12 becomes 7 and -3 becomes 0.
        return Math.max(0, Math.min(VARIANT_COUNT - 1, value));
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT nbt) {
        super.func_189515_b(nbt);
        nbt.func_74768_a("Variant", getVariant());
        nbt.func_74768_a("EffectTick", effectTick);
        return nbt;
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT nbt) {
        super.func_230337_a_(state, nbt);
        // A missing Variant defaults to 0, and an out-of-range stored value is clamped rather than
        // rejected.
        variant = clampVariant(nbt.func_74764_b("Variant") ? nbt.func_74762_e("Variant") : 0);
        effectTick = nbt.func_74764_b("EffectTick") ? nbt.func_74762_e("EffectTick") : -1;
    }

    @Override
    public CompoundNBT func_189517_E_() {
        // The update tag is the full save NBT, so clients receive both variant and effectTick.
        return func_189515_b(new CompoundNBT());
    }

    @Override
    public void handleUpdateTag(BlockState state, CompoundNBT nbt) {
        // Client updates reuse the disk-load path.
        func_230337_a_(state, nbt);
    }

    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        // Sent with type id 0 and the full tag; onDataPacket reads it back through
        // handleUpdateTag.
        return new SUpdateTileEntityPacket(this.func_174877_v(), 0, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager networkManager, SUpdateTileEntityPacket packet) {
        CompoundNBT nbt = packet.func_148857_g();
        // A packet without a tag is ignored, leaving the client data unchanged.
        if (nbt != null) {
            handleUpdateTag(func_195044_w(), nbt);
        }
    }
}
