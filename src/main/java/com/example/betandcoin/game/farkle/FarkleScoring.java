/*
 * Computes the best Farkle score for a set of dice in which every die must belong to a scoring
 * group. score checks its input and starts a memoized search over bitmasks of the remaining dice
 * in best. scoreSelection extracts the chosen dice and scores them, and hasScoringMove asks score
 * about every non-empty subset.
 */
package com.example.betandcoin.game.farkle;

import java.util.Arrays;

/** Calculates Farkle/Zilch scoring combinations with memoized partitioning. */
public final class FarkleScoring {
    private FarkleScoring() {
    }

    /**
     * Returns -1 for no dice, more than six dice, or any face outside 1 to 6. memo has one entry
     * per subset mask: Integer.MIN_VALUE marks an uncomputed entry, and the empty subset scores 0,
     * which ends the recursion. For example, [1, 5] scores 150, while [1, 2] scores -1 because the
     * 2 cannot be used.
     */
    public static int score(int[] dice) {
        if (dice.length == 0 || dice.length > 6) {
            return -1;
        }
        for (int die : dice) {
            if (die < 1 || die > 6) {
                return -1;
            }
        }
        int[] memo = new int[1 << dice.length];
        Arrays.fill(memo, Integer.MIN_VALUE);
        memo[0] = 0;
        return best(dice, (1 << dice.length) - 1, memo);
    }

    public static int scoreSelection(int[] dice, boolean[] available, boolean[] selected) {
        if (dice.length != available.length || dice.length != selected.length || dice.length > 6) {
            return -1;
        }
        int count = 0;
        for (int i = 0; i < dice.length; i++) {
            if (selected[i]) {
                if (!available[i]) {
                    return -1;
                }
                count++;
            }
        }
        // An empty selection returns 0 here, because score would report -1 for no dice.
        if (count == 0) {
            return 0;
        }
        int[] chosen = new int[count];
        int next = 0;
        for (int i = 0; i < dice.length; i++) {
            if (selected[i]) {
                chosen[next++] = dice[i];
            }
        }
        return score(chosen);
    }

    public static boolean hasScoringMove(int[] dice) {
        // Tries all 2^n - 1 non-empty subsets and stops at the first one that scores in full. With
        // no dice there are no subsets, so the result is false.
        for (int mask = 1; mask < (1 << dice.length); mask++) {
            int[] subset = new int[Integer.bitCount(mask)];
            int next = 0;
            for (int i = 0; i < dice.length; i++) {
                if ((mask & (1 << i)) != 0) {
                    subset[next++] = dice[i];
                }
            }
            if (score(subset) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the highest total for the dice in mask, or -1 if they cannot all be scored. Six-dice
     * patterns are checked first. Then each possible group of a face present is removed, the rest
     * is scored recursively, and the maximum is kept.
     */
    private static int best(int[] dice, int mask, int[] memo) {
        if (memo[mask] != Integer.MIN_VALUE) {
            return memo[mask];
        }
        int[] counts = new int[7];
        int size = Integer.bitCount(mask);
        for (int i = 0; i < dice.length; i++) {
            if ((mask & (1 << i)) != 0) {
                counts[dice[i]]++;
            }
        }

        int result = -1;
        if (size == 6) {
            boolean straight = true;
            int pairs = 0;
            int triples = 0;
            boolean fourAndPair = false;
            for (int face = 1; face <= 6; face++) {
                if (counts[face] != 1) {
                    straight = false;
                }
                if (counts[face] == 2) {
                    pairs++;
                }
                if (counts[face] == 3) {
                    triples++;
                }
                if (counts[face] == 4) {
                    for (int other = 1; other <= 6; other++) {
                        if (counts[other] == 2) {
                            fourAndPair = true;
                        }
                    }
                }
            }
            // Four of a kind with a pair scores only as this pattern: 1,1,1,1,2,2 gets 1500, while
            // the groups alone would leave the two 2s unscored.
            if (straight || pairs == 3 || fourAndPair) {
                result = 1500;
            }
            if (triples == 2) {
                result = 2500;
            }
            for (int face = 1; face <= 6; face++) {
                if (counts[face] == 6) {
                    result = 3000;
                }
            }
        }

        for (int face = 1; face <= 6; face++) {
            for (int count = 1; count <= counts[face]; count++) {
                int points = pointsForGroup(face, count);
                if (points < 0) {
                    continue;
                }
                int groupMask = 0;
                int chosen = 0;
                // Dice of the same face are interchangeable, so taking the first count matching
                // dice in the mask is enough.
                for (int i = 0; i < dice.length && chosen < count; i++) {
                    if ((mask & (1 << i)) != 0 && dice[i] == face) {
                        groupMask |= 1 << i;
                        chosen++;
                    }
                }
                int remainder = best(dice, mask & ~groupMask, memo);
                if (remainder >= 0) {
                    result = Math.max(result, points + remainder);
                }
            }
        }
        memo[mask] = result;
        return result;
    }

    /**
     * A single 1 scores 100 and a single 5 scores 50. Three of a face score the face times 100,
     * except 1s at 300. Four, five and six of any face score 1000, 2000 and 3000, and pairs and
     * other singles give -1.
     */
    private static int pointsForGroup(int face, int count) {
        if (count == 1) {
            return face == 1 ? 100 : face == 5 ? 50 : -1;
        }
        if (count == 3) {
            return face == 1 ? 300 : face * 100;
        }
        if (count == 4) {
            return 1000;
        }
        if (count == 5) {
            return 2000;
        }
        if (count == 6) {
            return 3000;
        }
        return -1;
    }
}
