package com.example.betandcoin.game.blackjack;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of one blackjack hand and their value. Uses no Minecraft class.
 */
public final class BlackjackHand {
    private final List<PlayingCard> cards = new ArrayList<>();

    public void addCard(PlayingCard card) {
        cards.add(card);
    }

    public void clear() {
        cards.clear();
    }

    /**
     * Each ace counts 11, then 10 comes off per ace while the total is over 21.
     */
    public int getValue() {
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

    /**
     * 21 from exactly two cards.
     */
    public boolean isBlackjack() {
        return cards.size() == 2 && getValue() == 21;
    }

    public boolean isBust() {
        return getValue() > 21;
    }

    @Override
    public String toString() {
        return cards + " = " + getValue();
    }
}
