/*
 * Runs a three-reel slot machine round. startSpin stores a one-unit bet, keeps the previous
 * results as start values and draws each new reel result from 0 to 3. Each tick then advances
 * spinTicks and leverTicks until spinTicks reaches RIGHT_STOP_TICK, when takeSpinReward settles
 * the round. Matching reels light the sign and pay two of the bet item, dropped in front of the
 * block's facing side; settleOnRemoval settles the same way if the block goes away mid-spin. State
 * is saved to NBT under fixed keys, and that same tag is the update tag and packet payload, so
 * clients get the reel, tick and sign values.
 */
package com.example.betandcoin.tileentity;

import com.example.betandcoin.block.SlotMachineBlock;
import com.example.betandcoin.registry.ModSounds;
import com.example.betandcoin.registry.ModTileEntities;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;

public class SlotMachineTileEntity extends TileEntity implements ITickableTileEntity {

    /**
     * Ticks into a spin at which each reel stops; within this class only RIGHT_STOP_TICK is read,
     * as both the cap on spinTicks and the tick on which the round settles.
     */
    public static final int LEFT_STOP_TICK = 40;
    public static final int MIDDLE_STOP_TICK = 55;
    public static final int RIGHT_STOP_TICK = 70;
    public static final int LEVER_PULL_TICKS = 5;
    public static final int LEVER_HOLD_TICKS = 2;
    public static final int LEVER_RETURN_TICKS = 7;
    /**
     * Adds up to 14 ticks; leverTicks starts at this finished value, and a spin resets it to 0 so
     * it counts back up to 14.
     */
    public static final int LEVER_ANIMATION_TICKS = LEVER_PULL_TICKS + LEVER_HOLD_TICKS + LEVER_RETURN_TICKS;

    /**
     * Current reel results, kept in 0..3 by rand.nextInt(4) in startSpin and by clampResult
     * everywhere else they are set.
     */
    private int leftReel = 0;
    private int middleReel = 0;
    private int rightReel = 0;
    /**
     * Results of the previous spin, captured in startSpin just before new results are drawn, so
     * each start/end pair describes one spin.
     */
    private int startLeftReel = 0;
    private int startMiddleReel = 0;
    private int startRightReel = 0;

    /**
     * Cleared when a spin starts and set only when the round settles (or through setSignLit), so
     * it reflects the last finished round.
     */
    private boolean signLit = false;
    private boolean spinning = false;
    private int spinTicks = 0;
    private int leverTicks = LEVER_ANIMATION_TICKS;

    /**
     * One-unit copy of the stake while a spin is pending; empty otherwise, because takeSpinReward
     * clears it on both win and loss.
     */
    private ItemStack currentBet = ItemStack.field_190927_a;

    public SlotMachineTileEntity() {
        super(ModTileEntities.SLOT_MACHINE.get());
    }

    public int getLeftReel() { return leftReel; }
    public int getMiddleReel() { return middleReel; }
    public int getRightReel() { return rightReel; }
    public int getStartLeftReel() { return startLeftReel; }
    public int getStartMiddleReel() { return startMiddleReel; }
    public int getStartRightReel() { return startRightReel; }
    public int getSpinTicks() { return spinTicks; }
    public int getLeverTicks() { return leverTicks; }
    public boolean isSignLit() { return signLit; }
    public boolean isSpinning() { return spinning; }

    /**
     * Returns a copy of the bet being wagered for the in-progress spin.
     */
    public ItemStack getCurrentBet() { return currentBet.func_77946_l(); }

    /**
     * Starts a server-side spin round using a plain bet stack.
     * The source stack is copied and normalized to one unit so winnings can
     * be calculated once the reels stop, without touching the player's real
     * inventory from the TileEntity.
     */
    public void startSpin(Random rand, ItemStack betStack) {
        // Ignores the call while a round runs or for an empty bet, so a pending bet is never
        // overwritten or replaced mid-spin.
        if (spinning || betStack.func_190926_b()) return;

        // Count is forced to 1, so the payout is always two items whatever the input size; a
        // 16-item stack still wins 2.
        currentBet = betStack.func_77946_l();
        currentBet.func_190920_e(1);

        // Saved before the new draw; reversing these steps would make the start values equal the
        // new results.
        startLeftReel = leftReel;
        startMiddleReel = middleReel;
        startRightReel = rightReel;
        leftReel = rand.nextInt(4);
        middleReel = rand.nextInt(4);
        rightReel = rand.nextInt(4);
        // Both counters restart from 0 so settlement happens exactly RIGHT_STOP_TICK ticks later.
        spinTicks = 0;
        leverTicks = 0;
        spinning = true;
        signLit = false;

        // Sounds play only when a world is set and its field_72995_K flag is false.
        if (field_145850_b != null && !field_145850_b.field_72995_K) {
            field_145850_b.func_184133_a(null, field_174879_c, ModSounds.LEVER_PULL.get(), SoundCategory.BLOCKS, 1.0f, 1.0f);
            field_145850_b.func_184133_a(null, field_174879_c, ModSounds.REEL_SPIN.get(), SoundCategory.BLOCKS, 1.0f, 1.0f);
        }

        markChangedAndSync();
    }

