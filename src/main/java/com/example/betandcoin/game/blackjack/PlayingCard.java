/*
 * Represents one card as a non-null suit and rank pair. Equality and hashing use both fields, so
 * cards work in hash sets, and the blackjack value is taken from the rank.
 */
package com.example.betandcoin.game.blackjack;

import java.util.Objects;

/** Immutable value object for one standard playing card. */
public final class PlayingCard {
    private final CardSuit suit;
    private final CardRank rank;

    public PlayingCard(CardSuit suit, CardRank rank) {
        this.suit = Objects.requireNonNull(suit, "suit cannot be null");
        this.rank = Objects.requireNonNull(rank, "rank cannot be null");
    }

    public CardSuit getSuit() {
        return suit;
    }

    public CardRank getRank() {
        return rank;
    }

    public String getTextureFileName() {
        // Builds names of the form card_<suit>_<rank>.png from each enum's texture name.
        return "card_" + suit.getTextureName() + "_" + rank.getTextureName() + ".png";
    }

    public int getBlackjackValue() {
        return rank.getBlackjackValue();
    }

    @Override
    public String toString() {
        return rank.name() + " OF " + suit.name();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PlayingCard)) {
            return false;
        }
        PlayingCard other = (PlayingCard) object;
        // Identity comparison is enough because suit and rank are enum constants, and hashCode
        // below hashes the same two fields to stay consistent.
        return suit == other.suit && rank == other.rank;
    }

    @Override
    public int hashCode() {
        return Objects.hash(suit, rank);
    }
}
