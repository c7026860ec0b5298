/*
 * Runs a three-seat blackjack game as a server-side state machine held in the table's block
 * entity, and drives the table's GeckoLib animation from the same state. Players join through
 * tryActivateSlotWithWager, which takes one chip as the wager. They act through
 * handlePlayerGesture, and they leave through releaseSlot or by walking away, which the tick
 * checks. Each tick dispatches on phase, and most phases count ticks and then call the begin
 * method of the next phase: intro, deal, player turns, dealer, settlement, winner animations,
 * clearing, idle, then dealing again from a fresh deck. Cards and chips are separate entities
 * found by searching around the block, while the game state is saved to NBT and sent to clients,
 * minus the shoe and dealer hand, whenever markAndSync runs.
 */
package com.example.betandcoin.tileentity;

import com.example.betandcoin.block.BlackjackTableBlock;
import com.example.betandcoin.entity.BlackjackChipEntity;
import com.example.betandcoin.entity.PlayingCardEntity;
import com.example.betandcoin.game.blackjack.CardRank;
import com.example.betandcoin.game.blackjack.CardSuit;
import com.example.betandcoin.game.blackjack.Deck;
import com.example.betandcoin.game.blackjack.PlayingCard;
import com.example.betandcoin.network.BlackjackSessionPacket;
import com.example.betandcoin.network.ModNetwork;
import com.example.betandcoin.registry.ModEntityTypes;
import com.example.betandcoin.registry.ModItems;
import com.example.betandcoin.util.BlackjackSeats;
import com.example.betandcoin.util.ChipDelivery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Direction;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.PacketDistributor;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;

/**
 * Implements IAnimatable for GeckoLib rendering and ITickableTileEntity for the game loop; every
 * state-changing step below returns early on a client world, so clients only mirror what the
 * server syncs.
 */
public class BlackjackTableTileEntity extends TileEntity implements IAnimatable, ITickableTileEntity {
    /**
     * Seats are indexed 0 to 2 and every per-seat array has this length; index 0 uses the
     * right-hand animations and index 2 the left-hand ones.
     */
    public static final int SLOT_COUNT = 3;

    /**
     * Animation names are handed unchanged to GeckoLib's AnimationBuilder, so each string must
     * match an animation defined for the table model; the controller name is only used when the
     * single controller is registered.
     */
    private static final String ANIMATION_CONTROLLER = "blackjack_table_controller";
    private static final String ANIMATION_IDLE_LOOP = "idle_loop";
    private static final String ANIMATION_IDLE_LOOP_WITH_DECK = "idle_loop2";
    private static final String ANIMATION_FANCY_INTRO = "fancy_intro";
    private static final String ANIMATION_MAGIC_CARD_TO_DECK = "magic_card_to_deck";
    private static final String ANIMATION_DEAL_PREPARE = "deal_prepare";
    private static final String ANIMATION_INITIAL_DEAL_LEFT = "deal_left";
    private static final String ANIMATION_INITIAL_DEAL_MID = "deal_mid";
    private static final String ANIMATION_INITIAL_DEAL_RIGHT = "deal_right";
    private static final String ANIMATION_INITIAL_DEAL_DEALER = "dealer_draw_magic_card";
    private static final String ANIMATION_CARD_LEFT = "deck_card_to_left";
    private static final String ANIMATION_CARD_MID = "deck_card_to_mid";
    private static final String ANIMATION_CARD_RIGHT = "deck_card_to_right";
    private static final String ANIMATION_CARD_DEALER = "deck_card_to_dealer";
    private static final String ANIMATION_WINNER_LEFT = "winner_left";
    private static final String ANIMATION_WINNER_MID = "winner_mid";
    private static final String ANIMATION_WINNER_RIGHT = "winner_right";
    private static final String ANIMATION_CLEAR_ROUND = "clear_table2";
    private static final String ANIMATION_CLEAR_SESSION = "clear_table";

    /** Maximum squared distance a seated player may move away from their slot anchor. */
    public static final double MAX_SLOT_DISTANCE_SQUARED = 4.0D;

    // Tick durations of the table animations.
    private static final int FANCY_INTRO_DURATION_TICKS = 75;
    /**
     * Durations count calls of the tick method; for example the fancy intro counts down from 75
     * and hands over to deal preparation on its 75th tick.
     */
    private static final int DEAL_PREPARE_DURATION_TICKS = 20;
    /**
     * Within a 20-tick initial deal action the cards appear at tick 10; three seats plus the
     * dealer take 4 × 20 = 80 ticks in all.
     */
    private static final int INITIAL_DEAL_CARD_SPAWN_TICK = 10;
    private static final int INITIAL_DEAL_ACTION_DURATION_TICKS = 20;
    /**
     * The magic card animation holds the table for 56 ticks between the initial deal and the first
     * player turn.
     */
    private static final int MAGIC_CARD_TO_DECK_DURATION_TICKS = 56;
    /**
     * Single-card draws (hits, dealer draws and the two-pass next-round deal) place the card at
     * tick 25 of a 26-tick action; a next-round deal for three seats takes 2 × 4 × 26 = 208 ticks.
     */
    private static final int CARD_DRAW_SPAWN_TICK = 25;
    private static final int CARD_DRAW_ACTION_DURATION_TICKS = 26;
    /**
     * Each winning seat gets 35 ticks of celebration, so three winners add 105 ticks before
     * clearing.
     */
    private static final int WINNER_ANIMATION_DURATION_TICKS = 35;
    private static final int CLEAR_TABLE_DURATION_TICKS = 40;
    private static final int ROUND_END_IDLE_DURATION_TICKS = 33;
    /**
     * Settlement waits 100 ticks with the dealer's cards showing before payouts are applied and
     * winners animated.
     */
    private static final int SETTLEMENT_DURATION_TICKS = 100;
    /**
     * Seat presence is checked on every fifth tick rather than every tick.
     */
    private static final int LEAVE_CHECK_INTERVAL = 5;
    /** How often missing or stale wager chip entities are repaired. */
    private static final int CHIP_ENTITY_CHECK_INTERVAL = 20;
    /**
     * Card and chip entities are searched in the block's box grown by 6 blocks on every side; an
     * entity outside that box is not found, cleared or revealed.
     */
    private static final double CARD_SEARCH_RADIUS = 6.0D;
    private static final double CHIP_SEARCH_RADIUS = 6.0D;
    /**
     * Horizontal step between cards of one hand: each further card shifts 0.09 blocks along the
     * negative right axis.
     */
    private static final double CARD_SPACING = 0.09D;

    /**
     * GeckoLib factory holding this table's animation data; getFactory returns it.
     */
    private final AnimationFactory animationFactory = new AnimationFactory(this);
    @Nonnull
    private String currentAnimation = ANIMATION_IDLE_LOOP;
    /**
     * The animation name and loop flag are both written to NBT, which is how clients learn which
     * animation the controller should play.
     */
    private boolean currentAnimationLoop = true;
    // Incrementing this whenever an animation begins guarantees repeated
    // same-name actions still reload their GeckoLib controller timeline.
    private int animationSequence = 0;
    /**
     * Marker of the last sequence for which the controller was reloaded; starting at
     * Integer.MIN_VALUE makes the first predicate call reload, and it is never saved.
     */
    private int lastAppliedAnimationSequence = Integer.MIN_VALUE;

    /** One player identity and pre-locked wager per physical seat. */
    private final boolean[] activeSlots = new boolean[SLOT_COUNT];
    /** Participants in the active round. Late joins are false until clearing settles the next round. */
    private final boolean[] roundParticipants = new boolean[SLOT_COUNT];
    /**
     * UUID of the seated player per seat, null when free; findPlayerSlot scans it to stop one
     * player taking two seats at this table.
     */
    private final UUID[] slotPlayers = new UUID[SLOT_COUNT];
    /** Wager locked at seat time: current round if active, otherwise reserved for the next deal. */
    private final ItemStack[] sessionBetStacks = new ItemStack[SLOT_COUNT];
    /** Whether a locked wager is in action or reserved for the next automatic deal. */
    private final WagerState[] wagerStates = new WagerState[SLOT_COUNT];
    /** Final per-slot result used for display and chip settlement. */
    private final RoundResult[] roundResults = new RoundResult[SLOT_COUNT];
    /**
     * Set once applyRoundSettlement has paid out; it stops a second payout and tells departure and
     * break handling that current-round wagers are already settled.
     */
    private boolean roundSettlementApplied = false;
    /**
     * Set by releaseStakesOnBreak; once true, the tick and a second break call do nothing.
     */
    private boolean removing = false;
    /**
     * Counts ticks up to CHIP_ENTITY_CHECK_INTERVAL between chip entity repairs.
     */
    private int chipEntityCheckTicker = 0;

    /**
     * The generic array is created raw and each element is filled in the constructor, so no hand
     * list is ever null.
     */
    private final List<PlayingCard>[] playerHands = new List[SLOT_COUNT];
    /**
     * Stood also covers a bust, a natural 21, a hit reaching 21 and a forfeit, so turn search
     * checks these flags together.
     */
    private final boolean[] playerStood = new boolean[SLOT_COUNT];
    private final boolean[] playerBusted = new boolean[SLOT_COUNT];
    private final boolean[] playerForfeited = new boolean[SLOT_COUNT];
    /**
     * Dealer cards in deal order; in the first round index 0 is the face-up card and index 1 the
     * face-down one.
     */
    private final List<PlayingCard> dealerHand = new ArrayList<>();
    /** Shared shoe. The next card is taken from the end of the list. */
    private final List<PlayingCard> remainingCards = new ArrayList<>();

    /**
     * Current state of the round; the tick dispatch and every public entry point read it.
     */
    private Phase phase = Phase.WAITING;
    /**
     * Seat whose turn it is during PLAYER_TURNS, or -1 when no seat is acting.
     */
    private int currentTurnSlot = -1;
    /**
     * Countdown shared by the intro, deal preparation, magic card, clearing, session clearing and
     * round-end idle phases; only one of these runs at a time.
     */
    private int phaseTicker = 0;
    /** Once the fancy intro ends, the current participant roster and payouts cannot change. */
    private boolean roundRosterLocked = false;
    private int dealerActionTicker = 0;
    private int settlementTicker = 0;
    private int leaveCheckTicker = 0;

    /**
     * Ticks into the current initial-deal action; cards spawn at 10 and the action ends at 20.
     */
    private int dealingTicker = 0;
    /** Initial deal order follows the table animation: right, middle, left, dealer. */
    private int dealingStep = 0;
    /**
     * Keeps each deal action's cards from spawning twice while the ticker keeps counting past the
     * spawn tick.
     */
    private boolean dealingCardsSpawned = false;
    /**
     * Next-round deal state: pass 0 or 1, target seat 0 to 2 or 3 for the dealer, the action's
     * tick count and whether its card has appeared.
     */
    private int nextRoundDealPass = 0;
    private int nextRoundDealTarget = 0;
    private int nextRoundDealTicker = 0;
    private boolean nextRoundDealCardSpawned = false;
    /** Winners are revealed in slot order: right, middle, left. Push players are not celebrated. */
    private final boolean[] roundWinners = new boolean[SLOT_COUNT];
    /**
     * Seat whose winner animation is playing, or -1; winnerAnimationTicker counts its 35 ticks
     * down.
     */
    private int winnerAnimationSlot = -1;
    private int winnerAnimationTicker = 0;
    /**
     * Tick count and spawned flag shared by player hits and dealer draws; only one of these two
     * phases runs at a time.
     */
    private int cardActionTicker = 0;
    private boolean cardActionSpawned = false;
    /**
     * Seat that asked for the current hit, or -1 outside PLAYER_HIT.
     */
    private int pendingPlayerHitSlot = -1;

