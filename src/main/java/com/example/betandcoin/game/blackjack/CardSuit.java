package com.example.betandcoin.game.blackjack;

import java.util.Locale;

/**
 * The four suits. Saves store the ordinal, so the order must not change.
 */
public enum CardSuit {
    SPADES,
    HEARTS,
    DIAMONDS,
    CLUBS;

    /**
     * The lower-case name, as used in card texture names.
     */
    public String getTextureName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
