package com.example.betandcoin.tileentity;

import com.example.betandcoin.block.CasinoFarkleTableBlock;
import com.example.betandcoin.game.farkle.FarklePhase;
import com.example.betandcoin.game.farkle.FarkleScoring;
import com.example.betandcoin.registry.ModItems;
import com.example.betandcoin.registry.ModTileEntities;
import com.example.betandcoin.util.ChipDelivery;

import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.loading.FMLLoader;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;

public class CasinoFarkleTableTileEntity extends TileEntity implements IAnimatable, ITickableTileEntity {
    private static final int DICE_COUNT = 6;
    private static final int DIE_TRANSFER_TICKS = 8;
    private static final int BUTTON_PRESS_DURATION_TICKS = 7;
    private static final int WIN_SCORE = 10000;
    private static final int WIN_FLASH_TICKS = 60;
    private static final double MAX_DISTANCE_SQUARED = 25.0D;

    private final AnimationFactory factory = new AnimationFactory(this);
    private final Random random = new Random();
    private final UUID[] players = new UUID[2];
    private final ItemStack[] stakes = new ItemStack[] { ItemStack.EMPTY, ItemStack.EMPTY };
    private final int[] bankedScores = new int[2];
    private final int[] dice = new int[DICE_COUNT];
    private final boolean[] available = new boolean[DICE_COUNT];
    private final boolean[] selected = new boolean[DICE_COUNT];
    private final int[] scoringSlots = new int[DICE_COUNT];
    private final int[] dieTransferTicks = new int[DICE_COUNT];

    private FarklePhase phase = FarklePhase.WAITING;
    private int currentSide = -1;
    private int turnSubtotal;
    private int phaseTicks;
    private int matchedWagerTicks;
    private int winningSide = -1;
    private boolean settlementLocked;
    private boolean payoutCompleted;

    private String armAnimation = "arm_hold_a";
    private int animationSequence;
    private int appliedAnimationSequence = Integer.MIN_VALUE;
    private String buttonAnimation = "";
    private int buttonAnimationSequence;
    private int appliedButtonAnimationSequence = Integer.MIN_VALUE;
    private int buttonPressAge = BUTTON_PRESS_DURATION_TICKS;

    public CasinoFarkleTableTileEntity() {
        super(ModTileEntities.CASINO_FARKLE_TABLE.get());
        Arrays.fill(available, true);
        Arrays.fill(scoringSlots, -1);
        // Transfers start finished so no die animates when the table first loads.
        Arrays.fill(dieTransferTicks, DIE_TRANSFER_TICKS);
    }

    public FarklePhase getPhase() { return phase; }
    public int getCurrentSide() { return currentSide; }
    public float getArmAngle(float partialTicks) {
        // The arm only moves during the first 10 ticks after an "arm_to_" swing; otherwise it
        // rests at side A (0) or side B (10). Ten ticks is also the length of ROLLING.
        if (phaseTicks >= 10 || !armAnimation.startsWith("arm_to_") || currentSide < 0) {
            return currentSide == 1 ? 10.0F : 0.0F;
        }
        // With phaseTicks 4 and partialTicks 0.5, progress is 0.45. Swinging to B gives 4.5 and
        // swinging to A gives 5.5.
        float progress = Math.min(1.0F, (phaseTicks + partialTicks) / 10.0F);
        // Interpolate between the side A pose (0) and the side B pose (10) while the arm swings over.
        return currentSide == 1 ? 10.0F * progress : 10.0F * (1.0F - progress);
    }
    public int getBankedScore(int side) { return side >= 0 && side < 2 ? bankedScores[side] : 0; }
    public int getTurnSubtotal() { return turnSubtotal; }
    public int getSelectedScore() { return FarkleScoring.scoreSelection(dice, available, selected); }
    public int getSelectedCount() {
        int count = 0;
        for (boolean value : selected) if (value) count++;
        return count;
    }
    public int getPhaseTicks() { return phaseTicks; }
    public int getDieValue(int index) { return index >= 0 && index < DICE_COUNT ? dice[index] : 0; }
    public boolean isDieAvailable(int index) { return index >= 0 && index < DICE_COUNT && available[index]; }
    public boolean isDieSelected(int index) { return index >= 0 && index < DICE_COUNT && selected[index]; }
    public int getScoringSlot(int index) { return index >= 0 && index < DICE_COUNT ? scoringSlots[index] : -1; }
    public float getDieTransferProgress(int index, float partialTicks) {
        return Math.min(1.0F, (dieTransferTicks[index] + partialTicks) / (float) DIE_TRANSFER_TICKS);
    }
    public ItemStack getStake(int side) { return stakes[side].copy(); }