    @Override
    public void func_73660_a() {
        // Idle machines do no work per tick.
        if (!spinning) return;

        // Caps keep spinTicks at most 70 and leverTicks at most 14; the lever finishes long before
        // the reels stop.
        if (spinTicks < RIGHT_STOP_TICK) {
            spinTicks++;
        }
        if (leverTicks < LEVER_ANIMATION_TICKS) {
            leverTicks++;
        }

        // Counters advance wherever this ticks, but settlement needs a world whose field_72995_K
        // is false and spinTicks at 70; takeSpinReward clears spinning, so it runs once per spin.
        if (field_145850_b == null || field_145850_b.field_72995_K || spinTicks < RIGHT_STOP_TICK) return;

        // Must run before reading signLit, because takeSpinReward is what computes it.
        ItemStack reward = takeSpinReward();
        if (signLit) {
            field_145850_b.func_184133_a(null, field_174879_c, ModSounds.WIN.get(), SoundCategory.BLOCKS, 1.0f, 1.0f);
            dispenseReward(reward, func_195044_w());
        }

        // Syncs on both outcomes so clients see spinning end and the sign state.
        markChangedAndSync();
    }

    /**
     * Drops the reward in front of the machine's facing side.
     * On loss the reward is empty and nothing is dropped.
     */
    private void dispenseReward(ItemStack reward, BlockState machineState) {
        // An empty reward (a loss or no pending spin) drops nothing.
        if (field_145850_b == null || field_145850_b.field_72995_K || reward.func_190926_b()) {
            return;
        }

        // Facing is read from the passed state rather than the current one, so settleOnRemoval can
        // use the state the block had before removal.
        Direction facing = machineState.func_177229_b(SlotMachineBlock.field_185512_D);
        // Example: at (10, 64, 20) with a facing X step of 1 and Z step of 0, the item appears at
        // (11.3, 64.8, 20.5) and is given motion (0.12, 0.16, 0).
        double spawnX = field_174879_c.func_177958_n() + 0.5 + facing.func_82601_c() * 0.8;
        double spawnY = field_174879_c.func_177956_o() + 0.8;
        double spawnZ = field_174879_c.func_177952_p() + 0.5 + facing.func_82599_e() * 0.8;
        ItemEntity itemEntity = new ItemEntity(field_145850_b, spawnX, spawnY, spawnZ, reward);
        itemEntity.func_213293_j(
                facing.func_82601_c() * 0.12,
                0.16,
                facing.func_82599_e() * 0.12);
        field_145850_b.func_217376_c(itemEntity);
    }

    /**
     * Settles an in-progress spin when the machine is removed, dropping any
     * winnings so they do not vanish with the TileEntity.
     */
    public void settleOnRemoval(BlockState oldState) {
        if (field_145850_b == null || field_145850_b.field_72995_K) {
            return;
        }
        // With no spin running this returns empty and nothing drops; a running spin is settled
        // early on its already drawn reels, since results are fixed in startSpin.
        ItemStack reward = takeSpinReward();
        dispenseReward(reward, oldState);
        // Only marks the entity changed; unlike markChangedAndSync it sends no block update.
        func_70296_d();
    }

    /**
     * Consumes the wager exactly once and calculates the deterministic
     * double-or-nothing outcome. Loss consumes without refund.
     */
    private ItemStack takeSpinReward() {
        // This check, together with clearing spinning on the next line, makes a second call return
        // empty, so the wager pays out at most once.
        if (!spinning) return ItemStack.field_190927_a;

        spinning = false;
        // Lit only when all three results match: 2,2,2 wins, 2,2,3 loses.
        signLit = leftReel == middleReel && middleReel == rightReel;
        ItemStack reward = ItemStack.field_190927_a;
        if (signLit && !currentBet.func_190926_b()) {
            reward = currentBet.func_77946_l();
            reward.func_190920_e(2);
        }

        currentBet = ItemStack.field_190927_a;
        return reward;
    }