    /**
     * Every seat starts with an empty hand list, an empty wager stack and NONE wager state and
     * result; the seat checks and the NBT reader rely on these values instead of null.
     */
    public BlackjackTableTileEntity(@Nonnull TileEntityType<?> tileEntityType) {
        super(tileEntityType);
        for (int i = 0; i < SLOT_COUNT; i++) {
            playerHands[i] = new ArrayList<>();
            sessionBetStacks[i] = ItemStack.field_190927_a;
            wagerStates[i] = WagerState.NONE;
            roundResults[i] = RoundResult.NONE;
        }
    }

    /**
     * Locks the chip immediately when the player takes the seat. Once the roster is locked,
     * a new seat only prepays for the next round.
     */
    public boolean tryActivateSlotWithWager(int slotIndex, @Nonnull ServerPlayerEntity player, @Nonnull ItemStack heldChip) {
        // A join is refused during session clearing, for an occupied seat, when the player already
        // holds a seat here or BlackjackSeats.hasSeat is true for them, or when the held stack is
        // not CHIP_5 or CHIP_20; on false nothing is taken from the player.
        if (!isValidSlot(slotIndex)
                || phase == Phase.SESSION_CLEARING
                || activeSlots[slotIndex]
                || findPlayerSlot(player.func_110124_au()) >= 0
                || BlackjackSeats.hasSeat(player.func_184102_h(), player.func_110124_au())
                || !isValidBlackjackChip(heldChip)
                || heldChip.func_190926_b()) {
            return false;
        }

        // The wager is a one-count copy of the held chip, kept as the template for payouts,
        // refunds, the chip entity and later automatic rebets.
        ItemStack wagerTemplate = heldChip.func_77946_l();
        wagerTemplate.func_190920_e(1);

        // A seat joins the coming round only before its roster locks: while waiting, during an
        // unlocked intro, or in the idle between rounds. In any other phase the chip is reserved
        // as NEXT_ROUND_PREPAID and the seat sits out until clearing promotes it.
        boolean joinsUpcomingRound = phase == Phase.WAITING
                || (phase == Phase.FANCY_INTRO && !roundRosterLocked)
                || phase == Phase.ROUND_END_IDLE;

        activeSlots[slotIndex] = true;
        slotPlayers[slotIndex] = player.func_110124_au();
        sessionBetStacks[slotIndex] = wagerTemplate;
        roundParticipants[slotIndex] = joinsUpcomingRound;
        wagerStates[slotIndex] = joinsUpcomingRound ? WagerState.CURRENT_ROUND : WagerState.NEXT_ROUND_PREPAID;
        // Clears any hand, flags or result left on this seat index by an earlier occupant.
        resetPlayerRoundState(slotIndex);
        // The chip leaves the player's stack only after every check has passed, and the inventory
        // is marked changed so the new count reaches the client.
        heldChip.func_190918_g(1);
        player.field_71071_by.func_70296_d();

        // The wager chip entity appears at once, whether the seat plays now or is prepaid for the
        // next round.
        spawnBlackjackChipEntity(slotIndex);

        // The first seat on an idle table starts the intro, and the intro's playAnimation call
        // also syncs; any later seat only needs a sync.
        if (phase == Phase.WAITING) {
            beginFancyIntro();
        } else {
            markAndSync();
        }
        return true;
    }

    /**
     * Frees a seat, refunding or forfeiting its wager depending on the phase, and clears the
     * player's client session. The table clears itself when the last seat is freed.
     */
    public boolean releaseSlot(int slotIndex) {
        // Returns false for an invalid or free seat, so callers can tell that nothing happened.
        if (!isValidSlot(slotIndex) || !activeSlots[slotIndex]) {
            return false;
        }
        // The player is looked up before departure handling, which clears slotPlayers, because the
        // refund and the session-clear packet still need that player.
        ServerPlayerEntity player = getServerPlayer(slotIndex);
        handleSlotDeparture(slotIndex, player);
        if (player != null) {
            clearClientSession(player);
        }
        // With no seats left, an idle table resets directly, while a table in the middle of a
        // session plays the session clear animation first.
        if (getActiveSlotCount() == 0) {
            if (phase == Phase.WAITING) {
                returnToWaiting();
            } else {
                beginSessionClearing();
            }
        } else {
            markAndSync();
        }
        return true;
    }

    public boolean isSlotActive(int slotIndex) {
        return isValidSlot(slotIndex) && activeSlots[slotIndex];
    }

    @Nullable
    public UUID getSlotPlayer(int slotIndex) {
        if (!isValidSlot(slotIndex)) {
            return null;
        }
        return slotPlayers[slotIndex];
    }

    /** True only for the active server-recorded player at this specific physical seat. */
    public boolean isSlotOwnedBy(int slotIndex, @Nonnull PlayerEntity player) {
        // Compares UUIDs, so a free seat (null player) never matches any player.
        UUID slotPlayer = getSlotPlayer(slotIndex);
        return slotPlayer != null && slotPlayer.equals(player.func_110124_au());
    }

    public Phase getPhase() {
        return phase;
    }

    public int getCurrentTurnSlot() {
        return currentTurnSlot;
    }

    /**
     * Server-authoritative gesture handling. The client only sends intent; table phase,
     * seat ownership and turn order are revalidated here.
     */
    public GestureResult handlePlayerGesture(int slotIndex, @Nonnull ServerPlayerEntity player, boolean hit) {
        // Checks run in this order, so each rejection reports the first rule that fails; a dead
        // player is reported as not the owner.
        if (phase != Phase.PLAYER_TURNS) {
            return GestureResult.WRONG_PHASE;
        }
        if (!player.func_70089_S()) {
            return GestureResult.NOT_OWNER;
        }
        // Late joiners own their seat but are not round participants, so they cannot act in this
        // round.
        if (!isSlotOwnedBy(slotIndex, player) || !roundParticipants[slotIndex]) {
            return GestureResult.NOT_OWNER;
        }
        if (slotIndex != currentTurnSlot) {
            return GestureResult.NOT_YOUR_TURN;
        }
        // A seat that already stood, busted or forfeited cannot act, even if currentTurnSlot still
        // points at it.
        if (playerStood[slotIndex] || playerBusted[slotIndex] || playerForfeited[slotIndex]) {
            return GestureResult.ALREADY_FINISHED;
        }

        // A hit only starts the draw animation; the card is dealt later in tickPlayerHit, and
        // gestures get WRONG_PHASE until it lands. A stand ends the seat's turn at once.
        if (hit) {
            beginPlayerHit(slotIndex);
        } else {
            playerStood[slotIndex] = true;
            advanceTurn();
        }
        markAndSync();
        return GestureResult.SUCCESS;
    }

    /**
     * Enters PLAYER_HIT for the given seat and starts the deck-to-seat animation that matches its
     * index.
     */
    private void beginPlayerHit(int slotIndex) {
        phase = Phase.PLAYER_HIT;
        pendingPlayerHitSlot = slotIndex;
        cardActionTicker = 0;
        cardActionSpawned = false;

        if (isValidSlot(slotIndex)) {
            playDeckCardAnimationForSlot(slotIndex);
        } else {
            // Defensive fallback. The caller already validated the slot; never freeze at a missing action.
            phase = Phase.PLAYER_TURNS;
            pendingPlayerHitSlot = -1;
            playAnimation(ANIMATION_IDLE_LOOP_WITH_DECK, true);
        }
    }

    /**
     * Steps a player hit: on tick 25 the card is drawn, shown and scored, and at tick 26 the turn
     * either returns to the same seat or moves on.
     */
    private void tickPlayerHit() {
        cardActionTicker++;
        if (!cardActionSpawned && cardActionTicker >= CARD_DRAW_SPAWN_TICK) {
            int slotIndex = pendingPlayerHitSlot;
            // If the seat forfeited or dropped out while the animation ran, no card is drawn, but
            // the action still runs to its end.
            if (isValidSlot(slotIndex) && roundParticipants[slotIndex] && !playerForfeited[slotIndex]) {
                PlayingCard card = drawCard();
                playerHands[slotIndex].add(card);
                spawnPlayerCardEntity(slotIndex, card, playerHands[slotIndex].size() - 1);

                // A bust also marks the seat stood, and reaching exactly 21 ends the turn
                // automatically; 9 and 7 plus a 5 makes 21 and stands, while plus an 8 it makes 24
                // and busts.
                int value = calculateHandValue(playerHands[slotIndex]);
                if (value > 21) {
                    playerBusted[slotIndex] = true;
                    playerStood[slotIndex] = true;
                } else if (value == 21) {
                    playerStood[slotIndex] = true;
                }
            }
            cardActionSpawned = true;
            markAndSync();
        }

        if (cardActionTicker < CARD_DRAW_ACTION_DURATION_TICKS) {
            return;
        }

        int slotIndex = pendingPlayerHitSlot;
        pendingPlayerHitSlot = -1;
        cardActionTicker = 0;
        cardActionSpawned = false;

        // A finished or vanished seat passes the turn on; currentTurnSlot is set first so that
        // advanceTurn searches onward from this seat.
        if (!isValidSlot(slotIndex)
                || !roundParticipants[slotIndex]
                || playerStood[slotIndex]
                || playerBusted[slotIndex]
                || playerForfeited[slotIndex]) {
            currentTurnSlot = slotIndex;
            advanceTurn();
            return;
        }

        // The seat can still act, so play returns to PLAYER_TURNS on the same seat and the player
        // is told the new hand.
        phase = Phase.PLAYER_TURNS;
        currentTurnSlot = slotIndex;
        playAnimation(ANIMATION_IDLE_LOOP_WITH_DECK, true);
        notifyCurrentPlayer();
        markAndSync();
    }

    @Nullable
    public Vector3d getSlotAnchor(int slotIndex) {
        // Returns null off-world or when the block state has no FACING property; the presence
        // check then skips the distance test.
        if (!isValidSlot(slotIndex) || field_145850_b == null) {
            return null;
        }
        BlockState state = func_195044_w();
        if (!state.func_235901_b_(BlackjackTableBlock.FACING)) {
            return null;
        }
        Direction facing = state.func_177229_b(BlackjackTableBlock.FACING);
        // The anchor is the block centre moved one block along facing and -1, 0 or +1 blocks along
        // the right axis for seats 0, 1 and 2, at half-block height; seat 2, for example, sits at
        // the centre plus one right step plus one facing step.
        Direction right = facing.func_176746_e();
        int localX;
        switch (slotIndex) {
            case 0:
                localX = -1;
                break;
            case 1:
                localX = 0;
                break;
            case 2:
                localX = 1;
                break;
            default:
                return null;
        }
        double anchorX = field_174879_c.func_177958_n() + 0.5D + right.func_82601_c() * localX + facing.func_82601_c();
        double anchorY = field_174879_c.func_177956_o() + 0.5D;
        double anchorZ = field_174879_c.func_177952_p() + 0.5D + right.func_82599_e() * localX + facing.func_82599_e();
        return new Vector3d(anchorX, anchorY, anchorZ);
    }

