/*
 * Checks the wheel's step arithmetic. totalSteps gives the full path from a start segment to a
 * target, and elapsedSteps moves along that path by tick.
 */
package com.example.betandcoin.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.betandcoin.game.roulette.RouletteRules;

import org.junit.jupiter.api.Test;

class RouletteRulesTest {
    @Test
    void totalStepsIsThreeLoopsPlusTheForwardDistance() {
        // From 5 to 5 the total is 204, three loops with no extra distance, so a loop is 68 steps.
        // From 60 the wheel wraps forward 13 to reach 5: 204 + 13 = 217.
        assertEquals(217, RouletteRules.totalSteps(60, 5));
        assertEquals(204, RouletteRules.totalSteps(5, 5));
        assertEquals(205, RouletteRules.totalSteps(5, 6));
    }

    @Test
    void elapsedStepsReachesTotalAtTick160AndNeverPassesIt() {
        for (int total : new int[] {204, 240, 271}) {
            int previous = 0;
            for (int tick = 0; tick <= 200; tick++) {
                int steps = RouletteRules.elapsedSteps(tick, total);
                assertTrue(steps >= previous && steps <= total);
                // Steps rise without passing the total and reach it exactly at tick 160, not
                // before.
                assertEquals(tick >= 160, steps == total, "tick " + tick + " of " + total);
                previous = steps;
            }
            // A negative tick gives 0.
            assertEquals(0, RouletteRules.elapsedSteps(-5, total));
        }
    }
}