    public int getDisplayValue(int side) {
        if (phase == FarklePhase.WAITING) return -1;
        // The display shows 88888 on ticks 0-4, is blank on ticks 5-9, and repeats this for each
        // 10-tick cycle of the start.
        if (phase == FarklePhase.STARTING) return phaseTicks / 5 % 2 == 0 ? 88888 : -1;
        // During the 60-tick flash only the winner's score blinks, on the same 5-tick rhythm.
        // After that both scores stay on.
        if (phase == FarklePhase.SETTLING && phaseTicks < WIN_FLASH_TICKS
                && side == winningSide && phaseTicks / 5 % 2 != 0) return -1;
        return bankedScores[side];
    }

    public boolean wager(int side, ServerPlayerEntity player, ItemStack held) {
        if (level == null || level.isClientSide || phase != FarklePhase.WAITING
                || side < 0 || side > 1 || !isChip(held)) return false;
        UUID uuid = player.getUUID();
        // A seat belongs to the first player who wagers on it until the game is cleared.
        if (players[side] != null && !players[side].equals(uuid)) return false;
        if (players[1 - side] != null && players[1 - side].equals(uuid)
                && !canUseBothSeatsForTesting(player)) return false;
        if (!stakes[side].isEmpty() && !sameChip(stakes[side], held)) return false;
        // Each side holds at most five chips, all of one item with matching tags.
        if (stakes[side].getCount() >= 5) return false;

        if (players[side] == null) players[side] = uuid;
        if (stakes[side].isEmpty()) {
            stakes[side] = held.copy();
            stakes[side].setCount(1);
        } else {
            stakes[side].grow(1);
        }
        held.shrink(1);
        player.inventory.setChanged();
        // Any new chip restarts the 40-tick countdown, so the game begins only once both stakes
        // stay equal for that long.
        matchedWagerTicks = 0;
        sync();
        return true;
    }

    /** Outside production, a creative-mode player may occupy both seats. */
    private static boolean canUseBothSeatsForTesting(ServerPlayerEntity player) {
        return !FMLLoader.isProduction() && player.abilities.instabuild;
    }

    private static boolean isChip(ItemStack stack) {
        return !stack.isEmpty() && (stack.getItem() == ModItems.CHIP_5.get()
                || stack.getItem() == ModItems.CHIP_20.get());
    }

    private static boolean sameChip(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && ItemStack.tagMatches(a, b);
    }

    private void beginGame() {
        phase = FarklePhase.STARTING;
        phaseTicks = 0;
        // The starting side is chosen at random for each game.
        currentSide = random.nextBoolean() ? 0 : 1;
        winningSide = -1;
        settlementLocked = false;
        payoutCompleted = false;
        Arrays.fill(bankedScores, 0);
        clearDice();
        turnSubtotal = 0;
        armAnimation = currentSide == 0 ? "arm_hold_a" : "arm_hold_b";
        animationSequence++;
        sync();
    }

