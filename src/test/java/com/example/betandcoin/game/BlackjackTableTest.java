/*
 * Plays a placed blackjack table inside an IntegratedGame. table(n) has alice place it and seats n
 * players, each of whom uses their seat part while holding three chips. Tests then drive the table
 * with ticks, head-turn gestures or the gesture packet, and tickUntil waits for named phases. rig
 * reaches set-up positions by saving the table to NBT, overwriting the phase, turn and hands, and
 * loading it back; save and result read state the same way. The game and the captured output list
 * are shared state, and leave runs after each test to log alice out and send output back to the
 * console.
 */
package com.example.betandcoin.game;

import static com.example.betandcoin.game.blackjack.CardRank.*;
import static com.example.betandcoin.tileentity.BlackjackTableTileEntity.Phase.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.example.betandcoin.game.blackjack.CardRank;
import com.example.betandcoin.network.BlackjackGesturePacket;
import com.example.betandcoin.network.BlackjackGesturePacket.Gesture;
import com.example.betandcoin.registry.ModItems;
import com.example.betandcoin.tileentity.BlackjackTableTileEntity;
import com.example.betandcoin.tileentity.BlackjackTableTileEntity.GestureResult;
import com.example.betandcoin.tileentity.BlackjackTableTileEntity.Phase;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.server.IntegratedGame;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The blackjack table facing north at 0 64 3; seats 0, 1, 2 are the parts at x -1, 0, 1 of row z 2. */
class BlackjackTableTest {
    private static final BlockPos TABLE = new BlockPos(0, 64, 3);
    private static final String[] NAMES = {"alice", "bob", "carol"};
    /**
     * Not final: a test may log out and replace it with a fresh game partway through.
     */
    private IntegratedGame game = new IntegratedGame();

    /**
     * Filled only while a test routes game output here with setOutput.
     */
    private final List<String> lines = new ArrayList<>();

    @AfterEach
    void leave() {
        game.logout("alice"); // resets the client's gesture reader and session
        // Puts console output back so a capture started in one test does not stay active in the
        // next.
        IntegratedGame.setOutput(System.out::println);
    }

    @Test
    void twoPlayersPlayARoundByGesturesAndArePaidAsTheirResultsSay() {
        // Captures chat so the turn message can be checked.
        IntegratedGame.setOutput(lines::add);
        BlackjackTableTileEntity table = table(2);
        // The round may already be past player turns when this returns, so the turn-message check
        // and the gesture loop below run only if it is not.
        tickUntil(table, PLAYER_TURNS, DEALER_TURN, DEALER_DRAW, SETTLEMENT);
        if (table.getPhase() == PLAYER_TURNS) { // the player on turn is told their hand and its value
            String name = NAMES[table.getCurrentTurnSlot()];
            // The line must be addressed to the player whose seat holds the turn and must match
            // the fixed pattern, with a non-space hand and a digit count; on failure every
            // captured line is printed.
            assertTrue(lines.stream().anyMatch(line -> line.matches("chat to " + name
                + ": \u8f6e\u5230\u4f60\u4e86\uff1a\\S+\uff08\\d+\u70b9\uff09")), String.join("\n", lines));
        }
        // Bob nods on his first turn to hit, then shakes on any later turn to stand.
        boolean bobHit = false;
        // Capped at 300 ticks. PLAYER_HIT counts as still in turns, so the loop waits out a hit
        // before the next gesture.
        for (int i = 0; i < 300 && (table.getPhase() == PLAYER_TURNS || table.getPhase() == PLAYER_HIT); i++) {
            if (table.getPhase() == PLAYER_TURNS && table.getCurrentTurnSlot() == 0) {
                gesture(30, 0, -30, 0, 30, 0, 0, 0); // alice shakes her head: stand
            } else if (table.getPhase() == PLAYER_TURNS) {
                fromBob(bobHit ? Gesture.SHAKE : Gesture.NOD);
                bobHit = true;
            }
            game.tick();
        }
        tickUntil(table, CLEARING, WINNER_ANIMATION);
        // Joining both results catches a NONE in either seat.
        assertFalse((result(table, 0) + result(table, 1)).contains("NONE"));
        // Each player started with three chips and staked one, leaving two. payout adds 2 on WIN,
        // 1 on PUSH and 0 otherwise, so a win ends at 4.
        assertEquals(2 + payout(result(table, 0)), count("alice", ModItems.CHIP_5.get()));
        // Bob's seat is the one given chip_20, so his stake and payout are counted in that item.
        assertEquals(2 + payout(result(table, 1)), count("bob", ModItems.CHIP_20.get()));
    }

