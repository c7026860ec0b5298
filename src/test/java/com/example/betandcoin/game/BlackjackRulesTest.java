/*
 * Checks blackjack hand rules against the mod itself. The mod's built-in self-check must run
 * without throwing. The table's hand valuation is pinned with worked hands in which an ace counts
 * 11 unless that would push the total past 21, and then counts 1.
 */
package com.example.betandcoin.game;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import com.example.betandcoin.game.blackjack.BlackjackTest;
import com.example.betandcoin.game.blackjack.CardRank;
import com.example.betandcoin.game.blackjack.CardSuit;
import com.example.betandcoin.game.blackjack.PlayingCard;
import com.example.betandcoin.tileentity.BlackjackTableTileEntity;

import org.junit.jupiter.api.Test;

class BlackjackRulesTest {
    @Test
    void theModsOwnSelfCheckPasses() {
        assertDoesNotThrow(BlackjackTest::runTests);
    }

    @Test
    void tableHandValueCountsAcesLowOnlyWhileOver21() {
        // One ace stays at 11 and the other drops to 1: 11 + 1 = 12.
        assertEquals(12, value(CardRank.ACE, CardRank.ACE));
        assertEquals(21, value(CardRank.ACE, CardRank.ACE, CardRank.NINE));
        // With one ace at 11 the total would be 23, so all three count 1: 1 + 1 + 1 + 10 = 13.
        assertEquals(13, value(CardRank.ACE, CardRank.ACE, CardRank.ACE, CardRank.KING));
        // Even with all four aces at 1 the total is 4 + 20 = 24; the value is returned over 21
        // rather than capped.
        assertEquals(24, value(CardRank.ACE, CardRank.ACE, CardRank.ACE, CardRank.ACE, CardRank.KING, CardRank.JACK));
        assertEquals(21, value(CardRank.ACE, CardRank.QUEEN));
    }

    private static int value(CardRank... ranks) {
        List<PlayingCard> cards = new ArrayList<>();
        for (CardRank rank : ranks) {
            cards.add(new PlayingCard(CardSuit.SPADES, rank));
        }
        return BlackjackTableTileEntity.calculateHandValue(cards);
    }
}