    public boolean handleAction(ServerPlayerEntity player, int action, int index) {
        // Only the connected player whose turn it is may act. Distance is not checked here;
        // checkDepartures handles that each tick.
        if (level == null || level.isClientSide || currentSide < 0
                || !player.getUUID().equals(players[currentSide]) || !isConnectedParticipant(player)) return false;
        if (action == 0) {
            if ((phase != FarklePhase.SELECTING && phase != FarklePhase.DECISION)
                    || index < 0 || index >= DICE_COUNT || !available[index]) return false;
            selected[index] = !selected[index];
        } else if (action == 1) {
            if (phase != FarklePhase.SELECTING && phase != FarklePhase.DECISION) return false;
            int score = getSelectedScore();
            if (score <= 0) return false;
            turnSubtotal += score;
            // Slots keep counting up across several submissions in one turn. If slots 0 and 1 are
            // taken, the next submitted dice get 2, 3 and so on.
            int nextSlot = 0;
            for (int slot : scoringSlots) nextSlot = Math.max(nextSlot, slot + 1);
            for (int i = 0; i < DICE_COUNT; i++) {
                if (selected[i]) {
                    available[i] = false;
                    scoringSlots[i] = nextSlot++;
                }
                // Every selection flag is cleared, not just the submitted ones. A later roll or
                // bank then starts with no pending selection.
                selected[i] = false;
            }
            phase = FarklePhase.DECISION;
        } else if (action == 2) {
            // Rolling is refused while dice are selected but not submitted, because they would be
            // rerolled without scoring.
            if (phase != FarklePhase.DECISION || getSelectedCount() != 0) return false;
            roll();
        } else if (action == 3) {
            if (phase != FarklePhase.DECISION || turnSubtotal <= 0 || getSelectedCount() != 0) return false;
            bankedScores[currentSide] += turnSubtotal;
            turnSubtotal = 0;
            // A bank that reaches 10000 ends the game; otherwise the turn passes.
            if (bankedScores[currentSide] >= WIN_SCORE) settle(currentSide);
            else switchTurn();
        } else return false;
        sync();
        return true;
    }

    /** Purely visual button feedback. */
    public void pressButton(int side, int action) {
        // No player or turn check is made here, because this only drives the button animation.
        if (level == null || level.isClientSide || side < 0 || side > 1
                || action < 1 || action > 3) return;
        String prefix = side == 0 ? "a_" : "b_";
        String name = action == 1 ? "submit"
                : action == 2 ? "roll" : "end";
        buttonAnimation = prefix + name + "_press";
        buttonAnimationSequence++;
        sync();
    }

    private void roll() {
        // Hot dice is when every die has been set aside. All six come back into play and their
        // scoring slots are cleared.
        boolean hotDice = true;
        for (boolean value : available) if (value) { hotDice = false; break; }
        if (hotDice) {
            Arrays.fill(available, true);
            Arrays.fill(scoringSlots, -1);
        }
        Arrays.fill(selected, false);
        // Only dice still in play are rerolled. Dice set aside keep their faces so they still show
        // in their scoring slots.
        for (int i = 0; i < DICE_COUNT; i++) if (available[i]) dice[i] = random.nextInt(6) + 1;
        phase = FarklePhase.ROLLING;
        phaseTicks = 0;
    }

    private void finishRoll() {
        int count = 0;
        for (boolean value : available) if (value) count++;
        int[] rolled = new int[count];
        int next = 0;
        for (int i = 0; i < DICE_COUNT; i++) if (available[i]) rolled[next++] = dice[i];
        // A roll with no scoring move is a farkle: the unbanked subtotal is lost and play passes
        // to the other side.
        if (!FarkleScoring.hasScoringMove(rolled)) {
            turnSubtotal = 0;
            switchTurn();
        } else {
            phase = FarklePhase.SELECTING;
            if (armAnimation.startsWith("arm_to_")) {
                armAnimation = currentSide == 0 ? "arm_hold_a" : "arm_hold_b";
                animationSequence++;
            }
        }
        sync();
    }