    /**
     * As the ITickableTileEntity tick, this runs the state machine on the server only and never
     * after the table was broken; the client copy changes only through synced NBT.
     */
    @Override
    public void func_73660_a() {
        if (field_145850_b == null || field_145850_b.field_72995_K || removing) {
            return;
        }

        // Departures and chip repairs run before the phase step, so a seat that left is already
        // forfeited or freed when the phase logic reads it.
        checkPlayersStillPresent();
        tickWagerChipEntities();

        switch (phase) {
            case FANCY_INTRO:
                tickFancyIntro();
                break;
            case DEAL_PREPARE:
                tickDealPrepare();
                break;
            case DEALING:
                tickDealing();
                break;
            case NEXT_ROUND_DEALING:
                tickNextRoundDealing();
                break;
            case MAGIC_CARD_TO_DECK:
                tickMagicCardToDeck();
                break;
            case PLAYER_TURNS:
                break; // Player gestures are the only valid authority for this phase.
            case PLAYER_HIT:
                tickPlayerHit();
                break;
            case DEALER_TURN:
                tickDealerTurn();
                break;
            case DEALER_DRAW:
                tickDealerDraw();
                break;
            case SETTLEMENT:
                tickSettlement();
                break;
            case WINNER_ANIMATION:
                tickWinnerAnimation();
                break;
            case CLEARING:
                tickClearing();
                break;
            case SESSION_CLEARING:
                tickSessionClearing();
                break;
            case ROUND_END_IDLE:
                tickRoundEndIdle();
                break;
            case WAITING:
            default:
                break;
        }
    }

    /**
     * Starts a session with the roster unlocked, so more seats can join the first round during the
     * 75-tick intro.
     */
    private void beginFancyIntro() {
        phase = Phase.FANCY_INTRO;
        phaseTicker = FANCY_INTRO_DURATION_TICKS;
        roundRosterLocked = false;
        playAnimation(ANIMATION_FANCY_INTRO, false);
    }

    private void tickFancyIntro() {
        phaseTicker--;
        if (phaseTicker <= 0) {
            beginDealPrepare();
        }
    }

    /**
     * Locks the roster: from here a new seat is prepaid for the next round, and a seat that leaves
     * risks its wager.
     */
    private void beginDealPrepare() {
        phase = Phase.DEAL_PREPARE;
        phaseTicker = DEAL_PREPARE_DURATION_TICKS;
        roundRosterLocked = true;
        playAnimation(ANIMATION_DEAL_PREPARE, false);
    }

    private void tickDealPrepare() {
        phaseTicker--;
        if (phaseTicker <= 0) {
            startRound();
        }
    }

    /**
     * Sets up a session's first round by removing old card entities, clearing round state and
     * loading a freshly shuffled deck.
     */
    private void startRound() {
        clearBlackjackCardEntities();
        resetRoundOnly();
        resetAndShuffleDeck();
        // Keeps in the roster only seats that are still active and hold a current-round wager; a
        // seat that left during the intro is already gone.
        for (int slotIndex = 0; slotIndex < SLOT_COUNT; slotIndex++) {
            roundParticipants[slotIndex] = roundParticipants[slotIndex]
                    && activeSlots[slotIndex]
                    && wagerStates[slotIndex] == WagerState.CURRENT_ROUND;
        }

        phase = Phase.DEALING;
        dealingStep = 0;
        dealingTicker = 0;
        dealingCardsSpawned = false;
        beginCurrentInitialDealAction();
    }

    /** Starts the next valid deal animation; late joiners never receive the current wave. */
    private void beginCurrentInitialDealAction() {
        // Skips seats that cannot be dealt to, and if every seat is skipped the dealer's deal
        // plays at once. With only seats 0 and 2 taken, dealingStep jumps from 1 to 2, so the deal
        // goes right, left, dealer.
        while (dealingStep < SLOT_COUNT && !canDealToPlayer(dealingStep)) {
            dealingStep++;
        }

        dealingTicker = 0;
        dealingCardsSpawned = false;
        if (dealingStep < SLOT_COUNT) {
            switch (dealingStep) {
                case 0:
                    playAnimation(ANIMATION_INITIAL_DEAL_RIGHT, false);
                    break;
                case 1:
                    playAnimation(ANIMATION_INITIAL_DEAL_MID, false);
                    break;
                case 2:
                    playAnimation(ANIMATION_INITIAL_DEAL_LEFT, false);
                    break;
                default:
                    break;
            }
        } else {
            playAnimation(ANIMATION_INITIAL_DEAL_DEALER, false);
        }
        markAndSync();
    }

    /**
     * At tick 10 of the action, a seat gets both of its cards at once, or the dealer gets its two
     * cards; at tick 20 the next action begins.
     */
    private void tickDealing() {
        dealingTicker++;
        if (!dealingCardsSpawned && dealingTicker >= INITIAL_DEAL_CARD_SPAWN_TICK) {
            if (dealingStep < SLOT_COUNT) {
                if (canDealToPlayer(dealingStep)) {
                    PlayingCard firstCard = drawCard();
                    PlayingCard secondCard = drawCard();
                    playerHands[dealingStep].add(firstCard);
                    playerHands[dealingStep].add(secondCard);
                    spawnPlayerCardEntity(dealingStep, firstCard, 0);
                    spawnPlayerCardEntity(dealingStep, secondCard, 1);
                }
            } else {
                PlayingCard dealerUpCard = drawCard();
                PlayingCard dealerHoleCard = drawCard();
                dealerHand.add(dealerUpCard);
                dealerHand.add(dealerHoleCard);
                // The hole card is dealt face-down.
                spawnDealerCardEntity(dealerUpCard, 0, true);
                spawnDealerCardEntity(dealerHoleCard, 1, false);
            }
            dealingCardsSpawned = true;
            markAndSync();
        }

        if (dealingTicker < INITIAL_DEAL_ACTION_DURATION_TICKS) {
            return;
        }

        // After the dealer's action (dealingStep equal to SLOT_COUNT) the initial deal is complete
        // and the magic card animation follows.
        if (dealingStep < SLOT_COUNT) {
            dealingStep++;
            beginCurrentInitialDealAction();
        } else {
            beginMagicCardToDeck();
        }
    }

    private void beginMagicCardToDeck() {
        phase = Phase.MAGIC_CARD_TO_DECK;
        phaseTicker = MAGIC_CARD_TO_DECK_DURATION_TICKS;
        playAnimation(ANIMATION_MAGIC_CARD_TO_DECK, false);
    }

    /**
     * A seat is dealt to only if it is active, in this round's roster, holds a current-round wager
     * and has not forfeited.
     */
    private boolean canDealToPlayer(int slotIndex) {
        return isValidSlot(slotIndex)
                && roundParticipants[slotIndex]
                && activeSlots[slotIndex]
                && wagerStates[slotIndex] == WagerState.CURRENT_ROUND
                && !playerForfeited[slotIndex];
    }

    private void tickMagicCardToDeck() {
        phaseTicker--;
        if (phaseTicker <= 0) {
            beginPlayerTurns();
        }
    }

    /** Starts the following round straight from the deck after the end-of-round idle. */
    private void startNextRoundFromDeck() {
        // A table left empty during the idle goes to session clearing instead of dealing.
        if (getActiveSlotCount() <= 0) {
            beginSessionClearing();
            return;
        }

        resetRoundOnly();
        resetAndShuffleDeck();
        for (int slotIndex = 0; slotIndex < SLOT_COUNT; slotIndex++) {
            // Only seats holding a current-round wager take part.
            roundParticipants[slotIndex] = activeSlots[slotIndex]
                    && wagerStates[slotIndex] == WagerState.CURRENT_ROUND;
        }
        // If no active seat holds a current-round wager, there is nothing to deal and the session
        // ends.
        if (getRoundParticipantCount() <= 0) {
            beginSessionClearing();
            return;
        }

        // The roster locks at once, because a follow-on round has no intro during which seats
        // could still join it.
        phase = Phase.NEXT_ROUND_DEALING;
        roundRosterLocked = true;
        nextRoundDealPass = 0;
        nextRoundDealTarget = 0;
        nextRoundDealTicker = 0;
        nextRoundDealCardSpawned = false;
        beginCurrentNextRoundDealAction();
    }

    /** Deals two passes of single cards: right, mid, left, dealer, then right, mid, left, dealer. */
    private void beginCurrentNextRoundDealAction() {
        // Skips seats outside the roster or forfeited; once the target passes seat 2, the dealer
        // card animation plays instead.
        while (nextRoundDealTarget < SLOT_COUNT
                && (!roundParticipants[nextRoundDealTarget] || playerForfeited[nextRoundDealTarget])) {
            nextRoundDealTarget++;
        }

        nextRoundDealTicker = 0;
        nextRoundDealCardSpawned = false;
        if (nextRoundDealTarget < SLOT_COUNT) {
            playDeckCardAnimationForSlot(nextRoundDealTarget);
        } else {
            playAnimation(ANIMATION_CARD_DEALER, false);
        }
        markAndSync();
    }

    /**
     * Deals one card per action at tick 25; the dealer's pass-0 card is face up and its pass-1
     * card face down, giving the same up card and hole card as the initial deal.
     */
    private void tickNextRoundDealing() {
        nextRoundDealTicker++;
        if (!nextRoundDealCardSpawned && nextRoundDealTicker >= CARD_DRAW_SPAWN_TICK) {
            if (nextRoundDealTarget < SLOT_COUNT) {
                int slotIndex = nextRoundDealTarget;
                if (roundParticipants[slotIndex] && !playerForfeited[slotIndex]) {
                    PlayingCard card = drawCard();
                    playerHands[slotIndex].add(card);
                    spawnPlayerCardEntity(slotIndex, card, playerHands[slotIndex].size() - 1);
                }
            } else {
                PlayingCard card = drawCard();
                int cardIndex = dealerHand.size();
                dealerHand.add(card);
                spawnDealerCardEntity(card, cardIndex, nextRoundDealPass == 0);
            }
            nextRoundDealCardSpawned = true;
            markAndSync();
        }

        if (nextRoundDealTicker < CARD_DRAW_ACTION_DURATION_TICKS) {
            return;
        }

        // Advances through the seats, then from the dealer to pass 1, and after the dealer's
        // pass-1 card hands over to player turns.
        if (nextRoundDealTarget < SLOT_COUNT) {
            nextRoundDealTarget++;
            beginCurrentNextRoundDealAction();
            return;
        }

        if (nextRoundDealPass == 0) {
            nextRoundDealPass = 1;
            nextRoundDealTarget = 0;
            beginCurrentNextRoundDealAction();
            return;
        }

        nextRoundDealTicker = 0;
        nextRoundDealCardSpawned = false;
        beginPlayerTurns();
    }

    /**
     * Maps seats 0, 1 and 2 to the right, mid and left deck-to-seat animations; any other index
     * falls back to the looping deck idle.
     */
    private void playDeckCardAnimationForSlot(int slotIndex) {
        switch (slotIndex) {
            case 0:
                playAnimation(ANIMATION_CARD_RIGHT, false);
                break;
            case 1:
                playAnimation(ANIMATION_CARD_MID, false);
                break;
            case 2:
                playAnimation(ANIMATION_CARD_LEFT, false);
                break;
            default:
                playAnimation(ANIMATION_IDLE_LOOP_WITH_DECK, true);
                break;
        }
    }

    private void beginPlayerTurns() {
        phase = Phase.PLAYER_TURNS;
        currentTurnSlot = -1;

        // A two-card 21 stands automatically; settlement pays it the same two chips as any other
        // win.
        for (int slotIndex = 0; slotIndex < SLOT_COUNT; slotIndex++) {
            if (roundParticipants[slotIndex] && calculateHandValue(playerHands[slotIndex]) == 21) {
                playerStood[slotIndex] = true;
            }
        }

        // The search starts after -1, so seat 0 is checked first; with no playable seat the dealer
        // plays at once.
        currentTurnSlot = findNextPlayableSlot(-1);
        if (currentTurnSlot < 0) {
            beginDealerTurn();
            return;
        }
        playAnimation(ANIMATION_IDLE_LOOP_WITH_DECK, true);
        notifyCurrentPlayer();
        markAndSync();
    }