    @Test
    void settlementTakesForfeitThenBustThenTheComparison() {
        BlackjackTableTileEntity table = table(3);
        // The dealer's K Q 5 busts at 25. Alice holds the same 25 and is flagged busted by rig;
        // bob has 19 and carol has 20.
        rig(table, DEALER_TURN, -1, hand(KING, QUEEN, FIVE), hand(KING, QUEEN, FIVE), hand(KING, NINE), hand(KING, QUEEN));
        game.join("carol", 1.5, 64, -1, 0, 0); // walks away holding 20: forfeit
        tickUntil(table, WINNER_ANIMATION);
        // Forfeit is decided before bust, and bust before the comparison. Alice loses to a busted
        // dealer, bob wins, and carol's 20 is forfeited because she left.
        assertEquals("LOSS WIN FORFEIT", result(table, 0) + " " + result(table, 1) + " " + result(table, 2));
        assertEquals(2, count("alice", ModItems.CHIP_5.get())); // a bust loses though the dealer busts
        // Bob has two left after his stake, plus 2 for the win.
        assertEquals(4, count("bob", ModItems.CHIP_20.get()));
        // A forfeit returns nothing, so carol stays at the two left after her stake.
        assertEquals(2, count("carol", ModItems.CHIP_5.get()));

        // alice is logged out before a new game replaces the old one, so the second table starts
        // from an empty world.
        leave();
        game = new IntegratedGame();
        table = table(3);
        // The dealer's K 7 is 17. Alice's ace and six make 17 with the ace at 11, which is a push;
        // bob's 16 loses and carol's 18 wins.
        rig(table, DEALER_TURN, -1, hand(KING, SEVEN), hand(ACE, SIX), hand(KING, SIX), hand(KING, EIGHT));
        tickUntil(table, WINNER_ANIMATION);
        assertEquals("PUSH LOSS WIN", result(table, 0) + " " + result(table, 1) + " " + result(table, 2));
        // A push returns the stake: 2 + 1 = 3.
        assertEquals(3, count("alice", ModItems.CHIP_5.get()));
    }

    @Test
    void leavingRefundsBeforeTheDealAndForfeitsAfterIt() {
        BlackjackTableTileEntity table = table(2);
        // Bob steps away from his seat before the deal starts.
        game.join("bob", 0.5, 64, -1, 0, 0);
        game.tick(5);
        // Leaving before the deal refunds him, so all three chips are back.
        assertEquals(3, count("bob", ModItems.CHIP_20.get()));
        assertFalse(table.isSlotActive(1));
        tickUntil(table, DEALING);
        // After the deal begins, alice walks off too.
        game.join("alice", -0.5, 64, -1, 0, 0);
        game.tick(5);
        // After the deal her stake is kept, so two remain.
        assertEquals(2, count("alice", ModItems.CHIP_5.get()));
        // With both seated players gone, the table clears the session and then returns to waiting.
        assertEquals(SESSION_CLEARING, table.getPhase());
        tickUntil(table, WAITING);
    }

    @Test
    void aLateJoinPrepaysTheNextRoundOnly() {
        BlackjackTableTileEntity table = table(1);
        // Rigging in this same phase fixes the cards: the dealer gets K 7 and alice gets 2 and 3.
        tickUntil(table, MAGIC_CARD_TO_DECK);
        rig(table, MAGIC_CARD_TO_DECK, -1, hand(KING, SEVEN), hand(TWO, THREE));
        tickUntil(table, PLAYER_TURNS);
        // Carol takes seat 2 while alice is mid-turn, so her chip is held as a prepayment for the
        // next round.
        seat(2);
        assertEquals("NEXT_ROUND_PREPAID", save(table).func_74779_i("Slot2WagerState"));
        table.handlePlayerGesture(0, game.getPlayer("alice"), false);
        tickUntil(table, NEXT_ROUND_DEALING);
        // Carol stays at 2: her one prepaid chip covers the new round and no second chip is taken
        // from her.
        assertEquals(1, count("alice", ModItems.CHIP_5.get()));
        assertEquals(2, count("carol", ModItems.CHIP_5.get()));
        tickUntil(table, PLAYER_TURNS, DEALER_TURN);
        // In that new round carol is dealt two cards.
        assertEquals(2, save(table).func_150295_c("Slot2Hand", 10).size());
    }