    private void switchTurn() {
        // The dice are cleared before rolling, so the incoming side always starts with all six
        // dice.
        currentSide = 1 - currentSide;
        clearDice();
        armAnimation = currentSide == 0 ? "arm_to_a" : "arm_to_b";
        animationSequence++;
        roll();
    }

    private void settle(int winner) {
        // The lock means a win or forfeit can be settled only once, even if checkDepartures and a
        // bank happen in the same tick.
        if (settlementLocked) return;
        settlementLocked = true;
        winningSide = winner;
        payoutCompleted = false;
        phase = FarklePhase.SETTLING;
        phaseTicks = 0;
        sync();
    }

    private void finishSettlement() { clearGame(); sync(); }

    private void completePayout() {
        // This is called on every tick after the flash, and the flag limits the payout to one
        // time. Stakes are emptied afterwards, so a later break pays nothing more.
        if (payoutCompleted) return;
        if (winningSide >= 0) {
            pay(winningSide, stakes[0]);
            pay(winningSide, stakes[1]);
        }
        Arrays.fill(stakes, ItemStack.EMPTY);
        payoutCompleted = true;
        sync();
    }

    private void clearGame() {
        Arrays.fill(players, null);
        Arrays.fill(stakes, ItemStack.EMPTY);
        Arrays.fill(bankedScores, 0);
        clearDice();
        currentSide = -1;
        winningSide = -1;
        turnSubtotal = 0;
        phaseTicks = 0;
        matchedWagerTicks = 0;
        phase = FarklePhase.WAITING;
        settlementLocked = false;
        payoutCompleted = false;
        armAnimation = "arm_hold_a";
        animationSequence++;
    }

    public void releaseStakesOnBreak() {
        if (level == null || level.isClientSide) return;
        // Breaking the table mid-settlement gives the winner both stakes. Otherwise each side gets
        // its own stake back.
        if (phase == FarklePhase.SETTLING && winningSide >= 0) {
            pay(winningSide, stakes[0]);
            pay(winningSide, stakes[1]);
        } else for (int side = 0; side < 2; side++) pay(side, stakes[side]);
        clearGame();
    }

    private void pay(int side, ItemStack stack) {
        if (stack.isEmpty() || level == null || level.isClientSide) return;
        ItemStack payout = stack.copy();
        ServerPlayerEntity player = getPlayer(side);
        // An offline player gets the chips dropped just above the table instead.
        if (player != null) ChipDelivery.give(player, payout);
        else {
            ItemEntity dropped = new ItemEntity(level, worldPosition.getX() + 0.5D,
                    worldPosition.getY() + 1.1D, worldPosition.getZ() + 0.5D, payout);
            level.addFreshEntity(dropped);
        }
    }

    @Nullable private ServerPlayerEntity getPlayer(int side) {
        if (level == null || level.isClientSide || players[side] == null) return null;
        return ((ServerWorld)level).getServer().getPlayerList().getPlayer(players[side]);
    }

    private boolean isValidParticipant(ServerPlayerEntity player) {
        // An offline player has no entity here and fails this check. The limit of 25 squared means
        // 5 blocks from the table's centre.
        return isConnectedParticipant(player) && player.distanceToSqr(worldPosition.getX() + 0.5D,
                worldPosition.getY() + 0.5D, worldPosition.getZ() + 0.5D) <= MAX_DISTANCE_SQUARED;
    }

    private boolean isConnectedParticipant(ServerPlayerEntity player) {
        return player != null && player.isAlive() && player.level == level;
    }

