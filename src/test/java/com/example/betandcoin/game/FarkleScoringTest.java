/*
 * Pins the Farkle scoring rules. score values a whole set of dice and returns -1 when any die adds
 * nothing or the input is empty or out of range. scoreSelection scores only the chosen dice that
 * are still available. hasScoringMove reports whether any subset of a roll scores.
 */
package com.example.betandcoin.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.betandcoin.game.farkle.FarkleScoring;

import org.junit.jupiter.api.Test;

class FarkleScoringTest {
    @Test
    void singlesAndGroups() {
        assertEquals(100, FarkleScoring.score(new int[] {1}));
        assertEquals(50, FarkleScoring.score(new int[] {5}));
        assertEquals(200, FarkleScoring.score(new int[] {1, 5, 5}));
        assertEquals(300, FarkleScoring.score(new int[] {1, 1, 1}));
        // Three fours give 4 × 100 = 400, while three ones give 300.
        assertEquals(400, FarkleScoring.score(new int[] {4, 4, 4}));
        // Four, five and six of a kind score 1000, 2000 and 3000 whatever the face.
        assertEquals(1000, FarkleScoring.score(new int[] {3, 3, 3, 3}));
        assertEquals(2000, FarkleScoring.score(new int[] {2, 2, 2, 2, 2}));
        assertEquals(3000, FarkleScoring.score(new int[] {6, 6, 6, 6, 6, 6}));
    }

    @Test
    void sixDiceCombinations() {
        assertEquals(1500, FarkleScoring.score(new int[] {2, 2, 3, 3, 4, 4}));
        assertEquals(1500, FarkleScoring.score(new int[] {1, 2, 3, 4, 5, 6}));
        // Four threes with a pair of sixes score 1500 as one combination, more than the 1000 for
        // the four alone.
        assertEquals(1500, FarkleScoring.score(new int[] {3, 3, 3, 3, 6, 6}));
        assertEquals(2500, FarkleScoring.score(new int[] {2, 2, 2, 3, 3, 3}));
    }

    @Test
    void aDieLeftUnscoredOrBadInputGivesMinusOne() {
        assertEquals(-1, FarkleScoring.score(new int[] {1, 2}));
        // The fives would score, but the threes add nothing, so the whole set fails.
        assertEquals(-1, FarkleScoring.score(new int[] {5, 5, 3, 3}));
        assertEquals(-1, FarkleScoring.score(new int[0]));
        assertEquals(-1, FarkleScoring.score(new int[] {7}));
    }

    @Test
    void selectionScoresOnlyAvailableDice() {
        int[] dice = {1, 5, 2, 2, 2, 3};
        boolean[] all = {true, true, true, true, true, true};
        // The one (100), the five (50) and three twos (200) make 350; the last die, a 3, is left
        // out.
        assertEquals(350, FarkleScoring.scoreSelection(dice, all, new boolean[] {true, true, true, true, true, false}));
        // Choosing no dice scores 0, not -1.
        assertEquals(0, FarkleScoring.scoreSelection(dice, all, new boolean[6]));
        boolean[] firstGone = {false, true, true, true, true, true};
        // The first die is no longer available, so selecting it fails even though a 1 scores.
        assertEquals(-1, FarkleScoring.scoreSelection(dice, firstGone, new boolean[] {true, false, false, false, false, false}));
    }

    @Test
    void scoringMoveFoundOnlyWhenSomeSubsetScores() {
        assertTrue(FarkleScoring.hasScoringMove(new int[] {2, 3, 5}));
        assertTrue(FarkleScoring.hasScoringMove(new int[] {2, 2, 2}));
        // There is no one, no five, no three alike and only two pairs, so nothing scores.
        assertFalse(FarkleScoring.hasScoringMove(new int[] {2, 2, 3, 4, 6, 6}));
        assertFalse(FarkleScoring.hasScoringMove(new int[0]));
    }
}