    @Test
    void gesturesAreRefusedOutOfPhaseForOthersAndOutOfTurn() {
        BlackjackTableTileEntity table = table(2);
        // Before rigging, the table is not in player turns, so the gesture is refused for phase.
        assertEquals(GestureResult.WRONG_PHASE, table.handlePlayerGesture(0, game.getPlayer("alice"), true));
        rig(table, PLAYER_TURNS, 0, hand(KING), hand(TWO, THREE), hand(TWO, THREE));
        // Bob gesturing for alice's seat is refused as not his seat.
        assertEquals(GestureResult.NOT_OWNER, table.handlePlayerGesture(0, game.getPlayer("bob"), true));
        // Bob's own seat is refused while the turn belongs to seat 0.
        assertEquals(GestureResult.NOT_YOUR_TURN, table.handlePlayerGesture(1, game.getPlayer("bob"), true));
        // The same out-of-turn gesture sent through the packet path leaves the turn where it was.
        fromBob(Gesture.SHAKE);
        assertEquals(0, table.getCurrentTurnSlot());
    }

    @Test
    void theGestureReaderTellsANodFromAShake() {
        BlackjackTableTileEntity table = table(2);
        rig(table, PLAYER_TURNS, 0, hand(KING), hand(TWO, THREE), hand(TWO, THREE));
        gesture(0, -25, 0, 25); // up, down, and up again too late: no nod
        // The 40-tick pause lets the first pattern lapse, so the later up does not finish it.
        game.tick(40);
        gesture(0, -25, 0, 0);
        game.tick(60);
        // Neither attempt counted as a nod.
        assertEquals(PLAYER_TURNS, table.getPhase());
        gesture(0, -25, 0, 25, 0, -25, 0, 0); // up, down, up: a nod hits
        assertEquals(PLAYER_HIT, table.getPhase());
        // Waits out the hit so the table is back in player turns for the shake.
        game.tick(60);
        gesture(30, 0, -30, 0, 30, 0, 0, 0); // one way, the other, back: a shake stands
        // Standing passes the turn from seat 0 to seat 1, and the saved state marks seat 0 as
        // stood.
        assertEquals(1, table.getCurrentTurnSlot());
        assertTrue(save(table).func_74767_n("Slot0Stood"));
    }

    /** The table placed by alice, and that many players seated at seats 0.. with three chips (seat 1: chip_20). */
    private BlackjackTableTileEntity table(int players) {
        game.join("alice", 0.5, 64, 0.5, 0, 0);
        game.setHand("alice", new ItemStack(ModItems.BLACKJACK_TABLE.get()));
        game.use("alice", TABLE, Direction.UP, null);
        // Seats fill from 0 upward, so table(2) seats alice and bob and table(3) adds carol.
        for (int seat = 0; seat < players; seat++) {
            seat(seat);
        }
        // The tile entity at TABLE is the table that the tests drive.
        return (BlackjackTableTileEntity) game.getServerWorld().func_175625_s(TABLE);
    }

    private void seat(int seat) {
        // Each player stands at x = seat - 0.5, the centre of their seat part's column, one block
        // north of the seat row.
        game.join(NAMES[seat], seat - 0.5, 64, 1.5, 0, 0);
        // Seat 1 (bob) gets chip_20 and the others get chip_5, three each; the payout checks count
        // from these.
        game.setHand(NAMES[seat], new ItemStack(seat == 1 ? ModItems.CHIP_20.get() : ModItems.CHIP_5.get(), 3));
        // Using the seat part at x = seat - 1 in row z 2 is what seats the player.
        game.use(NAMES[seat], new BlockPos(seat - 1, 64, 2), Direction.NORTH, null);
    }