    /**
     * Checks whether the player stands within the table footprint, extended by one block,
     * oriented by the block's facing.
     */
    private boolean isWithinWinnerDisplayRange(ServerPlayerEntity player) {
        if (!isConnectedParticipant(player)) return false;
        Direction facing = getBlockState().getValue(CasinoFarkleTableBlock.FACING);
        boolean rotated = facing.getAxis() == Direction.Axis.X;
        // For a table facing along Z, the range is 26/16 + 1 = 2.625 blocks in X and 13/16 + 1 =
        // 1.8125 blocks in Z. Facing along X swaps the two.
        double halfWidth = (rotated ? 13.0D : 26.0D) / 16.0D + 1.0D;
        double halfDepth = (rotated ? 26.0D : 13.0D) / 16.0D + 1.0D;
        double playX = worldPosition.getX() + 0.5D;
        double playZ = worldPosition.getZ() + 0.5D;
        double railY = worldPosition.getY();
        return Math.abs(player.getX() - playX) <= halfWidth
                && Math.abs(player.getZ() - playZ) <= halfDepth
                && Math.abs(player.getY() - railY) <= 2.5D;
    }

    private void checkDepartures() {
        if (phase == FarklePhase.SETTLING || settlementLocked) return;
        boolean[] departed = new boolean[2];
        for (int side = 0; side < 2; side++) {
            departed[side] = players[side] != null && !isValidParticipant(getPlayer(side));
        }
        if (departed[0] && departed[1]) {
            // Both players left; refund each side its own stake.
            ItemStack[] refunds = new ItemStack[] { stakes[0].copy(), stakes[1].copy() };
            Arrays.fill(stakes, ItemStack.EMPTY);
            for (int side = 0; side < 2; side++) pay(side, refunds[side]);
            clearGame();
            sync();
            return;
        }
        for (int side = 0; side < 2; side++) {
            if (!departed[side]) continue;
            // Before play starts, a player who leaves gets their stake back and the table returns
            // to WAITING. Once play has started, leaving forfeits the game to the other side.
            if (phase == FarklePhase.WAITING || phase == FarklePhase.STARTING) {
                pay(side, stakes[side]);
                players[side] = null;
                stakes[side] = ItemStack.EMPTY;
                phase = FarklePhase.WAITING;
                currentSide = -1;
                sync();
            } else settle(1 - side);
            // Only one departure is handled per tick. A second one is seen on a later tick, where
            // the lock stops it from settling again.
            return;
        }
    }

    @Override public void tick() {
        if (level == null) return;
        if (level.isClientSide) {
            if (buttonPressAge < BUTTON_PRESS_DURATION_TICKS) buttonPressAge++;
            // Advance the client-side die transfer animations.
            for (int i = 0; i < DICE_COUNT; i++) {
                if (dieTransferTicks[i] < DIE_TRANSFER_TICKS) dieTransferTicks[i]++;
            }
            // The client counts ticks in the timed phases so that flashes and the arm swing move
            // between server syncs. Each sync overwrites this count.
            if (phase == FarklePhase.ROLLING
                    || phase == FarklePhase.STARTING || phase == FarklePhase.SETTLING
                    || phase == FarklePhase.NEED_ROLL) phaseTicks++;
            return;
        }
        if (phase != FarklePhase.SETTLING) checkDepartures();
        if (phase == FarklePhase.WAITING) {
            if (!stakes[0].isEmpty() && !stakes[1].isEmpty() && sameChip(stakes[0], stakes[1])
                    && stakes[0].getCount() == stakes[1].getCount()) {
                matchedWagerTicks++;
                if (matchedWagerTicks >= 40) beginGame();
            } else matchedWagerTicks = 0;
        } else if (phase == FarklePhase.STARTING) {
            phaseTicks++;
            // The start lasts 30 ticks. Syncs every 5 ticks keep the client's flash in step.
            if (phaseTicks >= 30) { roll(); sync(); }
            else if (phaseTicks % 5 == 0) sync();
        } else if (phase == FarklePhase.ROLLING) {
            phaseTicks++;
            if (phaseTicks >= 10) finishRoll();
        } else if (phase == FarklePhase.SETTLING) {
            phaseTicks++;
            if (phaseTicks >= WIN_FLASH_TICKS) completePayout();
            // The table stays on the finished game until neither player is near it, so the winner
            // can see the result.
            if (payoutCompleted && !isWithinWinnerDisplayRange(getPlayer(0))
                    && !isWithinWinnerDisplayRange(getPlayer(1))) finishSettlement();
            else if (phaseTicks < WIN_FLASH_TICKS && phaseTicks % 5 == 0) sync();
        } else if (phase == FarklePhase.NEED_ROLL) {
            // NEED_ROLL is never left waiting: the server rolls on the next tick.
            roll();
            sync();
        }
    }