    /**
     * Moves to the next seat after currentTurnSlot that can still act, or to the dealer when none
     * is left.
     */
    private void advanceTurn() {
        int next = findNextPlayableSlot(currentTurnSlot);
        if (next < 0) {
            beginDealerTurn();
        } else {
            phase = Phase.PLAYER_TURNS;
            currentTurnSlot = next;
            playAnimation(ANIMATION_IDLE_LOOP_WITH_DECK, true);
            notifyCurrentPlayer();
            markAndSync();
        }
    }

    /**
     * Checks the seats after afterSlot in wrap-around order, so afterSlot 1 tries 2, 0, then 1;
     * adding SLOT_COUNT keeps the index non-negative, so -1 tries 0, 1, 2.
     */
    private int findNextPlayableSlot(int afterSlot) {
        for (int offset = 1; offset <= SLOT_COUNT; offset++) {
            int slotIndex = (afterSlot + offset + SLOT_COUNT) % SLOT_COUNT;
            if (roundParticipants[slotIndex]
                    && !playerStood[slotIndex]
                    && !playerBusted[slotIndex]
                    && !playerForfeited[slotIndex]) {
                return slotIndex;
            }
        }
        return -1;
    }

    /**
     * Turns the dealer's face-down card entity over before the dealer starts drawing.
     */
    private void beginDealerTurn() {
        phase = Phase.DEALER_TURN;
        currentTurnSlot = -1;
        revealDealerHoleCard();
        // The table stays on loop2; the hole-card flip is only a card-entity update.
        playAnimation(ANIMATION_IDLE_LOOP_WITH_DECK, true);
        markAndSync();
    }

    /**
     * Runs on the tick after the dealer turn begins: the dealer draws below 17 and stands from 17
     * up, soft or hard, and draws even when every player has busted or forfeited.
     */
    private void tickDealerTurn() {
        int dealerValue = calculateHandValue(dealerHand);
        if (dealerValue < 17) {
            beginDealerDraw();
        } else {
            settleRound();
        }
    }

    private void beginDealerDraw() {
        phase = Phase.DEALER_DRAW;
        cardActionTicker = 0;
        cardActionSpawned = false;
        playAnimation(ANIMATION_CARD_DEALER, false);
    }

    /**
     * Each dealer draw is a full 26-tick action with a face-up card at tick 25; further actions
     * follow until the hand scores at least 17.
     */
    private void tickDealerDraw() {
        cardActionTicker++;
        if (!cardActionSpawned && cardActionTicker >= CARD_DRAW_SPAWN_TICK) {
            PlayingCard card = drawCard();
            dealerHand.add(card);
            spawnDealerCardEntity(card, dealerHand.size() - 1, true);
            cardActionSpawned = true;
            markAndSync();
        }

        if (cardActionTicker < CARD_DRAW_ACTION_DURATION_TICKS) {
            return;
        }

        cardActionTicker = 0;
        cardActionSpawned = false;
        if (calculateHandValue(dealerHand) < 17) {
            beginDealerDraw();
        } else {
            settleRound();
        }
    }

    /**
     * Starts the 100-tick pause before payouts; clearing roundSettlementApplied lets
     * applyRoundSettlement pay once for this round.
     */
    private void settleRound() {
        phase = Phase.SETTLEMENT;
        settlementTicker = SETTLEMENT_DURATION_TICKS;
        roundSettlementApplied = false;
        playAnimation(ANIMATION_IDLE_LOOP_WITH_DECK, true);
        markAndSync();
    }

    private void tickSettlement() {
        settlementTicker--;
        if (settlementTicker <= 0) {
            beginWinnerAnimations();
        }
    }

    /**
     * Pays out first, then plays the winner animations seat by seat; with no winner the table
     * clears right away.
     */
    private void beginWinnerAnimations() {
        applyRoundSettlement();
        winnerAnimationSlot = findNextWinnerSlot(-1);
        if (winnerAnimationSlot < 0) {
            beginClearing();
            return;
        }

        phase = Phase.WINNER_ANIMATION;
        winnerAnimationTicker = WINNER_ANIMATION_DURATION_TICKS;
        playWinnerAnimation(winnerAnimationSlot);
        markAndSync();
    }

    /**
     * Scores each roster seat against the dealer, checking forfeit, then bust, then the
     * comparison, where a dealer bust makes every standing hand a win. For example, player 18
     * against dealer 18 is a push, and against dealer 23 it is a win.
     */
    private void applyRoundSettlement() {
        if (roundSettlementApplied) {
            return;
        }

        Arrays.fill(roundWinners, false);
        Arrays.fill(roundResults, RoundResult.NONE);
        int dealerValue = calculateHandValue(dealerHand);
        boolean dealerBusted = dealerValue > 21;
        for (int slotIndex = 0; slotIndex < SLOT_COUNT; slotIndex++) {
            if (!roundParticipants[slotIndex]) {
                continue;
            }

            RoundResult result;
            if (playerForfeited[slotIndex]) {
                result = RoundResult.FORFEIT;
            } else if (playerBusted[slotIndex]) {
                result = RoundResult.LOSS;
            } else {
                int playerValue = calculateHandValue(playerHands[slotIndex]);
                if (dealerBusted || playerValue > dealerValue) {
                    result = RoundResult.WIN;
                } else if (playerValue == dealerValue) {
                    result = RoundResult.PUSH;
                } else {
                    result = RoundResult.LOSS;
                }
            }

            roundResults[slotIndex] = result;
            // Only a win is "the winner" in winner animations; a push must not look celebratory.
            roundWinners[slotIndex] = result == RoundResult.WIN;

            // Results are recorded for every roster seat, but chips go only to seats still active
            // with a current-round wager; a forfeited seat has already been freed, so it gets
            // FORFEIT and nothing.
            if (!activeSlots[slotIndex] || wagerStates[slotIndex] != WagerState.CURRENT_ROUND) {
                continue;
            }
            ServerPlayerEntity player = getServerPlayer(slotIndex);
            // The stake was taken at seat time, so a win returns two chips of the same kind and a
            // push returns one; a loss returns none.
            if (result == RoundResult.WIN) {
                giveChipPayout(slotIndex, player, 2);
            } else if (result == RoundResult.PUSH) {
                giveChipPayout(slotIndex, player, 1);
            }
        }
        roundSettlementApplied = true;
        markAndSync();
    }

    /**
     * Builds count copies of the seat's chip template and hands them to ChipDelivery.give; an
     * empty template or a count of zero pays nothing.
     */
    private void giveChipPayout(int slotIndex, @Nullable ServerPlayerEntity player, int count) {
        if (!isValidSlot(slotIndex) || count <= 0 || sessionBetStacks[slotIndex].func_190926_b()) {
            return;
        }
        ItemStack payout = sessionBetStacks[slotIndex].func_77946_l();
        payout.func_190920_e(count);
        if (player == null) {
            return;
        }
        ChipDelivery.give(player, payout);
    }

    /**
     * Searches forward only from afterSlot + 1, so winners play in seat order 0, 1, 2 without
     * wrapping and each winner is shown once.
     */
    private int findNextWinnerSlot(int afterSlot) {
        for (int slotIndex = afterSlot + 1; slotIndex < SLOT_COUNT; slotIndex++) {
            if (roundWinners[slotIndex]) {
                return slotIndex;
            }
        }
        return -1;
    }

    /**
     * Seats 0, 1 and 2 use the right, mid and left winner animations; any other index ends the
     * animations and clears the table.
     */
    private void playWinnerAnimation(int slotIndex) {
        switch (slotIndex) {
            case 0:
                playAnimation(ANIMATION_WINNER_RIGHT, false);
                break;
            case 1:
                playAnimation(ANIMATION_WINNER_MID, false);
                break;
            case 2:
                playAnimation(ANIMATION_WINNER_LEFT, false);
                break;
            default:
                beginClearing();
                break;
        }
    }

    /**
     * After 35 ticks the next winner's animation starts, or clearing begins once no winner is
     * left.
     */
    private void tickWinnerAnimation() {
        winnerAnimationTicker--;
        if (winnerAnimationTicker > 0) {
            return;
        }

        winnerAnimationSlot = findNextWinnerSlot(winnerAnimationSlot);
        if (winnerAnimationSlot < 0) {
            beginClearing();
        } else {
            winnerAnimationTicker = WINNER_ANIMATION_DURATION_TICKS;
            playWinnerAnimation(winnerAnimationSlot);
            markAndSync();
        }
    }

    /**
     * Every fifth tick each occupied seat is checked: a player who is offline, dead, in another
     * world, or more than 2 blocks (squared distance over 4) from the seat anchor counts as
     * leaving. Skipped during session clearing.
     */
    private void checkPlayersStillPresent() {
        if (phase == Phase.SESSION_CLEARING) {
            return;
        }
        leaveCheckTicker++;
        if (leaveCheckTicker < LEAVE_CHECK_INTERVAL) {
            return;
        }
        leaveCheckTicker = 0;

        // The tick returns early for a client world, so this cast expects the server world.
        ServerWorld serverWorld = (ServerWorld) field_145850_b;
        for (int slotIndex = 0; slotIndex < SLOT_COUNT; slotIndex++) {
            if (!activeSlots[slotIndex]) {
                continue;
            }
            UUID playerUuid = slotPlayers[slotIndex];
            ServerPlayerEntity player = playerUuid == null
                    ? null : serverWorld.func_73046_m().func_184103_al().func_177451_a(playerUuid);
            boolean leftTable = player == null
                    || !player.func_70089_S()
                    || player.field_70170_p != serverWorld;
            if (!leftTable) {
                Vector3d slotAnchor = getSlotAnchor(slotIndex);
                leftTable = slotAnchor != null && player.func_70092_e(slotAnchor.field_72450_a, slotAnchor.field_72448_b,
                        slotAnchor.field_72449_c) > MAX_SLOT_DISTANCE_SQUARED;
            }
            // A leaver is handled and synced immediately; once the last seat is freed, session
            // clearing starts and the loop stops.
            if (leftTable) {
                handleSlotDeparture(slotIndex, player);
                markAndSync();
                if (player != null) {
                    clearClientSession(player);
                }
                if (getActiveSlotCount() == 0) {
                    beginSessionClearing();
                    return;
                }
            }
        }
    }

    /**
     * Phases from deal preparation through settlement, during which a current-round wager is
     * committed and leaving forfeits it; waiting, intro, winner animations, clearing, session
     * clearing and idle are not at risk.
     */
    private static boolean isWagerAtRiskPhase(@Nonnull Phase phase) {
        switch (phase) {
            case DEAL_PREPARE:
            case DEALING:
            case NEXT_ROUND_DEALING:
            case MAGIC_CARD_TO_DECK:
            case PLAYER_TURNS:
            case PLAYER_HIT:
            case DEALER_TURN:
            case DEALER_DRAW:
            case SETTLEMENT:
                return true;
            default:
                return false;
        }
    }

