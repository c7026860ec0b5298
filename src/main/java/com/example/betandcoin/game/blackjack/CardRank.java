package com.example.betandcoin.game.blackjack;

/**
 * The thirteen ranks, ace first. Saves store the ordinal, so the order must not change.
 */
public enum CardRank {
    ACE(11, "ace"),
    TWO(2, "02"),
    THREE(3, "03"),
    FOUR(4, "04"),
    FIVE(5, "05"),
    SIX(6, "06"),
    SEVEN(7, "07"),
    EIGHT(8, "08"),
    NINE(9, "09"),
    TEN(10, "10"),
    JACK(10, "jack"),
    QUEEN(10, "queen"),
    KING(10, "king");

    private final int blackjackValue;
    private final String textureName;

    CardRank(int blackjackValue, String textureName) {
        this.blackjackValue = blackjackValue;
        this.textureName = textureName;
    }

    /**
     * An ace counts 11 here; hand totals take 10 off per ace while they are over 21.
     */
    public int getBlackjackValue() {
        return blackjackValue;
    }

    public String getTextureName() {
        return textureName;
    }
}