    private void clearDice() {
        Arrays.fill(dice, 0);
        Arrays.fill(available, true);
        Arrays.fill(selected, false);
        Arrays.fill(scoringSlots, -1);
    }

    private void sync() {
        setChanged();
        if (level != null && !level.isClientSide) {
            BlockState state = getBlockState();
            // The update is sent to clients as well, so any state change made on the server
            // reaches the renderer.
            level.sendBlockUpdated(worldPosition, state, state, 3);
        }
    }

    @Override public AxisAlignedBB getRenderBoundingBox() {
        // The box is inflated so the table model, which is wider than one block, is not culled
        // while partly in view.
        return new AxisAlignedBB(worldPosition).inflate(2.0D, 2.0D, 2.0D);
    }

    @Override public CompoundNBT save(CompoundNBT tag) {
        tag.putString("Phase", phase.name());
        tag.putInt("CurrentSide", currentSide);
        tag.putInt("TurnSubtotal", turnSubtotal);
        tag.putInt("PhaseTicks", phaseTicks);
        tag.putInt("MatchedWagerTicks", matchedWagerTicks);
        tag.putInt("WinningSide", winningSide);
        tag.putBoolean("SettlementLocked", settlementLocked);
        tag.putBoolean("PayoutCompleted", payoutCompleted);
        tag.putString("ArmAnimation", armAnimation);
        tag.putInt("AnimationSequence", animationSequence);
        tag.putString("ButtonAnimation", buttonAnimation);
        tag.putInt("ButtonAnimationSequence", buttonAnimationSequence);
        for (int side = 0; side < 2; side++) {
            tag.putInt("Score" + side, bankedScores[side]);
            if (players[side] != null) tag.putUUID("Player" + side, players[side]);
            tag.put("Stake" + side, stakes[side].save(new CompoundNBT()));
        }
        tag.putIntArray("Dice", dice);
        tag.putIntArray("ScoringSlots", scoringSlots);
        for (int i = 0; i < DICE_COUNT; i++) {
            tag.putBoolean("Available" + i, available[i]);
            tag.putBoolean("Selected" + i, selected[i]);
        }
        return super.save(tag);
    }

    @Override public void load(BlockState state, CompoundNBT tag) {
        super.load(state, tag);
        try { phase = FarklePhase.valueOf(tag.getString("Phase")); }
        catch (IllegalArgumentException ex) { phase = FarklePhase.WAITING; }
        currentSide = tag.getInt("CurrentSide");
        turnSubtotal = tag.getInt("TurnSubtotal");
        phaseTicks = tag.getInt("PhaseTicks");
        matchedWagerTicks = tag.getInt("MatchedWagerTicks");
        winningSide = tag.getInt("WinningSide");
        settlementLocked = tag.getBoolean("SettlementLocked");
        payoutCompleted = tag.getBoolean("PayoutCompleted");
        // Saves without an arm animation fall back to the side A hold pose.
        armAnimation = tag.contains("ArmAnimation") ? tag.getString("ArmAnimation") : "arm_hold_a";
        animationSequence = tag.getInt("AnimationSequence");
        buttonAnimation = tag.getString("ButtonAnimation");
        buttonAnimationSequence = tag.getInt("ButtonAnimationSequence");
        for (int side = 0; side < 2; side++) {
            players[side] = tag.hasUUID("Player" + side) ? tag.getUUID("Player" + side) : null;
            stakes[side] = ItemStack.of(tag.getCompound("Stake" + side));
            bankedScores[side] = tag.getInt("Score" + side);
        }
        int[] savedDice = tag.getIntArray("Dice");
        int[] savedSlots = tag.getIntArray("ScoringSlots");
        // A save without ScoringSlots gets slots rebuilt in index order: each removed die takes
        // the next number from 0 and each available die gets -1. For example, with dice 1 and 4
        // removed, they get slots 0 and 1.
        int legacyRemoved = 0;
        for (int i = 0; i < DICE_COUNT; i++) {
            dice[i] = i < savedDice.length ? savedDice[i] : 0;
            // When an Available key is missing the die counts as available, so a save without
            // those keys loads with all six dice in play.
            available[i] = !tag.contains("Available" + i) || tag.getBoolean("Available" + i);
            selected[i] = tag.getBoolean("Selected" + i);
            scoringSlots[i] = i < savedSlots.length ? savedSlots[i]
                    : available[i] ? -1 : legacyRemoved++;
        }
    }