    /** Refund only before the wager is committed to a round; settlement owns payout later. */
    private void handleSlotDeparture(int slotIndex, @Nullable ServerPlayerEntity player) {
        if (!isValidSlot(slotIndex) || !activeSlots[slotIndex]) {
            return;
        }

        // Three outcomes follow. A prepaid chip, or a current wager left before the roster locks
        // or during the idle after a new chip was taken, is refunded. A roster seat that leaves
        // during play forfeits. Anything else, such as leaving during winner animations after
        // payout, frees the seat without a refund.
        boolean prepaidCandidate = wagerStates[slotIndex] == WagerState.NEXT_ROUND_PREPAID;
        boolean wagerNotYetAtRisk = wagerStates[slotIndex] == WagerState.CURRENT_ROUND
                && !isWagerAtRiskPhase(phase)
                && !roundSettlementApplied
                && (phase == Phase.WAITING || phase == Phase.FANCY_INTRO || phase == Phase.ROUND_END_IDLE);
        if (prepaidCandidate || wagerNotYetAtRisk) {
            refundReservedWager(slotIndex, player);
            clearOccupiedSlot(slotIndex);
        } else if (roundParticipants[slotIndex]
                && wagerStates[slotIndex] == WagerState.CURRENT_ROUND
                && isWagerAtRiskPhase(phase)
                && !roundSettlementApplied) {
            forfeitSlot(slotIndex);
        } else {
            clearOccupiedSlot(slotIndex);
        }
    }

