/*
 * Keeps a persistent shuffled deck at the block, drawing cards from the end of remainingCards and
 * refilling with a fresh shuffle whenever the deck is empty at construction, on a draw or after a
 * load. Saving stores each card as suit and rank ordinals, and loading maps those back through
 * CardSuit.values() and CardRank.values(). Any entry with an out-of-range index is dropped, so
 * reordering either enum changes what saved decks contain.
 */
package com.example.betandcoin.tileentity;

import com.example.betandcoin.game.blackjack.CardRank;
import com.example.betandcoin.game.blackjack.CardSuit;
import com.example.betandcoin.game.blackjack.Deck;
import com.example.betandcoin.game.blackjack.PlayingCard;
import com.example.betandcoin.registry.ModTileEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.annotation.Nonnull;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.tileentity.TileEntity;

public class CardDeckTileEntity extends TileEntity {
    private final List<PlayingCard> remainingCards = new ArrayList<>();

    public CardDeckTileEntity() {
        super(ModTileEntities.CARD_DECK.get());
        // The list was just created and is always empty here, so every new entity starts with a
        // full shuffled deck; a later NBT load replaces it.
        if (remainingCards.isEmpty()) {
            resetAndShuffle();
        }
    }

    public void resetAndShuffle() {
        Deck deck = new Deck();
        // A fresh unseeded Random is used on each shuffle, so the order is not tied to any seed.
        deck.shuffle(new Random());
        remainingCards.clear();
        // The deck's remaining cards after the shuffle set both the size and the order of
        // remainingCards.
        remainingCards.addAll(deck.getRemainingCards());
        func_70296_d();
    }

    public PlayingCard drawCard() {
        if (remainingCards.isEmpty()) {
            resetAndShuffle();
        }
        // Removing the last element avoids shifting the list. An empty deck was refilled above, so
        // the draw continues with a fresh deck instead of failing.
        PlayingCard card = remainingCards.remove(remainingCards.size() - 1);
        func_70296_d();
        return card;
    }

    public int getRemainingCardCount() {
        return remainingCards.size();
    }

    @Override
    public void func_230337_a_(@Nonnull BlockState state, @Nonnull CompoundNBT compound) {
        super.func_230337_a_(state, compound);
        remainingCards.clear();
        // Type 10 selects compound entries, and a missing key yields an empty list.
        ListNBT cardsTag = compound.func_150295_c("RemainingCards", 10);
        for (int i = 0; i < cardsTag.size(); ++i) {
            CompoundNBT cardTag = cardsTag.func_150305_b(i);
            int suitIndex = cardTag.func_74762_e("Suit");
            int rankIndex = cardTag.func_74762_e("Rank");
            CardSuit[] suits = CardSuit.values();
            CardRank[] ranks = CardRank.values();
            if (suitIndex >= 0 && suitIndex < suits.length && rankIndex >= 0 && rankIndex < ranks.length) {
                remainingCards.add(new PlayingCard(suits[suitIndex], ranks[rankIndex]));
            }
        }

        // A tag with no valid cards loads as a fresh shuffled deck rather than an empty one.
        if (remainingCards.isEmpty()) {
            resetAndShuffle();
        }
    }

    @Override
    @Nonnull
    public CompoundNBT func_189515_b(@Nonnull CompoundNBT compound) {
        super.func_189515_b(compound);
        ListNBT cardsTag = new ListNBT();
        for (PlayingCard card : remainingCards) {
            CompoundNBT cardTag = new CompoundNBT();
            // For example, the third suit and first rank are stored as Suit 2 and Rank 0.
            cardTag.func_74768_a("Suit", card.getSuit().ordinal());
            cardTag.func_74768_a("Rank", card.getRank().ordinal());
            cardsTag.add(cardTag);
        }
        compound.func_218657_a("RemainingCards", cardsTag);
        return compound;
    }
}