    @Nullable @Override public SUpdateTileEntityPacket getUpdatePacket() {
        return new SUpdateTileEntityPacket(worldPosition, 1, getUpdateTag());
    }
    /**
     * The full save is sent, so every sync carries all game state, including stakes and player
     * IDs.
     */
    @Override public CompoundNBT getUpdateTag() { return save(new CompoundNBT()); }
    @Override
    public void onDataPacket(NetworkManager manager, SUpdateTileEntityPacket packet) {
        if (packet.getTag() == null) return;
        // The flags are copied before the update is applied. Comparing old and new values is the
        // only way to tell which dice were submitted in this packet.
        boolean[] wasAvailable = available.clone();
        int previousButtonSequence = buttonAnimationSequence;
        handleUpdateTag(getBlockState(), packet.getTag());
        if (buttonAnimationSequence != previousButtonSequence) buttonPressAge = 0;
        // A die that was already set aside keeps its current progress, so re-syncs do not replay
        // its animation. Dice back in play jump to the finished value.
        for (int i = 0; i < DICE_COUNT; i++) {
            // Start the transfer animation only for dice that were just submitted.
            if (wasAvailable[i] && !available[i]) dieTransferTicks[i] = 0;
            else if (available[i]) dieTransferTicks[i] = DIE_TRANSFER_TICKS;
        }
    }

    private <E extends IAnimatable> PlayState animationPredicate(AnimationEvent<E> event) {
        AnimationController<?> controller = event.getController();
        // The sequence counter forces a reload even when the same animation name is set again,
        // such as two "arm_hold_a" in a row.
        if (appliedAnimationSequence != animationSequence) {
            controller.markNeedsReload();
            appliedAnimationSequence = animationSequence;
        }
        @SuppressWarnings("unchecked")
        AnimationController<E> animationController = (AnimationController<E>)controller;
        animationController.setAnimation(new AnimationBuilder().addAnimation(armAnimation, true));
        return PlayState.CONTINUE;
    }

    private <E extends IAnimatable> PlayState buttonAnimationPredicate(AnimationEvent<E> event) {
        // Once 7 ticks have passed since the last press, the button controller stops until the
        // sequence changes.
        if (buttonAnimation.isEmpty() || buttonPressAge >= BUTTON_PRESS_DURATION_TICKS) return PlayState.STOP;
        AnimationController<?> controller = event.getController();
        if (appliedButtonAnimationSequence != buttonAnimationSequence) {
            controller.markNeedsReload();
            appliedButtonAnimationSequence = buttonAnimationSequence;
        }
        @SuppressWarnings("unchecked")
        AnimationController<E> animationController = (AnimationController<E>)controller;
        animationController.setAnimation(new AnimationBuilder().addAnimation(buttonAnimation, false));
        return PlayState.CONTINUE;
    }

    @Override public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController<>(this, "farkle_arm", 0, this::animationPredicate));
        data.addAnimationController(new AnimationController<>(this, "farkle_button", 0, this::buttonAnimationPredicate));
    }

    @Override public AnimationFactory getFactory() { return factory; }
}
