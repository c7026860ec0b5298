/*
 * Flickers the sign by toggling its block's LIT property on the server, then repeats after a
 * random gap of 24000 to 48000 calls of func_73660_a. Each call takes one of three paths: advance
 * a running effect (effectTick >= 0), draw a delay when none is scheduled (nextRandomEffectDelay <
 * 0), or count the delay down and start the effect at zero. startPowerStabilizeEffect can also be
 * called from outside; it plays the sound and lights the block. Both counters are saved to NBT, so
 * a reload resumes in the middle of a flicker or countdown.
 */
package com.example.betandcoin.tileentity;

import com.example.betandcoin.block.BarNeonSignBlock;
import com.example.betandcoin.registry.ModSounds;
import com.example.betandcoin.registry.ModTileEntities;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;

public class BarNeonSignTileEntity extends TileEntity implements ITickableTileEntity {
    /**
     * Effect timeline in steps: off at 3, on at 5, off at 7, on at 16, finished at 30.
     */
    public static final int QUICK_OFF_TICK = 3;
    public static final int QUICK_ON_TICK = QUICK_OFF_TICK + 2;
    public static final int LONG_OFF_TICK = QUICK_ON_TICK + 2;
    public static final int RECOVER_TICK = LONG_OFF_TICK + 9;
    public static final int EFFECT_END_TICK = RECOVER_TICK + 14;

    /**
     * Inclusive bounds, counted in calls of func_73660_a, for the gap between effects.
     */
    private static final int MIN_RANDOM_DELAY = 24000;
    private static final int MAX_RANDOM_DELAY = 48000;

    /**
     * -1 means idle. Otherwise it counts the steps since the effect started at 0.
     */
    private int effectTick = -1;
    /**
     * -1 means not yet scheduled, which covers a freshly created entity and NBT without this key.
     */
    private int nextRandomEffectDelay = -1;

    public BarNeonSignTileEntity() {
        super(ModTileEntities.BAR_NEON_SIGN.get());
    }

    @Override
    public void func_73660_a() {
        // Timers advance only when field_145850_b exists and field_72995_K is false.
        if (field_145850_b == null || field_145850_b.field_72995_K) {
            return;
        }

        if (effectTick >= 0) {
            tickPowerStabilizeEffect();
            return;
        }

        // A delay is drawn on this call and the countdown starts on the next one. A drawn delay D
        // therefore starts the effect D+1 calls later: 24000 gives 24000 decrements, then the
        // start.
        if (nextRandomEffectDelay < 0) {
            scheduleNextRandomEffect();
            return;
        }

        if (nextRandomEffectDelay > 0) {
            --nextRandomEffectDelay;
            return;
        }

        startPowerStabilizeEffect();
    }

    public void startPowerStabilizeEffect() {
        // Ignored while an effect runs, so an outside call cannot restart the sequence partway
        // through. Any pending countdown is discarded.
        if (field_145850_b == null || field_145850_b.field_72995_K || effectTick >= 0) {
            return;
        }

        effectTick = 0;
        nextRandomEffectDelay = -1;
        setLit(true);
        field_145850_b.func_184133_a(null, func_174877_v(), ModSounds.BAR_NEON_POWER_STABILIZE.get(), SoundCategory.BLOCKS, 0.75F, 1.0F);
        func_70296_d();
    }

    private void tickPowerStabilizeEffect() {
        // Incremented before the switch, so the first call after the start is step 1, and the
        // first change, going off, happens on the third call.
        ++effectTick;
        // Flicker sequence: off, on, off, then steady until the effect ends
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

        // At step 30 the sign is forced lit, the effect is cleared, and a new random gap is drawn,
        // which returns the entity to countdown mode.
        if (effectTick >= EFFECT_END_TICK) {
            effectTick = -1;
            setLit(true);
            scheduleNextRandomEffect();
        }

        func_70296_d();
    }

    private void setLit(boolean lit) {
        if (field_145850_b == null) {
            return;
        }

        BlockState state = func_195044_w();
        // Skips blocks without LIT and calls that would not change the value, so repeated calls
        // write nothing.
        if (!state.func_235901_b_(BarNeonSignBlock.LIT) || state.func_177229_b(BarNeonSignBlock.LIT) == lit) {
            return;
        }

        field_145850_b.func_180501_a(func_174877_v(), state.func_206870_a(BarNeonSignBlock.LIT, lit), 3);
        field_145850_b.func_225524_e_().func_215568_a(func_174877_v());
    }

    private void scheduleNextRandomEffect() {
        if (field_145850_b == null) {
            nextRandomEffectDelay = MIN_RANDOM_DELAY;
            return;
        }

        // The +1 is needed because nextInt excludes its bound: a variance of 24001 gives offsets
        // 0..24000, so delays run from 24000 to 48000 inclusive.
        int variance = MAX_RANDOM_DELAY - MIN_RANDOM_DELAY + 1;
        nextRandomEffectDelay = MIN_RANDOM_DELAY + field_145850_b.field_73012_v.nextInt(variance);
        func_70296_d();
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT nbt) {
        super.func_189515_b(nbt);
        nbt.func_74768_a("EffectTick", effectTick);
        nbt.func_74768_a("NextRandomEffectDelay", nextRandomEffectDelay);
        return nbt;
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT nbt) {
        super.func_230337_a_(state, nbt);
        // A missing key falls back to -1, the idle or unscheduled state.
        effectTick = nbt.func_74764_b("EffectTick") ? nbt.func_74762_e("EffectTick") : -1;
        nextRandomEffectDelay = nbt.func_74764_b("NextRandomEffectDelay") ? nbt.func_74762_e("NextRandomEffectDelay") : -1;
    }

    /**
     * The box spans from pos-(2,1,2) to pos+(3,2,3), a 5×3×5 block region around the sign.
     */
    public AxisAlignedBB getRenderBoundingBox() {
        return new AxisAlignedBB(func_174877_v().func_177982_a(-2, -1, -2), func_174877_v().func_177982_a(3, 2, 3));
    }
}