    /**
     * Returns all unsettled wagers when the table is broken, then clears every seat, card and chip.
     * Offline players' refunds are dropped at their seats.
     */
    public void releaseStakesOnBreak() {
        // Runs once per table on the server; the removing flag also stops the tick from changing
        // state while the block goes away.
        if (field_145850_b == null || field_145850_b.field_72995_K || removing) {
            return;
        }
        removing = true;
        // Players are resolved while slotPlayers still holds their UUIDs, so each seat's refund
        // goes to the player who paid it.
        ServerPlayerEntity[] players = new ServerPlayerEntity[SLOT_COUNT];
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            players[slot] = getServerPlayer(slot);
        }
        // Refunds are taken in one pass that also empties every wager, so no wager can be refunded
        // twice.
        ItemStack[] refunds = takeBreakRefunds();
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            if (players[slot] != null) {
                clearClientSession(players[slot]);
            }
            if (refunds[slot].func_190926_b()) {
                continue;
            }
            if (players[slot] != null) {
                ChipDelivery.give(players[slot], refunds[slot]);
            } else {
                dropChipAtSlot(slot, refunds[slot]);
            }
        }
        // Removes every card and chip entity and resets seats, round state and the shoe, leaving a
        // WAITING table with no seats.
        clearBlackjackCardEntities();
        clearBlackjackChipEntities();
        Arrays.fill(activeSlots, false);
        Arrays.fill(roundParticipants, false);
        Arrays.fill(slotPlayers, null);
        resetRoundOnly();
        remainingCards.clear();
        phase = Phase.WAITING;
        phaseTicker = 0;
        roundRosterLocked = false;
        func_70296_d();
    }

    /**
     * Takes one chip back from every seat whose wager is prepaid, or current and not yet settled,
     * and empties all wager state; a settled current-round wager yields nothing because its payout
     * already happened.
     */
    private ItemStack[] takeBreakRefunds() {
        ItemStack[] refunds = new ItemStack[SLOT_COUNT];
        Arrays.fill(refunds, ItemStack.field_190927_a);
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            if (wagerStates[slot] == WagerState.NEXT_ROUND_PREPAID
                    || (wagerStates[slot] == WagerState.CURRENT_ROUND && !roundSettlementApplied)) {
                refunds[slot] = sessionBetStacks[slot].func_77946_l();
                if (!refunds[slot].func_190926_b()) {
                    refunds[slot].func_190920_e(1);
                }
            }
            sessionBetStacks[slot] = ItemStack.field_190927_a;
            wagerStates[slot] = WagerState.NONE;
        }
        return refunds;
    }

    // Returns the locked chip to the player, or drops it at the seat when the player is offline.
    private void refundReservedWager(int slotIndex, @Nullable ServerPlayerEntity player) {
        // Does nothing for an empty template, so a seat without a stored wager is never refunded.
        if (!isValidSlot(slotIndex) || sessionBetStacks[slotIndex].func_190926_b()) {
            return;
        }
        // The refund is always a single chip, matching the one chip taken when the seat was taken
        // or renewed.
        ItemStack refund = sessionBetStacks[slotIndex].func_77946_l();
        refund.func_190920_e(1);
        if (player != null) {
            ChipDelivery.give(player, refund);
        } else {
            dropChipAtSlot(slotIndex, refund);
        }
    }

    /**
     * Frees the seat and its chip entity and clears its round state without refunding; callers
     * refund first when a refund is due.
     */
    private void clearOccupiedSlot(int slotIndex) {
        if (!isValidSlot(slotIndex)) {
            return;
        }
        removeBlackjackChipEntity(slotIndex);
        activeSlots[slotIndex] = false;
        slotPlayers[slotIndex] = null;
        roundParticipants[slotIndex] = false;
        sessionBetStacks[slotIndex] = ItemStack.field_190927_a;
        wagerStates[slotIndex] = WagerState.NONE;
        roundResults[slotIndex] = RoundResult.NONE;
        resetPlayerRoundState(slotIndex);
    }

    /**
     * A seated player who leaves during a wager-risk phase loses that round.
     * If it was their turn, play moves on to the next player or the dealer.
     */
    private void forfeitSlot(int slotIndex) {
        // The seat is freed at once (chip entity, player and wager gone) but stays in
        // roundParticipants, so settlement still records FORFEIT for it.
        if (!isValidSlot(slotIndex) || !activeSlots[slotIndex] || playerForfeited[slotIndex]) {
            return;
        }
        removeBlackjackChipEntity(slotIndex);
        activeSlots[slotIndex] = false;
        slotPlayers[slotIndex] = null;
        sessionBetStacks[slotIndex] = ItemStack.field_190927_a;
        wagerStates[slotIndex] = WagerState.NONE;
        roundResults[slotIndex] = RoundResult.FORFEIT;
        playerForfeited[slotIndex] = true;
        playerStood[slotIndex] = true;
        roundWinners[slotIndex] = false;
        // Only a forfeit during the seat's own turn moves play on; in other phases the forfeited
        // flag makes the deal and the turn search skip the seat.
        if (phase == Phase.PLAYER_TURNS && currentTurnSlot == slotIndex) {
            advanceTurn();
        }
        markAndSync();
    }

    /**
     * Plays the 40-tick round clear animation before card entities are removed and wagers renewed.
     */
    private void beginClearing() {
        phase = Phase.CLEARING;
        phaseTicker = CLEAR_TABLE_DURATION_TICKS;
        playAnimation(ANIMATION_CLEAR_ROUND, false);
        markAndSync();
    }

    private void tickClearing() {
        phaseTicker--;
        if (phaseTicker <= 0) {
            finishClearing();
        }
    }

    /**
     * Removes the cards, renews or releases every seat's wager, and resets all per-round counters;
     * wagers are renewed before the check for remaining seats, so a seat released for lacking a
     * chip can end the session.
     */
    private void finishClearing() {
        clearBlackjackCardEntities();
        prepareWagersForNextRound();
        dealerHand.clear();
        currentTurnSlot = -1;
        dealerActionTicker = 0;
        settlementTicker = 0;
        dealingTicker = 0;
        dealingStep = 0;
        dealingCardsSpawned = false;
        nextRoundDealPass = 0;
        nextRoundDealTarget = 0;
        nextRoundDealTicker = 0;
        nextRoundDealCardSpawned = false;
        cardActionTicker = 0;
        cardActionSpawned = false;
        pendingPlayerHitSlot = -1;
        winnerAnimationSlot = -1;
        winnerAnimationTicker = 0;
        Arrays.fill(roundWinners, false);
        Arrays.fill(roundResults, RoundResult.NONE);
        roundSettlementApplied = false;
        roundRosterLocked = false;

        // Seats that kept their place go to the idle between rounds; if none remain, the session
        // clears.
        if (getActiveSlotCount() > 0) {
            beginRoundEndIdle();
        } else {
            beginSessionClearing();
        }
    }

    /** Prepaid seats join the next round; other seats pay another matching chip or are released. */
    private void prepareWagersForNextRound() {
        // Each seat's hand and flags are cleared first, whether it stays, is promoted or is
        // released.
        for (int slotIndex = 0; slotIndex < SLOT_COUNT; slotIndex++) {
            resetPlayerRoundState(slotIndex);
            if (!activeSlots[slotIndex]) {
                roundParticipants[slotIndex] = false;
                continue;
            }

            // A prepaid seat becomes a normal current-round seat and keeps the chip it already
            // paid.
            if (wagerStates[slotIndex] == WagerState.NEXT_ROUND_PREPAID) {
                wagerStates[slotIndex] = WagerState.CURRENT_ROUND;
                roundParticipants[slotIndex] = true;
                ensureBlackjackChipEntity(slotIndex);
                continue;
            }

            // Other seats have had their wager settled, so the old chip entity goes and a new
            // matching chip is taken from the inventory; a seat that bet a CHIP_5 and still holds
            // one loses one and plays on.
            removeBlackjackChipEntity(slotIndex);
            ServerPlayerEntity player = getServerPlayer(slotIndex);
            if (wagerStates[slotIndex] == WagerState.CURRENT_ROUND
                    && player != null
                    && consumeMatchingChip(player, sessionBetStacks[slotIndex])) {
                roundParticipants[slotIndex] = true;
                spawnBlackjackChipEntity(slotIndex);
            } else {
                // An offline player, or one without a matching chip, loses the seat and gets a
                // session-clear packet; nothing is refunded because the last wager was already
                // settled.
                if (player != null) {
                    clearClientSession(player);
                }
                activeSlots[slotIndex] = false;
                slotPlayers[slotIndex] = null;
                roundParticipants[slotIndex] = false;
                sessionBetStacks[slotIndex] = ItemStack.field_190927_a;
                wagerStates[slotIndex] = WagerState.NONE;
            }
        }
    }

    /**
     * Scans inventory slots in index order and removes one item from the first stack holding the
     * same chip item; returns false when no stack matches.
     */
    private boolean consumeMatchingChip(@Nonnull ServerPlayerEntity player, @Nonnull ItemStack wagerTemplate) {
        if (!isValidBlackjackChip(wagerTemplate)) {
            return false;
        }
        for (int inventorySlot = 0; inventorySlot < player.field_71071_by.func_70302_i_(); inventorySlot++) {
            ItemStack stack = player.field_71071_by.func_70301_a(inventorySlot);
            if (!stack.func_190926_b() && isSameChipDenomination(stack, wagerTemplate)) {
                stack.func_190918_g(1);
                player.field_71071_by.func_70296_d();
                return true;
            }
        }
        return false;
    }

    /**
     * A 33-tick pause between rounds, during which seats may join the next round or leave with a
     * refund.
     */
    private void beginRoundEndIdle() {
        phase = Phase.ROUND_END_IDLE;
        phaseTicker = ROUND_END_IDLE_DURATION_TICKS;
        playAnimation(ANIMATION_IDLE_LOOP_WITH_DECK, true);
        markAndSync();
    }

    private void tickRoundEndIdle() {
        phaseTicker--;
        if (phaseTicker > 0) {
            return;
        }
        if (getActiveSlotCount() > 0) {
            startNextRoundFromDeck();
        } else {
            beginSessionClearing();
        }
    }

    /**
     * A second call while the table is already clearing does not restart the 40-tick countdown.
     */
    private void beginSessionClearing() {
        if (phase == Phase.SESSION_CLEARING) {
            return;
        }
        phase = Phase.SESSION_CLEARING;
        phaseTicker = CLEAR_TABLE_DURATION_TICKS;
        currentTurnSlot = -1;
        playAnimation(ANIMATION_CLEAR_SESSION, false);
        markAndSync();
    }

    private void tickSessionClearing() {
        phaseTicker--;
        if (phaseTicker <= 0) {
            finishSessionClearing();
        }
    }

    /**
     * Removes every card and chip entity and wipes all seats, hands and the shoe, then goes back
     * to the idle animation; no refunds are made here.
     */
    private void finishSessionClearing() {
        clearBlackjackCardEntities();
        clearBlackjackChipEntities();
        for (int slotIndex = 0; slotIndex < SLOT_COUNT; slotIndex++) {
            activeSlots[slotIndex] = false;
            roundParticipants[slotIndex] = false;
            slotPlayers[slotIndex] = null;
            sessionBetStacks[slotIndex] = ItemStack.field_190927_a;
            wagerStates[slotIndex] = WagerState.NONE;
            roundResults[slotIndex] = RoundResult.NONE;
            resetPlayerRoundState(slotIndex);
        }
        dealerHand.clear();
        remainingCards.clear();
        roundSettlementApplied = false;
        returnToWaiting();
        markAndSync();
    }

    private void returnToWaiting() {
        // The idle phase itself is WAITING; a successful join invokes beginFancyIntro immediately.
        phase = Phase.WAITING;
        // Resets every round counter but leaves seats, wagers and hands alone; callers clear those
        // themselves when needed.
        phaseTicker = 0;
        currentTurnSlot = -1;
        dealerActionTicker = 0;
        settlementTicker = 0;
        dealingTicker = 0;
        dealingStep = 0;
        dealingCardsSpawned = false;
        nextRoundDealPass = 0;
        nextRoundDealTarget = 0;
        nextRoundDealTicker = 0;
        nextRoundDealCardSpawned = false;
        cardActionTicker = 0;
        cardActionSpawned = false;
        pendingPlayerHitSlot = -1;
        winnerAnimationSlot = -1;
        winnerAnimationTicker = 0;
        Arrays.fill(roundWinners, false);
        Arrays.fill(roundResults, RoundResult.NONE);
        roundSettlementApplied = false;
        roundRosterLocked = false;
        playAnimation(ANIMATION_IDLE_LOOP, true);
    }

    /**
     * Removes every card entity in the search box whose stored table position is this block,
     * leaving cards of other tables alone.
     */
    public void clearBlackjackCardEntities() {
        if (field_145850_b == null || field_145850_b.field_72995_K) {
            return;
        }
        AxisAlignedBB searchArea = new AxisAlignedBB(field_174879_c).func_186662_g(CARD_SEARCH_RADIUS);
        field_145850_b.func_175647_a(PlayingCardEntity.class, searchArea,
                        card -> card.belongsToBlackjackTable(field_174879_c))
                .forEach(Entity::func_70106_y);
    }

    /**
     * Removes every chip entity in the search box that belongs to this table, whichever seat it is
     * for.
     */
    public void clearBlackjackChipEntities() {
        if (field_145850_b == null || field_145850_b.field_72995_K) {
            return;
        }
        AxisAlignedBB searchArea = new AxisAlignedBB(field_174879_c).func_186662_g(CHIP_SEARCH_RADIUS);
        field_145850_b.func_175647_a(BlackjackChipEntity.class, searchArea,
                        chip -> chip.belongsToBlackjackTable(field_174879_c))
                .forEach(Entity::func_70106_y);
    }

    /**
     * Removes only this seat's chip entities, matched by table position and seat index.
     */
    private void removeBlackjackChipEntity(int slotIndex) {
        if (field_145850_b == null || field_145850_b.field_72995_K || !isValidSlot(slotIndex)) {
            return;
        }
        AxisAlignedBB searchArea = new AxisAlignedBB(field_174879_c).func_186662_g(CHIP_SEARCH_RADIUS);
        field_145850_b.func_175647_a(BlackjackChipEntity.class, searchArea,
                        chip -> chip.belongsToBlackjackTable(field_174879_c)
                                && chip.getBlackjackSlotIndex() == slotIndex)
                .forEach(Entity::func_70106_y);
    }

    /**
     * Reports whether a chip entity for this seat exists; on a client world it always reports
     * none.
     */
    private boolean hasBlackjackChipEntity(int slotIndex) {
        if (field_145850_b == null || field_145850_b.field_72995_K || !isValidSlot(slotIndex)) {
            return false;
        }
        AxisAlignedBB searchArea = new AxisAlignedBB(field_174879_c).func_186662_g(CHIP_SEARCH_RADIUS);
        return !field_145850_b.func_175647_a(BlackjackChipEntity.class, searchArea,
                        chip -> chip.belongsToBlackjackTable(field_174879_c)
                                && chip.getBlackjackSlotIndex() == slotIndex)
                .isEmpty();
    }

    /** Respawns the slot's chip entity if it is missing. */
    private void ensureBlackjackChipEntity(int slotIndex) {
        if (!hasBlackjackChipEntity(slotIndex)) {
            spawnBlackjackChipEntity(slotIndex);
        }
    }

    /**
     * Every 20 ticks makes each seat's chip entity match its wager: present for an occupied seat
     * with a wager, absent otherwise; skipped during session clearing, whose end removes all chips
     * anyway.
     */
    private void tickWagerChipEntities() {
        if (phase == Phase.SESSION_CLEARING) {
            return;
        }
        chipEntityCheckTicker++;
        if (chipEntityCheckTicker < CHIP_ENTITY_CHECK_INTERVAL) {
            return;
        }
        chipEntityCheckTicker = 0;

        for (int slotIndex = 0; slotIndex < SLOT_COUNT; slotIndex++) {
            boolean shouldExist = activeSlots[slotIndex]
                    && wagerStates[slotIndex] != WagerState.NONE
                    && !sessionBetStacks[slotIndex].func_190926_b();
            if (shouldExist) {
                ensureBlackjackChipEntity(slotIndex);
            } else {
                removeBlackjackChipEntity(slotIndex);
            }
        }
    }

    /**
     * Any existing chip for the seat is removed first, so a respawn never leaves two; nothing
     * spawns when the seat has no wager.
     */
    private void spawnBlackjackChipEntity(int slotIndex) {
        if (field_145850_b == null || field_145850_b.field_72995_K || !isValidSlot(slotIndex)
                || sessionBetStacks[slotIndex].func_190926_b()) {
            return;
        }

        removeBlackjackChipEntity(slotIndex);
        // When the entity cannot be created and is null, no chip appears now; the 20-tick repair
        // tries again later.
        BlackjackChipEntity chipEntity = ModEntityTypes.BLACKJACK_CHIP.get().func_200721_a(field_145850_b);
        if (chipEntity == null) {
            return;
        }

        ItemStack chipStack = sessionBetStacks[slotIndex].func_77946_l();
        chipStack.func_190920_e(1);
        chipEntity.setChipStack(chipStack);
        chipEntity.setBlackjackSource(field_174879_c, slotIndex);

        Vector3d position = getChipPosition(slotIndex);
        chipEntity.func_70107_b(position.field_72450_a, position.field_72448_b, position.field_72449_c);
        Direction facing = func_195044_w().func_177229_b(BlackjackTableBlock.FACING);
        // The chip's rotation comes from the table's facing and is written to both rotation
        // fields.
        chipEntity.field_70177_z = facing.func_185119_l();
        chipEntity.field_70126_B = chipEntity.field_70177_z;
        field_145850_b.func_217376_c(chipEntity);
    }

    /** Places the visible wager on the table in front of the seat. */
    @Nonnull
    private Vector3d getChipPosition(int slotIndex) {
        // Places the chip at the centre moved -1, 0 or +1 along the right axis for seats 0, 1 and
        // 2, 0.72 blocks along facing and 0.92 above the block base.
        Direction facing = func_195044_w().func_177229_b(BlackjackTableBlock.FACING);
        Direction right = facing.func_176746_e();
        double localX = slotIndex - 1.0D;
        double localZ = 0.72D;
        double x = field_174879_c.func_177958_n() + 0.5D + right.func_82601_c() * localX + facing.func_82601_c() * localZ;
        double y = field_174879_c.func_177956_o() + 0.92D;
        double z = field_174879_c.func_177952_p() + 0.5D + right.func_82599_e() * localX + facing.func_82599_e() * localZ;
        return new Vector3d(x, y, z);
    }

    /**
     * Drops the refund as an item 0.15 blocks above the seat's chip spot; it is used when the
     * owner is offline.
     */
    private void dropChipAtSlot(int slotIndex, @Nonnull ItemStack stack) {
        if (field_145850_b == null || field_145850_b.field_72995_K || stack.func_190926_b()) {
            return;
        }
        Vector3d position = getChipPosition(slotIndex);
        ItemEntity itemEntity = new ItemEntity(field_145850_b, position.field_72450_a, position.field_72448_b + 0.15D,
                position.field_72449_c, stack);
        field_145850_b.func_217376_c(itemEntity);
    }

    /**
     * Only CHIP_5 and CHIP_20 items count as wagers; an empty stack never does.
     */
    public static boolean isValidBlackjackChip(@Nonnull ItemStack stack) {
        return !stack.func_190926_b()
                && (stack.func_77973_b() == ModItems.CHIP_5.get()
                || stack.func_77973_b() == ModItems.CHIP_20.get());
    }

    /**
     * Matches by item only, so any CHIP_5 stack matches a CHIP_5 wager.
     */
    private static boolean isSameChipDenomination(@Nonnull ItemStack first, @Nonnull ItemStack second) {
        return isValidBlackjackChip(first)
                && isValidBlackjackChip(second)
                && first.func_77973_b() == second.func_77973_b();
    }

    /**
     * Player cards are always face up, while each dealer card chooses its side.
     */
    private void spawnPlayerCardEntity(int slotIndex, @Nonnull PlayingCard card, int cardIndex) {
        spawnBlackjackCardEntity(card, false, slotIndex, cardIndex, true);
    }

    private void spawnDealerCardEntity(@Nonnull PlayingCard card, int cardIndex, boolean faceUp) {
        spawnBlackjackCardEntity(card, true, -1, cardIndex, faceUp);
    }

    /**
     * Creates the card entity, tags it with this table, the dealer flag, the seat and the index so
     * the searches above can find it, and places it facing like the table.
     */
    private void spawnBlackjackCardEntity(@Nonnull PlayingCard card, boolean dealerCard, int slotIndex,
                                          int cardIndex, boolean faceUp) {
        if (field_145850_b == null || field_145850_b.field_72995_K) {
            return;
        }
        // A null entity leaves that card without a visual, but the card stays in the hand list.
        PlayingCardEntity cardEntity = ModEntityTypes.PLAYING_CARD.get().func_200721_a(field_145850_b);
        if (cardEntity == null) {
            return;
        }
        cardEntity.setCard(card.getSuit(), card.getRank());
        cardEntity.setFaceUp(faceUp);
        cardEntity.setBlackjackSource(field_174879_c, dealerCard, slotIndex, cardIndex);

        Vector3d position = getCardPosition(dealerCard, slotIndex, cardIndex);
        cardEntity.func_70107_b(position.field_72450_a, position.field_72448_b, position.field_72449_c);
        Direction facing = func_195044_w().func_177229_b(BlackjackTableBlock.FACING);
        cardEntity.field_70177_z = facing.func_185119_l();
        field_145850_b.func_217376_c(cardEntity);
    }

    /** Card positions for a seat or the dealer, fanned out by card index. */
    @Nonnull
    private Vector3d getCardPosition(boolean dealerCard, int slotIndex, int cardIndex) {
        // Player hands sit 1.20 blocks along facing and dealer cards 0.37; each later card moves
        // 0.09 along the negative right axis and 0.002 up. Seat 2, card 1: localX = 1 + 0.15 -
        // 0.09 = 1.06; dealer card 2: 0.10 - 0.18 = -0.08.
        Direction facing = func_195044_w().func_177229_b(BlackjackTableBlock.FACING);
        Direction right = facing.func_176746_e();

        double localX = dealerCard ? 0.0D : slotIndex - 1.0D;
        double localZ = dealerCard ? 0.37D : 1.20D;
        double initialLeftOffset = dealerCard ? 0.10D : 0.15D;
        localX += initialLeftOffset - cardIndex * CARD_SPACING;

        double x = field_174879_c.func_177958_n() + 0.5D + right.func_82601_c() * localX + facing.func_82601_c() * localZ;
        double y = field_174879_c.func_177956_o() + 0.90D + cardIndex * 0.002D;
        double z = field_174879_c.func_177952_p() + 0.5D + right.func_82599_e() * localX + facing.func_82599_e() * localZ;
        return new Vector3d(x, y, z);
    }

    /**
     * Turns every dealer card entity of this table face up; the dealerHand list itself holds no
     * face-down flag.
     */
    private void revealDealerHoleCard() {
        if (field_145850_b == null || field_145850_b.field_72995_K) {
            return;
        }
        AxisAlignedBB searchArea = new AxisAlignedBB(field_174879_c).func_186662_g(CARD_SEARCH_RADIUS);
        field_145850_b.func_175647_a(PlayingCardEntity.class, searchArea,
                        card -> card.belongsToBlackjackTable(field_174879_c) && card.isBlackjackDealerCard())
                .forEach(card -> card.setFaceUp(true));
    }

    /**
     * Clears hands and flags for all seats and the per-round counters but keeps seats and wagers;
     * the initial-deal counters are set by startRound instead.
     */
    private void resetRoundOnly() {
        for (int slotIndex = 0; slotIndex < SLOT_COUNT; slotIndex++) {
            playerHands[slotIndex].clear();
            playerStood[slotIndex] = false;
            playerBusted[slotIndex] = false;
            playerForfeited[slotIndex] = false;
            roundResults[slotIndex] = RoundResult.NONE;
        }
        dealerHand.clear();
        currentTurnSlot = -1;
        dealerActionTicker = 0;
        settlementTicker = 0;
        nextRoundDealPass = 0;
        nextRoundDealTarget = 0;
        nextRoundDealTicker = 0;
        nextRoundDealCardSpawned = false;
        cardActionTicker = 0;
        cardActionSpawned = false;
        pendingPlayerHitSlot = -1;
        winnerAnimationSlot = -1;
        winnerAnimationTicker = 0;
        roundSettlementApplied = false;
        Arrays.fill(roundWinners, false);
    }

    /**
     * Clears one seat's hand, flags and result; seat ownership and wager stay.
     */
    private void resetPlayerRoundState(int slotIndex) {
        if (!isValidSlot(slotIndex)) {
            return;
        }
        playerHands[slotIndex].clear();
        playerStood[slotIndex] = false;
        playerBusted[slotIndex] = false;
        playerForfeited[slotIndex] = false;
        roundWinners[slotIndex] = false;
        roundResults[slotIndex] = RoundResult.NONE;
    }

    /**
     * Replaces the shoe with a new Deck shuffled by a fresh Random.
     */
    private void resetAndShuffleDeck() {
        Deck deck = new Deck();
        deck.shuffle(new Random());
        remainingCards.clear();
        remainingCards.addAll(deck.getRemainingCards());
    }

    @Nonnull
    private PlayingCard drawCard() {
        // Draws from the end of the list; an empty shoe is refilled first, so a draw always
        // returns a card.
        if (remainingCards.isEmpty()) {
            // Reshuffle a fresh deck when the shoe runs out.
            resetAndShuffleDeck();
        }
        return remainingCards.remove(remainingCards.size() - 1);
    }

    /**
     * Adds each card's blackjack value, then lowers the total by 10 per ace while it is over 21.
     * If an ace is worth 11, ace, king and five give 26 and then 16, and two aces give 22 and then
     * 12.
     */
    public static int calculateHandValue(@Nonnull List<PlayingCard> cards) {
        int total = 0;
        int aceCount = 0;
        for (PlayingCard card : cards) {
            total += card.getBlackjackValue();
            if (card.getRank() == CardRank.ACE) {
                aceCount++;
            }
        }
        while (total > 21 && aceCount > 0) {
            total -= 10;
            aceCount--;
        }
        return total;
    }

    private int getActiveSlotCount() {
        int count = 0;
        for (boolean active : activeSlots) {
            if (active) {
                count++;
            }
        }
        return count;
    }

    private int getRoundParticipantCount() {
        int count = 0;
        for (boolean participant : roundParticipants) {
            if (participant) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the first seat holding this UUID, or -1.
     */
    private int findPlayerSlot(@Nonnull UUID playerUuid) {
        for (int slotIndex = 0; slotIndex < SLOT_COUNT; slotIndex++) {
            if (playerUuid.equals(slotPlayers[slotIndex])) {
                return slotIndex;
            }
        }
        return -1;
    }

    @Nullable
    private ServerPlayerEntity getServerPlayer(int slotIndex) {
        // Returns null on a client world, for an invalid or empty seat, or when the server's
        // player list has no player with that UUID.
        if (!(field_145850_b instanceof ServerWorld) || !isValidSlot(slotIndex)) {
            return null;
        }
        UUID uuid = slotPlayers[slotIndex];
        if (uuid == null) {
            return null;
        }
        return ((ServerWorld) field_145850_b).func_73046_m().func_184103_al().func_177451_a(uuid);
    }

    /**
     * Tells the player on turn their hand and its value in chat.
     */
    private void notifyCurrentPlayer() {
        // Does nothing for an offline player or when currentTurnSlot is -1; the message lists the
        // hand followed by its value.
        ServerPlayerEntity player = getServerPlayer(currentTurnSlot);
        if (player == null) {
            return;
        }
        List<PlayingCard> hand = playerHands[currentTurnSlot];
        player.func_146105_b(new StringTextComponent("\u8f6e\u5230\u4f60\u4e86\uff1a" + getHandDisplayText(hand)
            + "\uff08" + calculateHandValue(hand) + "\u70b9\uff09"), false);
    }

    private void clearClientSession(@Nonnull ServerPlayerEntity player) {
        // Sends a clear packet for this table position to that one player only.
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), BlackjackSessionPacket.clear(field_174879_c));
    }

    @Nonnull
    private static String getCardDisplayName(@Nonnull PlayingCard card) {
        return getSuitDisplayName(card.getSuit()) + getRankDisplayName(card.getRank());
    }

    @Nonnull
    private static String getHandDisplayText(@Nonnull List<PlayingCard> cards) {
        // Joins the card names with a separator character between them and none before the first.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < cards.size(); i++) {
            if (i > 0) {
                builder.append("\u3001");
            }
            builder.append(getCardDisplayName(cards.get(i)));
        }
        return builder.toString();
    }

    @Nonnull
    private static String getSuitDisplayName(@Nonnull CardSuit suit) {
        switch (suit) {
            case SPADES: return "\u9ed1\u6843";
            case HEARTS: return "\u7ea2\u6843";
            case DIAMONDS: return "\u65b9\u5757";
            case CLUBS: return "\u6885\u82b1";
            default: return "";
        }
    }

    @Nonnull
    private static String getRankDisplayName(@Nonnull CardRank rank) {
        // Aces and face ranks print as letters; other ranks print their blackjack value, such as 7
        // for a seven.
        switch (rank) {
            case ACE: return "A";
            case JACK: return "J";
            case QUEEN: return "Q";
            case KING: return "K";
            default: return String.valueOf(rank.getBlackjackValue());
        }
    }

    private boolean isValidSlot(int slotIndex) {
        return slotIndex >= 0 && slotIndex < SLOT_COUNT;
    }

    @Nonnull
    @Override
    public AxisAlignedBB getRenderBoundingBox() {
        // Covers the whole table footprint so the model is not culled while still visible.
        return new AxisAlignedBB(field_174879_c.func_177982_a(-1, 0, 0), field_174879_c.func_177982_a(2, 2, 2));
    }

    /**
     * Rebuilds state from NBT; an unknown phase, wager state or result name falls back to WAITING
     * or NONE, because valueOf throws IllegalArgumentException for it.
     */
    @Override
    public void func_230337_a_(@Nonnull BlockState state, @Nonnull CompoundNBT compound) {
        super.func_230337_a_(state, compound);
        String phaseName = compound.func_74779_i("BlackjackPhase");
        try {
            phase = Phase.valueOf(phaseName);
        } catch (IllegalArgumentException e) {
            phase = Phase.WAITING;
        }
        currentTurnSlot = compound.func_74762_e("CurrentTurnSlot");
        phaseTicker = compound.func_74762_e("PhaseTicker");
        roundRosterLocked = compound.func_74767_n("RoundRosterLocked");
        currentAnimation = compound.func_74764_b("CurrentAnimation")
                ? compound.func_74779_i("CurrentAnimation") : ANIMATION_IDLE_LOOP;
        currentAnimationLoop = compound.func_74767_n("CurrentAnimationLoop");
        animationSequence = compound.func_74762_e("AnimationSequence");
        dealerActionTicker = compound.func_74762_e("DealerActionTicker");
        dealingStep = compound.func_74762_e("DealingStep");
        dealingTicker = compound.func_74762_e("DealingTicker");
        dealingCardsSpawned = compound.func_74767_n("DealingCardsSpawned");
        nextRoundDealPass = compound.func_74762_e("NextRoundDealPass");
        nextRoundDealTarget = compound.func_74762_e("NextRoundDealTarget");
        nextRoundDealTicker = compound.func_74762_e("NextRoundDealTicker");
        nextRoundDealCardSpawned = compound.func_74767_n("NextRoundDealCardSpawned");
        // Seat-index fields that default to -1 are read only when the key exists, because an
        // absent int reads as 0, which is a real seat.
        winnerAnimationSlot = compound.func_74764_b("WinnerAnimationSlot") ? compound.func_74762_e("WinnerAnimationSlot") : -1;
        winnerAnimationTicker = compound.func_74762_e("WinnerAnimationTicker");
        cardActionTicker = compound.func_74762_e("CardActionTicker");
        cardActionSpawned = compound.func_74767_n("CardActionSpawned");
        pendingPlayerHitSlot = compound.func_74764_b("PendingPlayerHitSlot")
                ? compound.func_74762_e("PendingPlayerHitSlot") : -1;
        settlementTicker = compound.func_74762_e("SettlementTicker");
        roundSettlementApplied = compound.func_74767_n("RoundSettlementApplied");

        // Per-seat keys are prefixed Slot0, Slot1 and Slot2, matching the writer.
        for (int slotIndex = 0; slotIndex < SLOT_COUNT; slotIndex++) {
            String prefix = "Slot" + slotIndex;
            activeSlots[slotIndex] = compound.func_74767_n(prefix + "Active");
            roundParticipants[slotIndex] = compound.func_74767_n(prefix + "RoundParticipant");
            if (compound.func_186855_b(prefix + "Player")) {
                slotPlayers[slotIndex] = compound.func_186857_a(prefix + "Player");
            } else {
                slotPlayers[slotIndex] = null;
            }

            // A stored wager is kept only if it is a valid chip, and its count is forced to 1.
            if (compound.func_74764_b(prefix + "BetStack")) {
                ItemStack wager = ItemStack.func_199557_a(compound.func_74775_l(prefix + "BetStack"));
                if (isValidBlackjackChip(wager)) {
                    wager.func_190920_e(1);
                    sessionBetStacks[slotIndex] = wager;
                } else {
                    sessionBetStacks[slotIndex] = ItemStack.field_190927_a;
                }
            } else {
                sessionBetStacks[slotIndex] = ItemStack.field_190927_a;
            }

            try {
                wagerStates[slotIndex] = WagerState.valueOf(compound.func_74779_i(prefix + "WagerState"));
            } catch (IllegalArgumentException e) {
                wagerStates[slotIndex] = WagerState.NONE;
            }
            try {
                roundResults[slotIndex] = RoundResult.valueOf(compound.func_74779_i(prefix + "RoundResult"));
            } catch (IllegalArgumentException e) {
                roundResults[slotIndex] = RoundResult.NONE;
            }
            playerStood[slotIndex] = compound.func_74767_n(prefix + "Stood");
            playerBusted[slotIndex] = compound.func_74767_n(prefix + "Busted");
            playerForfeited[slotIndex] = compound.func_74767_n(prefix + "Forfeited");
            roundWinners[slotIndex] = compound.func_74767_n(prefix + "RoundWinner");
            // Cards are read by enum ordinal; entries outside the current enum ranges are dropped.
            readCardList(compound.func_150295_c(prefix + "Hand", 10), playerHands[slotIndex]);

            // A seat with no valid NBT wager is not allowed to become an unpaid participant.
            if (slotPlayers[slotIndex] == null
                    || sessionBetStacks[slotIndex].func_190926_b()
                    || wagerStates[slotIndex] == WagerState.NONE) {
                activeSlots[slotIndex] = false;
                roundParticipants[slotIndex] = false;
                slotPlayers[slotIndex] = null;
                sessionBetStacks[slotIndex] = ItemStack.field_190927_a;
                wagerStates[slotIndex] = WagerState.NONE;
            }
        }
        // On clients these two lists are absent from the update tag, so they read as empty.
        readCardList(compound.func_150295_c("DealerHand", 10), dealerHand);
        readCardList(compound.func_150295_c("RemainingCards", 10), remainingCards);
    }

    /**
     * Writes the full state, including the shoe; a seat's player and bet keys are left out when
     * empty, and the reader then treats the seat as free.
     */
    @Nonnull
    @Override
    public CompoundNBT func_189515_b(@Nonnull CompoundNBT compound) {
        super.func_189515_b(compound);
        compound.func_74778_a("BlackjackPhase", phase.name());
        compound.func_74768_a("CurrentTurnSlot", currentTurnSlot);
        compound.func_74768_a("PhaseTicker", phaseTicker);
        compound.func_74757_a("RoundRosterLocked", roundRosterLocked);
        compound.func_74778_a("CurrentAnimation", currentAnimation);
        compound.func_74757_a("CurrentAnimationLoop", currentAnimationLoop);
        compound.func_74768_a("AnimationSequence", animationSequence);
        compound.func_74768_a("DealerActionTicker", dealerActionTicker);
        compound.func_74768_a("DealingStep", dealingStep);
        compound.func_74768_a("DealingTicker", dealingTicker);
        compound.func_74757_a("DealingCardsSpawned", dealingCardsSpawned);
        compound.func_74768_a("NextRoundDealPass", nextRoundDealPass);
        compound.func_74768_a("NextRoundDealTarget", nextRoundDealTarget);
        compound.func_74768_a("NextRoundDealTicker", nextRoundDealTicker);
        compound.func_74757_a("NextRoundDealCardSpawned", nextRoundDealCardSpawned);
        compound.func_74768_a("WinnerAnimationSlot", winnerAnimationSlot);
        compound.func_74768_a("WinnerAnimationTicker", winnerAnimationTicker);
        compound.func_74768_a("CardActionTicker", cardActionTicker);
        compound.func_74757_a("CardActionSpawned", cardActionSpawned);
        compound.func_74768_a("PendingPlayerHitSlot", pendingPlayerHitSlot);
        compound.func_74768_a("SettlementTicker", settlementTicker);
        compound.func_74757_a("RoundSettlementApplied", roundSettlementApplied);

        for (int slotIndex = 0; slotIndex < SLOT_COUNT; slotIndex++) {
            String prefix = "Slot" + slotIndex;
            compound.func_74757_a(prefix + "Active", activeSlots[slotIndex]);
            compound.func_74757_a(prefix + "RoundParticipant", roundParticipants[slotIndex]);
            UUID playerUuid = slotPlayers[slotIndex];
            if (playerUuid != null) {
                compound.func_186854_a(prefix + "Player", playerUuid);
            }
            ItemStack wager = sessionBetStacks[slotIndex];
            if (!wager.func_190926_b()) {
                compound.func_218657_a(prefix + "BetStack", wager.func_77955_b(new CompoundNBT()));
            }
            compound.func_74778_a(prefix + "WagerState", wagerStates[slotIndex].name());
            compound.func_74778_a(prefix + "RoundResult", roundResults[slotIndex].name());
            compound.func_74757_a(prefix + "Stood", playerStood[slotIndex]);
            compound.func_74757_a(prefix + "Busted", playerBusted[slotIndex]);
            compound.func_74757_a(prefix + "Forfeited", playerForfeited[slotIndex]);
            compound.func_74757_a(prefix + "RoundWinner", roundWinners[slotIndex]);
            compound.func_218657_a(prefix + "Hand", writeCardList(playerHands[slotIndex]));
        }
        compound.func_218657_a("DealerHand", writeCardList(dealerHand));
        compound.func_218657_a("RemainingCards", writeCardList(remainingCards));
        return compound;
    }

    private static void readCardList(@Nonnull ListNBT listTag, @Nonnull List<PlayingCard> output) {
        // Clears the output first, so reading always replaces the list instead of appending to it.
        output.clear();
        CardSuit[] suits = CardSuit.values();
        CardRank[] ranks = CardRank.values();
        for (int i = 0; i < listTag.size(); i++) {
            CompoundNBT cardTag = listTag.func_150305_b(i);
            int suitIndex = cardTag.func_74762_e("Suit");
            int rankIndex = cardTag.func_74762_e("Rank");
            if (suitIndex >= 0 && suitIndex < suits.length && rankIndex >= 0 && rankIndex < ranks.length) {
                output.add(new PlayingCard(suits[suitIndex], ranks[rankIndex]));
            }
        }
    }

    /**
     * Cards are stored as suit and rank ordinals, so reordering either enum changes which cards a
     * saved table holds.
     */
    @Nonnull
    private static ListNBT writeCardList(@Nonnull List<PlayingCard> cards) {
        ListNBT listTag = new ListNBT();
        for (PlayingCard card : cards) {
            CompoundNBT cardTag = new CompoundNBT();
            cardTag.func_74768_a("Suit", card.getSuit().ordinal());
            cardTag.func_74768_a("Rank", card.getRank().ordinal());
            listTag.add(cardTag);
        }
        return listTag;
    }

    /**
     * Table phases; the tick dispatch, isWagerAtRiskPhase and the saved NBT string all depend on
     * these constant names.
     */
    public enum Phase {
        WAITING,
        FANCY_INTRO,
        DEAL_PREPARE,
        DEALING,
        /**
         * Follow-on rounds: two passes of single cards straight from the deck, with no intro.
         */
        NEXT_ROUND_DEALING,
        MAGIC_CARD_TO_DECK,
        PLAYER_TURNS,
        /**
         * A drawn card is in flight for pendingPlayerHitSlot, and gestures are refused.
         */
        PLAYER_HIT,
        DEALER_TURN,
        DEALER_DRAW,
        SETTLEMENT,
        WINNER_ANIMATION,
        /**
         * Clears one round's cards and renews wagers before the idle.
         */
        CLEARING,
        /**
         * Ends the session after the last seat has gone.
         */
        SESSION_CLEARING,
        /**
         * Pause between rounds while seats remain.
         */
        ROUND_END_IDLE
    }

    /**
     * Outcome of a gesture, checked in the order phase, owner, turn, finished.
     */
    public enum GestureResult {
        SUCCESS,
        WRONG_PHASE,
        NOT_OWNER,
        NOT_YOUR_TURN,
        ALREADY_FINISHED
    }

    /** Distinguishes the shared round roster from seats only waiting to prepay the next round. */
    public enum WagerState {
        /**
         * NONE marks a free seat; the NBT reader also frees any seat found with it.
         */
        NONE,
        CURRENT_ROUND,
        NEXT_ROUND_PREPAID
    }

    /** Per-seat outcome of a round. */
    public enum RoundResult {
        /**
         * NONE for seats outside the round or before settlement.
         */
        NONE,
        WIN,
        PUSH,
        LOSS,
        FORFEIT
    }

    /**
     * Every call bumps animationSequence, so replaying the same name still restarts the animation
     * on clients, and the change is synced at once.
     */
    public void playAnimation(@Nonnull String animation, boolean loop) {
        this.currentAnimation = animation;
        this.currentAnimationLoop = loop;
        this.animationSequence++;
        markAndSync();
    }

    /**
     * Marks the block entity changed and, on the server, sends a block update with the same old
     * and new state and flags 3, so clients receive the update packet built below.
     */
    private void markAndSync() {
        func_70296_d();
        if (field_145850_b != null && !field_145850_b.field_72995_K) {
            BlockState state = func_195044_w();
            field_145850_b.func_184138_a(field_174879_c, state, state, 3);
        }
    }

    /**
     * Wraps the trimmed update tag in the block entity update packet.
     */
    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        return new SUpdateTileEntityPacket(field_174879_c, 1, func_189517_E_());
    }

    /**
     * Reuses the save writer, so clients read the same keys as a loaded save, before the two
     * server-only lists are removed.
     */
    @Nonnull
    @Override
    public CompoundNBT func_189517_E_() {
        CompoundNBT tag = func_189515_b(new CompoundNBT());
        // Clients only render the table; the shoe and dealer hand stay on the server.
        tag.func_82580_o("RemainingCards");
        tag.func_82580_o("DealerHand");
        return tag;
    }

    /**
     * Applies a received update through handleUpdateTag with the current block state, reloading
     * the synced fields on the client.
     */
    @Override
    public void onDataPacket(@Nonnull NetworkManager manager, @Nonnull SUpdateTileEntityPacket packet) {
        CompoundNBT tag = packet.func_148857_g();
        if (tag != null) {
            handleUpdateTag(this.func_195044_w(), tag);
        }
    }

    /**
     * When animationSequence has changed since the last call, the controller is told to reload;
     * the current name and loop flag are set on every call.
     */
    private <E extends IAnimatable> PlayState animationPredicate(@Nonnull AnimationEvent<E> event) {
        AnimationController<E> controller = event.getController();
        if (lastAppliedAnimationSequence != animationSequence) {
            controller.markNeedsReload();
            lastAppliedAnimationSequence = animationSequence;
        }
        controller.setAnimation(new AnimationBuilder().addAnimation(currentAnimation, currentAnimationLoop));
        return PlayState.CONTINUE;
    }

    /**
     * Registers one controller with a transition length of 0 that takes its animation from
     * animationPredicate.
     */
    @Override
    public void registerControllers(@Nonnull AnimationData animationData) {
        animationData.addAnimationController(new AnimationController<>(this, ANIMATION_CONTROLLER, 0, this::animationPredicate));
    }

    @Nonnull
    @Override
    public AnimationFactory getFactory() {
        return this.animationFactory;
    }
}
