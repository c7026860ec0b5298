/*
 * Places card decks and right-clicks them to deal PlayingCardEntity cards, checking where each
 * card lands, that a full pass deals 52 distinct faces, and that the 53rd use starts a new deck.
 * It also checks that a sneaking use clears only that deck's cards, and that unreadable saved
 * cards load as a full deck. cards(game).get(i) is taken as the i-th card dealt, so the tests rely
 * on the world listing entities in spawn order.
 */
package com.example.betandcoin.card;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import com.example.betandcoin.block.CardDeckBlock;
import com.example.betandcoin.entity.PlayingCardEntity;
import com.example.betandcoin.registry.ModItems;
import com.example.betandcoin.tileentity.CardDeckTileEntity;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.server.IntegratedGame;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;

class CardDeckTest {
    private static final BlockPos DECK = new BlockPos(0, 63, 0);

    /** Alice stands south of the decks looking north, so each deck faces south (+z), its cards laid out toward her. */
    private static IntegratedGame gameWithDecks(BlockPos... decks) {
        IntegratedGame game = new IntegratedGame();
        game.join("alice", 0.5, 64, 5.5, 180, 0);
        for (BlockPos deck : decks) {
            game.setHand("alice", new ItemStack(ModItems.CARD_DECK.get()));
            game.use("alice", deck, Direction.UP, null);
        }
        // The hand is emptied so the later uses click the decks instead of placing more.
        game.setHand("alice", ItemStack.field_190927_a);
        return game;
    }

    private static List<PlayingCardEntity> cards(IntegratedGame game) {
        return game.getServerWorld().getAllEntities().stream().filter(e -> e instanceof PlayingCardEntity)
            .map(e -> (PlayingCardEntity) e).collect(Collectors.toList());
    }

    private static CardDeckTileEntity deck(IntegratedGame game, BlockPos pos) {
        return (CardDeckTileEntity) game.getServerWorld().func_175625_s(pos);
    }

    @Test
    void drawsLayTheCardsOutInRowsOfThirteenAndThe53rdDrawRefills() {
        IntegratedGame game = gameWithDecks(DECK);
        assertEquals(Direction.SOUTH, game.getServerWorld().func_180495_p(DECK).func_177229_b(CardDeckBlock.FACING));
        assertTrue(game.getServerWorld().func_180495_p(DECK).func_177229_b(CardDeckBlock.FULL));
        for (int i = 0; i < 52; i++) {
            game.use("alice", DECK, Direction.SOUTH, null);
        }
        assertFalse(game.getServerWorld().func_180495_p(DECK).func_177229_b(CardDeckBlock.FULL));
        List<PlayingCardEntity> cards = cards(game);
        Set<String> faces = new HashSet<>();
        for (int i = 0; i < 52; i++) {
            PlayingCardEntity card = cards.get(i);
            // Facing south, the deck's right is west (-x): column 6 sits at the block centre x 0.5.
            assertEquals(0.5 - (i % 13 - 6) * 0.32, card.func_226277_ct_(), 1e-9);
            assertEquals(63.15, card.func_226278_cu_(), 1e-9);
            // Rows step 0.45 toward alice, starting 0.75 in front of the centre: card 0 at z 1.25,
            // card 13 at 1.70, and card 51 at 2.60.
            assertEquals(0.5 + 0.75 + (i / 13) * 0.45, card.func_226281_cx_(), 1e-9);
            assertTrue(card.isFaceUp() && card.belongsToDeck(DECK));
            faces.add(card.getSuit() + " " + card.getRank());
        }
        assertEquals(52, faces.size());
        assertEquals(0, deck(game, DECK).getRemainingCardCount());

        // The 53rd use refills the deck and deals one card, leaving 51, and that card takes column
        // 0 again at x 2.42.
        game.use("alice", DECK, Direction.SOUTH, null);
        assertEquals(51, deck(game, DECK).getRemainingCardCount());
        assertEquals(2.42, cards(game).get(52).func_226277_ct_(), 1e-9);
    }

    @Test
    void sneakingResetRemovesOnlyThisDecksCardsAndRefillsIt() {
        BlockPos other = new BlockPos(4, 63, 0);
        IntegratedGame game = gameWithDecks(DECK, other);
        // Two cards come from DECK and one from the other deck; then a sneaking use of DECK and a
        // tick leave only the other deck's card, with DECK full again.
        game.use("alice", DECK, Direction.SOUTH, null);
        game.use("alice", DECK, Direction.SOUTH, null);
        game.use("alice", other, Direction.SOUTH, null);
        game.setSneaking("alice", true);
        game.use("alice", DECK, Direction.SOUTH, null);
        game.tick();
        List<PlayingCardEntity> left = cards(game);
        assertEquals(1, left.size());
        assertTrue(left.get(0).belongsToDeck(other));
        assertTrue(game.getServerWorld().func_180495_p(DECK).func_177229_b(CardDeckBlock.FULL));
        assertEquals(52, deck(game, DECK).getRemainingCardCount());
        assertEquals(51, deck(game, other).getRemainingCardCount());
    }

    @Test
    void aSavedDeckWithBadCardOrdinalsLoadsAsAFreshFullDeck() {
        IntegratedGame game = gameWithDecks(DECK);
        CompoundNBT saved = deck(game, DECK).func_189515_b(new CompoundNBT());
        ListNBT bad = new ListNBT();
        // Suit 4 and rank 13 are one past the last ordinals of CardSuit and CardRank, and -1 is
        // below the first, so every entry is out of range.
        for (int[] ordinals : new int[][] {{4, 0}, {0, 13}, {-1, 2}}) {
            CompoundNBT card = new CompoundNBT();
            card.func_74768_a("Suit", ordinals[0]);
            card.func_74768_a("Rank", ordinals[1]);
            bad.add(card);
        }
        saved.func_218657_a("RemainingCards", bad);
        // A count of 52, rather than three, shows that the bad list was replaced by a full deck
        // instead of being loaded.
        TileEntity loaded = TileEntity.readTileEntity(game.getServerWorld().func_180495_p(DECK), saved);
        assertEquals(52, ((CardDeckTileEntity) loaded).getRemainingCardCount());
    }
}
