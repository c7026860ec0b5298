/*
 * Runs a two-seat Farkle dice game with chip stakes on a table block. Players add chips to a
 * seat's stake, and equal matching stakes start a match. On each server tick a phase machine then
 * moves through starting, rolling, selecting or deciding, and settling. handleAction applies the
 * current player's toggle, submit, roll and bank actions; roll, finishRoll and switchTurn move the
 * dice and the turn between sides; settle and completePayout hand both stakes to the winner. Every
 * state change goes through sync, which writes the whole game to NBT for clients. Clients only
 * advance timers and use sequence counters to restart the GeckoLib arm and button animations.
 */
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
    /**
     * Length of the client animation that moves a submitted die to its scoring slot. A counter
     * equal to this value means no animation is running.
     */
    private static final int DIE_TRANSFER_TICKS = 8;
    /**
     * Number of client ticks a button press plays before the button controller stops.
     */
    private static final int BUTTON_PRESS_DURATION_TICKS = 7;
    private static final int WIN_SCORE = 10000;
    /**
     * Ticks the winner's score blinks in SETTLING before the stakes are paid out.
     */
    private static final int WIN_FLASH_TICKS = 60;
    /**
     * Five blocks squared, measured from the table centre; a seated player farther away counts as
     * departed.
     */
    private static final double MAX_DISTANCE_SQUARED = 25.0D;

    private final AnimationFactory factory = new AnimationFactory(this);
    private final Random random = new Random();
    /**
     * One UUID per seat: index 0 is side A and index 1 is side B. Null marks an open seat.
     */
    private final UUID[] players = new UUID[2];
    /**
     * Chips wagered by each side. They stay here until a refund or payout empties them.
     */
    private final ItemStack[] stakes = new ItemStack[] { ItemStack.field_190927_a, ItemStack.field_190927_a };
    private final int[] bankedScores = new int[2];
    private final int[] dice = new int[DICE_COUNT];
    /**
     * True while a die can still be rolled or selected this turn, false once it has been submitted
     * for points.
     */
    private final boolean[] available = new boolean[DICE_COUNT];
    private final boolean[] selected = new boolean[DICE_COUNT];
    /**
     * Order in which submitted dice were set aside, or -1 while a die is available; the renderer
     * positions set-aside dice by this value.
     */
    private final int[] scoringSlots = new int[DICE_COUNT];
    /**
     * Client-only counters driving the transfer animation; onDataPacket resets them.
     */
    private final int[] dieTransferTicks = new int[DICE_COUNT];

    private FarklePhase phase = FarklePhase.WAITING;
    /**
     * Stays -1 when no turn is active, and handleAction then rejects every action.
     */
    private int currentSide = -1;
    private int turnSubtotal;
    private int phaseTicks;
    /**
     * Consecutive server ticks in which both stakes matched; any new wager resets it.
     */
    private int matchedWagerTicks;
    private int winningSide = -1;
    /**
     * Set by settle so the winner cannot be changed, and it also stops departure checks.
     */
    private boolean settlementLocked;
    private boolean payoutCompleted;

    private String armAnimation = "arm_hold_a";
    /**
     * Incremented whenever the arm animation must restart, even when its name is unchanged.
     */
    private int animationSequence;
    /**
     * Starts at MIN_VALUE so the first predicate call always reloads the controller.
     */
    private int appliedAnimationSequence = Integer.MIN_VALUE;
    private String buttonAnimation = "";
    private int buttonAnimationSequence;
    private int appliedButtonAnimationSequence = Integer.MIN_VALUE;
    /**
     * Starts at the full duration, so no press plays until a packet with a new button sequence
     * resets it.
     */
    private int buttonPressAge = BUTTON_PRESS_DURATION_TICKS;

    public CasinoFarkleTableTileEntity() {
        super(ModTileEntities.CASINO_FARKLE_TABLE.get());
        // Every die starts available with no scoring slot, and every transfer animation starts
        // finished.
        Arrays.fill(available, true);
        Arrays.fill(scoringSlots, -1);
        Arrays.fill(dieTransferTicks, DIE_TRANSFER_TICKS);
    }

    public FarklePhase getPhase() { return phase; }
    public int getCurrentSide() { return currentSide; }
    public float getArmAngle(float partialTicks) {
        // The arm only swings during the first 10 ticks after an arm_to_ animation; otherwise it
        // rests at 0 for side A or 10 for side B.
        if (phaseTicks >= 10 || !armAnimation.startsWith("arm_to_") || currentSide < 0) {
            return currentSide == 1 ? 10.0F : 0.0F;
        }
        // Example: phaseTicks 4 and partialTicks 0.5 give progress 0.45, which is an angle of 4.5
        // when swinging to side B.
        float progress = Math.min(1.0F, (phaseTicks + partialTicks) / 10.0F);
        // Interpolate between the side A pose (0) and the side B pose (10) while the arm swings over.
        return currentSide == 1 ? 10.0F * progress : 10.0F * (1.0F - progress);
    }
    public int getBankedScore(int side) { return side >= 0 && side < 2 ? bankedScores[side] : 0; }
    public int getTurnSubtotal() { return turnSubtotal; }
    /**
     * Scores only the dice that are both available and selected, using FarkleScoring.
     */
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
    /**
     * No bounds check, so index must be 0 to 5. Example: counter 3 and partialTicks 0.5 give 3.5 /
     * 8 = 0.4375.
     */
    public float getDieTransferProgress(int index, float partialTicks) {
        return Math.min(1.0F, (dieTransferTicks[index] + partialTicks) / DIE_TRANSFER_TICKS);
    }
    public ItemStack getStake(int side) { return stakes[side].func_77946_l(); }

    /**
     * -1 leaves the display blank. In STARTING it alternates every 5 ticks: 88888 for ticks 0–4,
     * blank for ticks 5–9. During the first 60 settling ticks, the winner's score blinks the same
     * way.
     */
    public int getDisplayValue(int side) {
        if (phase == FarklePhase.WAITING) return -1;
        if (phase == FarklePhase.STARTING) return phaseTicks / 5 % 2 == 0 ? 88888 : -1;
        if (phase == FarklePhase.SETTLING && phaseTicks < WIN_FLASH_TICKS
                && side == winningSide && phaseTicks / 5 % 2 != 0) return -1;
        return bankedScores[side];
    }

    /**
     * Server-only and only in WAITING; each successful call moves exactly one chip from the held
     * stack into the side's stake.
     */
    public boolean wager(int side, ServerPlayerEntity player, ItemStack held) {
        if (field_145850_b == null || field_145850_b.field_72995_K || phase != FarklePhase.WAITING
                || side < 0 || side > 1 || !isChip(held)) return false;
        UUID uuid = player.func_110124_au();
        // A seat already held by another player cannot be joined.
        if (players[side] != null && !players[side].equals(uuid)) return false;
        // One player cannot hold both seats, except under the testing rule below.
        if (players[1 - side] != null && players[1 - side].equals(uuid)
                && !canUseBothSeatsForTesting(player)) return false;
        // Each side's stake must stay one kind of chip, compared by item and by the second
        // ItemStack check in sameChip.
        if (!stakes[side].func_190926_b() && !sameChip(stakes[side], held)) return false;
        // Wagering stops once the stake reaches 5.
        if (stakes[side].func_190916_E() >= 5) return false;

        if (players[side] == null) players[side] = uuid;
        // The first chip sets the stake to a one-chip stack made from the held stack; later chips
        // grow it by one.
        if (stakes[side].func_190926_b()) {
            stakes[side] = held.func_77946_l();
            stakes[side].func_190920_e(1);
        } else {
            stakes[side].func_190917_f(1);
        }
        held.func_190918_g(1);
        player.field_71071_by.func_70296_d();
        // Restarts the 40-tick countdown, so stakes must stay matched and unchanged before a game
        // begins.
        matchedWagerTicks = 0;
        sync();
        return true;
    }

    /** Outside production, a creative-mode player may occupy both seats. */
    private static boolean canUseBothSeatsForTesting(ServerPlayerEntity player) {
        return !FMLLoader.isProduction() && player.field_71075_bZ.field_75098_d;
    }

    private static boolean isChip(ItemStack stack) {
        return !stack.func_190926_b() && (stack.func_77973_b() == ModItems.CHIP_5.get()
                || stack.func_77973_b() == ModItems.CHIP_20.get());
    }

    private static boolean sameChip(ItemStack a, ItemStack b) {
        // Both the item and the ItemStack comparison must agree for two chips to count as the
        // same.
        return a.func_77973_b() == b.func_77973_b() && ItemStack.func_77970_a(a, b);
    }

    /**
     * Picks the first side at random and resets scores and dice. It does not roll: the tick rolls
     * after 30 STARTING ticks.
     */
    private void beginGame() {
        phase = FarklePhase.STARTING;
        phaseTicks = 0;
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

    /**
     * Only the current side's player may act, and only while alive and in this world; distance is
     * left to checkDepartures. Actions: 0 toggles a die, 1 submits the selection, 2 rolls, 3
     * banks.
     */
    public boolean handleAction(ServerPlayerEntity player, int action, int index) {
        if (field_145850_b == null || field_145850_b.field_72995_K || currentSide < 0
                || !player.func_110124_au().equals(players[currentSide]) || !isConnectedParticipant(player)) return false;
        if (action == 0) {
            // Toggling is allowed in both SELECTING and DECISION, so more dice can be chosen after
            // a submit.
            if ((phase != FarklePhase.SELECTING && phase != FarklePhase.DECISION)
                    || index < 0 || index >= DICE_COUNT || !available[index]) return false;
            selected[index] = !selected[index];
        } else if (action == 1) {
            if (phase != FarklePhase.SELECTING && phase != FarklePhase.DECISION) return false;
            int score = getSelectedScore();
            // A selection with no score under FarkleScoring is refused, and nothing changes.
            if (score <= 0) return false;
            turnSubtotal += score;
            // The next slot is one past the highest slot in use, so dice keep consecutive slots
            // across submits. Example: slots {0, 1, -1, -1, -1, -1} give nextSlot 2.
            int nextSlot = 0;
            for (int slot : scoringSlots) nextSlot = Math.max(nextSlot, slot + 1);
            for (int i = 0; i < DICE_COUNT; i++) {
                if (selected[i]) {
                    available[i] = false;
                    scoringSlots[i] = nextSlot++;
                }
                // Clears the selection flag of every die, selected or not.
                selected[i] = false;
            }
            phase = FarklePhase.DECISION;
        } else if (action == 2) {
            // Rolling needs an empty selection, so selected but unsubmitted dice are not lost.
            if (phase != FarklePhase.DECISION || getSelectedCount() != 0) return false;
            roll();
        } else if (action == 3) {
            // Banking needs a positive subtotal and an empty selection.
            if (phase != FarklePhase.DECISION || turnSubtotal <= 0 || getSelectedCount() != 0) return false;
            bankedScores[currentSide] += turnSubtotal;
            turnSubtotal = 0;
            // A bank that reaches 10000 or more ends the match. Otherwise switchTurn passes play
            // and immediately rolls for the opponent.
            if (bankedScores[currentSide] >= WIN_SCORE) settle(currentSide);
            else switchTurn();
        } else return false;
        sync();
        return true;
    }

    /** Purely visual button feedback. */
    public void pressButton(int side, int action) {
        if (field_145850_b == null || field_145850_b.field_72995_K || side < 0 || side > 1
                || action < 1 || action > 3) return;
        String prefix = side == 0 ? "a_" : "b_";
        String name = action == 1 ? "submit"
                : action == 2 ? "roll" : "end";
        buttonAnimation = prefix + name + "_press";
        // The new sequence lets clients restart an animation even when its name repeats.
        buttonAnimationSequence++;
        sync();
    }

    /**
     * Hot dice: when every die has been set aside, all six return and their slots clear. Only
     * available dice are rerolled. The method does not sync, so callers must.
     */
    private void roll() {
        boolean hotDice = true;
        for (boolean value : available) if (value) { hotDice = false; break; }
        if (hotDice) {
            Arrays.fill(available, true);
            Arrays.fill(scoringSlots, -1);
        }
        Arrays.fill(selected, false);
        for (int i = 0; i < DICE_COUNT; i++) if (available[i]) dice[i] = random.nextInt(6) + 1;
        // The tick calls finishRoll after 10 ticks in ROLLING.
        phase = FarklePhase.ROLLING;
        phaseTicks = 0;
    }

    /**
     * Checks only the freshly rolled available dice. With no scoring move the turn busts: the
     * subtotal is lost and play passes to the opponent.
     */
    private void finishRoll() {
        int count = 0;
        for (boolean value : available) if (value) count++;
        int[] rolled = new int[count];
        int next = 0;
        for (int i = 0; i < DICE_COUNT; i++) if (available[i]) rolled[next++] = dice[i];
        if (!FarkleScoring.hasScoringMove(rolled)) {
            turnSubtotal = 0;
            switchTurn();
        } else {
            phase = FarklePhase.SELECTING;
            // Returns the arm from its swing to the hold pose once the new side has a scoring
            // roll.
            if (armAnimation.startsWith("arm_to_")) {
                armAnimation = currentSide == 0 ? "arm_hold_a" : "arm_hold_b";
                animationSequence++;
            }
        }
        sync();
    }

    /**
     * Clears the board, starts the arm swing and rolls for the new side. roll resets phaseTicks,
     * so getArmAngle's 10-tick swing lines up with that ROLLING phase.
     */
    private void switchTurn() {
        currentSide = 1 - currentSide;
        clearDice();
        armAnimation = currentSide == 0 ? "arm_to_a" : "arm_to_b";
        animationSequence++;
        roll();
    }

    /**
     * The lock makes later calls do nothing. Payment waits until the tick reaches WIN_FLASH_TICKS.
     */
    private void settle(int winner) {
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
        // The flag keeps later ticks from paying again.
        if (payoutCompleted) return;
        if (winningSide >= 0) {
            pay(winningSide, stakes[0]);
            pay(winningSide, stakes[1]);
        }
        // Stakes are emptied after paying, so releaseStakesOnBreak later finds nothing to pay.
        Arrays.fill(stakes, ItemStack.field_190927_a);
        payoutCompleted = true;
        sync();
    }

    /**
     * Resets seats, stakes and board to WAITING without syncing; callers sync when needed.
     */
    private void clearGame() {
        Arrays.fill(players, null);
        Arrays.fill(stakes, ItemStack.field_190927_a);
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

    /**
     * During settlement the winner gets both stakes; otherwise each side gets back its own stake.
     * Empty stakes are skipped by pay.
     */
    public void releaseStakesOnBreak() {
        if (field_145850_b == null || field_145850_b.field_72995_K) return;
        if (phase == FarklePhase.SETTLING && winningSide >= 0) {
            pay(winningSide, stakes[0]);
            pay(winningSide, stakes[1]);
        } else for (int side = 0; side < 2; side++) pay(side, stakes[side]);
        clearGame();
    }

    /**
     * An online player gets a copy through ChipDelivery. Otherwise the copy drops 1.1 blocks above
     * the centre of the table.
     */
    private void pay(int side, ItemStack stack) {
        if (stack.func_190926_b() || field_145850_b == null || field_145850_b.field_72995_K) return;
        ItemStack payout = stack.func_77946_l();
        ServerPlayerEntity player = getPlayer(side);
        if (player != null) ChipDelivery.give(player, payout);
        else {
            ItemEntity dropped = new ItemEntity(field_145850_b, field_174879_c.func_177958_n() + 0.5D,
                    field_174879_c.func_177956_o() + 1.1D, field_174879_c.func_177952_p() + 0.5D, payout);
            field_145850_b.func_217376_c(dropped);
        }
    }

    /**
     * Looks up the seat's UUID in the server player list; gives null when the seat is empty or the
     * player is offline.
     */
    @Nullable private ServerPlayerEntity getPlayer(int side) {
        if (field_145850_b == null || field_145850_b.field_72995_K || players[side] == null) return null;
        return ((ServerWorld)field_145850_b).func_73046_m().func_184103_al().func_177451_a(players[side]);
    }

    private boolean isValidParticipant(ServerPlayerEntity player) {
        // Measures distance to the block centre and compares it with the squared limit, so 25
        // means 5 blocks.
        return isConnectedParticipant(player) && player.func_70092_e(field_174879_c.func_177958_n() + 0.5D,
                field_174879_c.func_177956_o() + 0.5D, field_174879_c.func_177952_p() + 0.5D) <= MAX_DISTANCE_SQUARED;
    }

    private boolean isConnectedParticipant(ServerPlayerEntity player) {
        return player != null && player.func_70089_S() && player.field_70170_p == field_145850_b;
    }

    /**
     * Checks whether the player stands within the table footprint, extended by one block,
     * oriented by the block's facing.
     */
    private boolean isWithinWinnerDisplayRange(ServerPlayerEntity player) {
        if (!isConnectedParticipant(player)) return false;
        Direction facing = func_195044_w().func_177229_b(CasinoFarkleTableBlock.FACING);
        boolean rotated = facing.func_176740_k() == Direction.Axis.X;
        // Example facing along X: X range ±(13/16 + 1) = 1.8125 and Z range ±(26/16 + 1) = 2.625
        // around the centre, within 2.5 blocks of the table's base height.
        double halfWidth = (rotated ? 13.0D : 26.0D) / 16.0D + 1.0D;
        double halfDepth = (rotated ? 26.0D : 13.0D) / 16.0D + 1.0D;
        double playX = field_174879_c.func_177958_n() + 0.5D;
        double playZ = field_174879_c.func_177952_p() + 0.5D;
        double railY = field_174879_c.func_177956_o();
        return Math.abs(player.func_226277_ct_() - playX) <= halfWidth
                && Math.abs(player.func_226281_cx_() - playZ) <= halfDepth
                && Math.abs(player.func_226278_cu_() - railY) <= 2.5D;
    }

    /**
     * Skipped during settlement. If both players have departed, each gets their own stake back and
     * the table resets. If one departs before play, that seat is refunded and cleared. If one
     * departs mid-game, the opponent wins.
     */
    private void checkDepartures() {
        if (phase == FarklePhase.SETTLING || settlementLocked) return;
        boolean[] departed = new boolean[2];
        for (int side = 0; side < 2; side++) {
            // getPlayer gives null for offline players, and a null player is never a valid
            // participant.
            departed[side] = players[side] != null && !isValidParticipant(getPlayer(side));
        }
        if (departed[0] && departed[1]) {
            // Both players left; refund each side its own stake.
            ItemStack[] refunds = new ItemStack[] { stakes[0].func_77946_l(), stakes[1].func_77946_l() };
            Arrays.fill(stakes, ItemStack.field_190927_a);
            for (int side = 0; side < 2; side++) pay(side, refunds[side]);
            clearGame();
            sync();
            return;
        }
        for (int side = 0; side < 2; side++) {
            if (!departed[side]) continue;
            // Before play, the remaining player keeps their seat and stake, and the table returns
            // to WAITING.
            if (phase == FarklePhase.WAITING || phase == FarklePhase.STARTING) {
                pay(side, stakes[side]);
                players[side] = null;
                stakes[side] = ItemStack.field_190927_a;
                phase = FarklePhase.WAITING;
                currentSide = -1;
                sync();
            } else settle(1 - side);
            // Only the first departed side is handled per tick.
            return;
        }
    }

    @Override public void func_73660_a() {
        if (field_145850_b == null) return;
        if (field_145850_b.field_72995_K) {
            if (buttonPressAge < BUTTON_PRESS_DURATION_TICKS) buttonPressAge++;
            // Advance the client-side die transfer animations.
            for (int i = 0; i < DICE_COUNT; i++) {
                if (dieTransferTicks[i] < DIE_TRANSFER_TICKS) dieTransferTicks[i]++;
            }
            // Clients advance phaseTicks in timed phases, so blinking and the arm swing keep
            // moving between syncs.
            if (phase == FarklePhase.ROLLING
                    || phase == FarklePhase.STARTING || phase == FarklePhase.SETTLING
                    || phase == FarklePhase.NEED_ROLL) phaseTicks++;
            return;
        }
        // checkDepartures can change the phase, so the branches below test the phase afresh.
        if (phase != FarklePhase.SETTLING) checkDepartures();
        if (phase == FarklePhase.WAITING) {
            // Both stakes must be non-empty, the same chip and the same count for 40 ticks in a
            // row.
            if (!stakes[0].func_190926_b() && !stakes[1].func_190926_b() && sameChip(stakes[0], stakes[1])
                    && stakes[0].func_190916_E() == stakes[1].func_190916_E()) {
                matchedWagerTicks++;
                if (matchedWagerTicks >= 40) beginGame();
            } else matchedWagerTicks = 0;
        } else if (phase == FarklePhase.STARTING) {
            phaseTicks++;
            // After 30 ticks the first roll happens. Syncing every 5 ticks keeps the client blink
            // in step.
            if (phaseTicks >= 30) { roll(); sync(); }
            else if (phaseTicks % 5 == 0) sync();
        } else if (phase == FarklePhase.ROLLING) {
            phaseTicks++;
            if (phaseTicks >= 10) finishRoll();
        } else if (phase == FarklePhase.SETTLING) {
            phaseTicks++;
            // Pays out once the flash ends. Afterwards the table clears only when neither seated
            // player stands within the winner display range, so the result stays visible while
            // they remain.
            if (phaseTicks >= WIN_FLASH_TICKS) completePayout();
            if (payoutCompleted && !isWithinWinnerDisplayRange(getPlayer(0))
                    && !isWithinWinnerDisplayRange(getPlayer(1))) finishSettlement();
            else if (phaseTicks < WIN_FLASH_TICKS && phaseTicks % 5 == 0) sync();
        } else if (phase == FarklePhase.NEED_ROLL) {
            roll();
            sync();
        }
    }

    /**
     * Transfer counters are not reset here; onDataPacket handles them.
     */
    private void clearDice() {
        Arrays.fill(dice, 0);
        Arrays.fill(available, true);
        Arrays.fill(selected, false);
        Arrays.fill(scoringSlots, -1);
    }

    private void sync() {
        // Marks the data as changed, then on the server notifies the block with flag 3 so clients
        // get the update packet below.
        func_70296_d();
        if (field_145850_b != null && !field_145850_b.field_72995_K) {
            BlockState state = func_195044_w();
            field_145850_b.func_184138_a(field_174879_c, state, state, 3);
        }
    }

    @Override public AxisAlignedBB getRenderBoundingBox() {
        // Extends rendering 2 blocks each way, so parts of the model outside the block stay
        // visible.
        return new AxisAlignedBB(field_174879_c).func_72314_b(2.0D, 2.0D, 2.0D);
    }

    /**
     * Writes the whole game, including seat UUIDs and stakes; func_189517_E_ reuses it as the
     * client update tag.
     */
    @Override public CompoundNBT func_189515_b(CompoundNBT tag) {
        tag.func_74778_a("Phase", phase.name());
        tag.func_74768_a("CurrentSide", currentSide);
        tag.func_74768_a("TurnSubtotal", turnSubtotal);
        tag.func_74768_a("PhaseTicks", phaseTicks);
        tag.func_74768_a("MatchedWagerTicks", matchedWagerTicks);
        tag.func_74768_a("WinningSide", winningSide);
        tag.func_74757_a("SettlementLocked", settlementLocked);
        tag.func_74757_a("PayoutCompleted", payoutCompleted);
        tag.func_74778_a("ArmAnimation", armAnimation);
        tag.func_74768_a("AnimationSequence", animationSequence);
        tag.func_74778_a("ButtonAnimation", buttonAnimation);
        tag.func_74768_a("ButtonAnimationSequence", buttonAnimationSequence);
        for (int side = 0; side < 2; side++) {
            tag.func_74768_a("Score" + side, bankedScores[side]);
            if (players[side] != null) tag.func_186854_a("Player" + side, players[side]);
            tag.func_218657_a("Stake" + side, stakes[side].func_77955_b(new CompoundNBT()));
        }
        tag.func_74783_a("Dice", dice);
        tag.func_74783_a("ScoringSlots", scoringSlots);
        for (int i = 0; i < DICE_COUNT; i++) {
            tag.func_74757_a("Available" + i, available[i]);
            tag.func_74757_a("Selected" + i, selected[i]);
        }
        return super.func_189515_b(tag);
    }

    @Override public void func_230337_a_(BlockState state, CompoundNBT tag) {
        super.func_230337_a_(state, tag);
        // An unknown or missing phase name falls back to WAITING.
        try { phase = FarklePhase.valueOf(tag.func_74779_i("Phase")); }
        catch (IllegalArgumentException ex) { phase = FarklePhase.WAITING; }
        currentSide = tag.func_74762_e("CurrentSide");
        turnSubtotal = tag.func_74762_e("TurnSubtotal");
        phaseTicks = tag.func_74762_e("PhaseTicks");
        matchedWagerTicks = tag.func_74762_e("MatchedWagerTicks");
        winningSide = tag.func_74762_e("WinningSide");
        settlementLocked = tag.func_74767_n("SettlementLocked");
        payoutCompleted = tag.func_74767_n("PayoutCompleted");
        // Saves without an arm animation fall back to the side A hold pose.
        armAnimation = tag.func_74764_b("ArmAnimation") ? tag.func_74779_i("ArmAnimation") : "arm_hold_a";
        animationSequence = tag.func_74762_e("AnimationSequence");
        buttonAnimation = tag.func_74779_i("ButtonAnimation");
        buttonAnimationSequence = tag.func_74762_e("ButtonAnimationSequence");
        for (int side = 0; side < 2; side++) {
            players[side] = tag.func_186855_b("Player" + side) ? tag.func_186857_a("Player" + side) : null;
            stakes[side] = ItemStack.func_199557_a(tag.func_74775_l("Stake" + side));
            bankedScores[side] = tag.func_74762_e("Score" + side);
        }
        int[] savedDice = tag.func_74759_k("Dice");
        int[] savedSlots = tag.func_74759_k("ScoringSlots");
        // Saves without ScoringSlots give set-aside dice slots 0, 1, … in index order. Example:
        // availability F, T, F gives slots 0, -1, 1.
        int legacyRemoved = 0;
        for (int i = 0; i < DICE_COUNT; i++) {
            dice[i] = i < savedDice.length ? savedDice[i] : 0;
            // A missing Available key counts as available.
            available[i] = !tag.func_74764_b("Available" + i) || tag.func_74767_n("Available" + i);
            selected[i] = tag.func_74767_n("Selected" + i);
            scoringSlots[i] = i < savedSlots.length ? savedSlots[i]
                    : available[i] ? -1 : legacyRemoved++;
        }
    }

    @Nullable @Override public SUpdateTileEntityPacket func_189518_D_() {
        // The packet carries the full update tag, so clients replace their whole game state.
        return new SUpdateTileEntityPacket(field_174879_c, 1, func_189517_E_());
    }
    @Override public CompoundNBT func_189517_E_() { return func_189515_b(new CompoundNBT()); }
    @Override
    public void onDataPacket(NetworkManager manager, SUpdateTileEntityPacket packet) {
        // State from before the update is kept for comparison with the new state.
        if (packet.func_148857_g() == null) return;
        boolean[] wasAvailable = available.clone();
        int previousButtonSequence = buttonAnimationSequence;
        handleUpdateTag(func_195044_w(), packet.func_148857_g());
        // A changed button sequence restarts the press timer, which lets the button predicate play
        // again.
        if (buttonAnimationSequence != previousButtonSequence) buttonPressAge = 0;
        for (int i = 0; i < DICE_COUNT; i++) {
            // Start the transfer animation only for dice that were just submitted.
            if (wasAvailable[i] && !available[i]) dieTransferTicks[i] = 0;
            else if (available[i]) dieTransferTicks[i] = DIE_TRANSFER_TICKS;
        }
    }

    /**
     * A changed sequence forces a reload, so a repeated name still restarts. The arm animation
     * loops.
     */
    private <E extends IAnimatable> PlayState animationPredicate(AnimationEvent<E> event) {
        AnimationController<?> controller = event.getController();
        if (appliedAnimationSequence != animationSequence) {
            controller.markNeedsReload();
            appliedAnimationSequence = animationSequence;
        }
        controller.setAnimation(new AnimationBuilder().addAnimation(armAnimation, true));
        return PlayState.CONTINUE;
    }

    private <E extends IAnimatable> PlayState buttonAnimationPredicate(AnimationEvent<E> event) {
        // The press plays once and stops after 7 client ticks, or when no press has happened yet.
        if (buttonAnimation.isEmpty() || buttonPressAge >= BUTTON_PRESS_DURATION_TICKS) return PlayState.STOP;
        AnimationController<?> controller = event.getController();
        if (appliedButtonAnimationSequence != buttonAnimationSequence) {
            controller.markNeedsReload();
            appliedButtonAnimationSequence = buttonAnimationSequence;
        }
        controller.setAnimation(new AnimationBuilder().addAnimation(buttonAnimation, false));
        return PlayState.CONTINUE;
    }

    @Override public void registerControllers(AnimationData data) {
        // Two independent controllers with no transition time: one for the arm and one for the
        // buttons.
        data.addAnimationController(new AnimationController<>(this, "farkle_arm", 0, this::animationPredicate));
        data.addAnimationController(new AnimationController<>(this, "farkle_button", 0, this::buttonAnimationPredicate));
    }

    @Override public AnimationFactory getFactory() { return factory; }
}