    /** Alice turns her head to each yaw, pitch pair, one per tick. */
    private void gesture(float... yawPitch) {
        // Steps through yaw and pitch pairs, ticking after each one so the reader sees one head
        // position per tick.
        for (int i = 0; i < yawPitch.length; i += 2) {
            game.look("alice", yawPitch[i], yawPitch[i + 1]);
            game.tick();
        }
    }

    /** Bob's gesture for seat 1, through the packet's server handler (bob has no client here). */
    private void fromBob(Gesture gesture) {
        // The context names bob as the sender, so the server side treats the gesture as his.
        NetworkEvent.Context context = new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, game.getPlayer("bob"));
        BlackjackGesturePacket.handle(new BlackjackGesturePacket(TABLE, 1, gesture), () -> context);
        // The handler only queues its work; running it here applies the gesture before the next
        // assertion.
        context.runEnqueuedWork();
    }

    private void tickUntil(BlackjackTableTileEntity table, Phase... phases) {
        // Gives up after 1000 ticks, and the assertion below then fails naming the phase reached.
        for (int i = 0; i < 1000 && !Arrays.asList(phases).contains(table.getPhase()); i++) {
            game.tick();
        }
        assertTrue(Arrays.asList(phases).contains(table.getPhase()), table.getPhase().toString());
    }

    /** Sets the dealer's hand and each seat's hand (bust flagged) and the phase, as a saved table would load. */
    private static void rig(BlackjackTableTileEntity table, Phase phase, int turn, ListNBT dealer, ListNBT... hands) {
        CompoundNBT nbt = save(table);
        nbt.func_74778_a("BlackjackPhase", phase.name());
        // -1 means no seat holds the turn, as the dealer and settlement set-ups use.
        nbt.func_74768_a("CurrentTurnSlot", turn);
        nbt.func_218657_a("DealerHand", dealer);
        for (int seat = 0; seat < hands.length; seat++) {
            int value = 0;
            for (int card = 0; card < hands[seat].size(); card++) {
                // Rank holds the ordinal, so each card counts ordinal + 1 capped at 10; this rough
                // total only decides the bust flags.
                value += Math.min(10, hands[seat].func_150305_b(card).func_74762_e("Rank") + 1);
            }
            nbt.func_218657_a("Slot" + seat + "Hand", hands[seat]);
            nbt.func_74757_a("Slot" + seat + "Busted", value > 21);
            // A hand over 21 is marked both busted and stood; any other hand has both flags
            // cleared.
            nbt.func_74757_a("Slot" + seat + "Stood", value > 21);
        }
        // Loads the edited compound into the same table with its current block state, as a reload
        // would.
        table.func_230337_a_(table.func_195044_w(), nbt);
    }

    private static ListNBT hand(CardRank... ranks) {
        ListNBT list = new ListNBT();
        for (CardRank rank : ranks) {
            CompoundNBT card = new CompoundNBT();
            // Only the rank ordinal is written; no suit is set.
            card.func_74768_a("Rank", rank.ordinal());
            list.add(card);
        }
        return list;
    }

    private static CompoundNBT save(BlackjackTableTileEntity table) {
        return table.func_189515_b(new CompoundNBT());
    }

    private static String result(BlackjackTableTileEntity table, int seat) {
        // The round result is read as its name, such as WIN, PUSH, LOSS, FORFEIT or NONE.
        return save(table).func_74779_i("Slot" + seat + "RoundResult");
    }

    private static int payout(String result) {
        // Chips returned for a one-chip stake: the stake plus one on a win, the stake alone on a
        // push, and none otherwise.
        return result.equals("WIN") ? 2 : result.equals("PUSH") ? 1 : 0;
    }

    private int count(String name, Item item) {
        int count = 0;
        // Covers the 36 main inventory slots; stacks of other items add nothing.
        for (int slot = 0; slot < 36; slot++) {
            ItemStack stack = game.getPlayer(name).field_71071_by.func_70301_a(slot);
            count += stack.func_77973_b() == item ? stack.func_190916_E() : 0;
        }
        return count;
    }
}