    /**
     * Out-of-range inputs are clamped, e.g. -1 becomes 0 and 7 becomes 3; spinning and the bet are
     * left unchanged.
     */
    public void setReelResults(int left, int middle, int right) {
        leftReel = clampResult(left);
        middleReel = clampResult(middle);
        rightReel = clampResult(right);
        markChangedAndSync();
    }

    public void setSignLit(boolean signLit) {
        this.signLit = signLit;
        markChangedAndSync();
    }

    public void setSpinning(boolean spinning) {
        this.spinning = spinning;
        markChangedAndSync();
    }

    private int clampResult(int result) {
        return Math.max(0, Math.min(3, result));
    }

    /**
     * The block update is only sent when a world is set and its field_72995_K flag is false, with
     * flags value 3 and the same state as old and new.
     */
    private void markChangedAndSync() {
        func_70296_d();
        if (field_145850_b != null && !field_145850_b.field_72995_K) {
            BlockState state = func_195044_w();
            field_145850_b.func_184138_a(field_174879_c, state, state, 3);
        }
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT nbt) {
        super.func_189515_b(nbt);
        nbt.func_74768_a("LeftReel", leftReel);
        nbt.func_74768_a("MiddleReel", middleReel);
        nbt.func_74768_a("RightReel", rightReel);
        nbt.func_74768_a("StartLeftReel", startLeftReel);
        nbt.func_74768_a("StartMiddleReel", startMiddleReel);
        nbt.func_74768_a("StartRightReel", startRightReel);
        nbt.func_74768_a("SpinTicks", spinTicks);
        nbt.func_74768_a("LeverTicks", leverTicks);
        nbt.func_74757_a("SignLit", signLit);
        nbt.func_74757_a("Spinning", spinning);
        // CurrentBet is written only while a bet is pending; reading treats its absence as no bet.
        if (!currentBet.func_190926_b()) {
            nbt.func_218657_a("CurrentBet", currentBet.func_77955_b(new CompoundNBT()));
        }
        return nbt;
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT nbt) {
        super.func_230337_a_(state, nbt);
        leftReel = clampResult(nbt.func_74762_e("LeftReel"));
        middleReel = clampResult(nbt.func_74762_e("MiddleReel"));
        rightReel = clampResult(nbt.func_74762_e("RightReel"));
        startLeftReel = clampResult(nbt.func_74762_e("StartLeftReel"));
        startMiddleReel = clampResult(nbt.func_74762_e("StartMiddleReel"));
        startRightReel = clampResult(nbt.func_74762_e("StartRightReel"));
        // Loaded values are clamped to the ranges the tick logic expects: reels 0..3, spinTicks
        // 0..70, leverTicks 0..14.
        spinTicks = Math.max(0, Math.min(RIGHT_STOP_TICK, nbt.func_74762_e("SpinTicks")));
        // A tag without LeverTicks gives the finished value 14 rather than 0, so the lever is not
        // shown mid-animation.
        leverTicks = nbt.func_74764_b("LeverTicks")
                ? Math.max(0, Math.min(LEVER_ANIMATION_TICKS, nbt.func_74762_e("LeverTicks")))
                : LEVER_ANIMATION_TICKS;
        signLit = nbt.func_74767_n("SignLit");
        spinning = nbt.func_74767_n("Spinning");
        currentBet = nbt.func_74764_b("CurrentBet")
                ? ItemStack.func_199557_a(nbt.func_74775_l("CurrentBet"))
                : ItemStack.field_190927_a;
    }

    @Override
    public CompoundNBT func_189517_E_() {
        // The update tag is the full save tag, so the pending bet and start reels reach clients
        // too.
        return func_189515_b(new CompoundNBT());
    }

    @Override
    public void handleUpdateTag(BlockState state, CompoundNBT tag) {
        func_230337_a_(state, tag);
    }

    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        // Packet carries the same full tag with type 0; onDataPacket reads it back through
        // handleUpdateTag.
        return new SUpdateTileEntityPacket(field_174879_c, 0, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager networkManager, SUpdateTileEntityPacket packet) {
        CompoundNBT tag = packet.func_148857_g();
        // A packet without a tag leaves client state unchanged.
        if (tag != null) {
            handleUpdateTag(func_195044_w(), tag);
        }
    }

    @Override
    public AxisAlignedBB getRenderBoundingBox() {
        // Bounds span one block wide and deep and two blocks tall from the machine's position.
        return new AxisAlignedBB(field_174879_c, field_174879_c.func_177982_a(1, 2, 1));
    }
}
