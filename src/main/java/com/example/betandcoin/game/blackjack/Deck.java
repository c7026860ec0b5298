package com.example.betandcoin.game.blackjack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * One standard deck of 52 distinct cards. Cards are drawn from the end of the list.
 */
public final class Deck {
    private final List<PlayingCard> cards = new ArrayList<>();

    public Deck() {
        for (CardSuit suit : CardSuit.values()) {
            for (CardRank rank : CardRank.values()) {
                cards.add(new PlayingCard(suit, rank));
            }
        }
    }

    public void shuffle(Random random) {
        Collections.shuffle(cards, random);
    }

    /**
     * Takes the last card. Drawing from an empty deck throws.
     */
    public PlayingCard draw() {
        return cards.remove(cards.size() - 1);
    }

    public int size() {
        return cards.size();
    }

    public boolean isEmpty() {
        return cards.isEmpty();
    }

    /**
     * A copy, so changing it leaves the deck alone.
     */
    public List<PlayingCard> getRemainingCards() {
        return new ArrayList<>(cards);
    }
}
