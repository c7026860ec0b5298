/*
 * Holds the roulette timing constants, phase and color enums, and the spin step schedule. A spin
 * always moves FULL_LOOPS whole loops plus the distance from the start slot to the result slot.
 * Each step is reached at a time that grows linearly plus a steep power curve, so the pointer
 * slows sharply near the end.
 */
package com.example.betandcoin.game.roulette;

public final class RouletteRules {
    public static final int BETTING_TICKS = 100;
    public static final int SPIN_TICKS = 160;
    public static final int FULL_LOOPS = 3;
    public static final double FAST_STEP_TICKS = 0.25;
    public static final int SLOWDOWN_POWER = 16;
    public static final int MAX_VISIBLE_CHIPS = 5;
    public static final int RESULT_FLASH_TICKS = 8;
    public static final int RESULT_PAUSE_TICKS = 40;
    public static final double LEAVE_DISTANCE = 6.0;
    public static final int MAX_BETS = 256;
    public static final int MAX_CHIPS_PER_BET = 4096;

    public enum Phase {IDLE, BETTING, SPINNING, RESULT_FLASH, SETTLED_RESULT}

    public enum Color {
        RED(2),
        BLACK(2),
        GREEN(10);

        /**
         * Payout multiplier for the color that wins.
         */
        public final int totalReturn;

        Color(int totalReturn) {
            this.totalReturn = totalReturn;
        }
    }

    /**
     * Example: start 10 and result 5 give floorMod(-5, 68) = 63, so 3 * 68 + 63 = 267 steps.
     */
    public static int totalSteps(int startSlot, int resultSlot) {
        return FULL_LOOPS * RouletteLayout.COUNT + Math.floorMod(resultSlot - startSlot, RouletteLayout.COUNT);
    }

    /**
     * Gives the tick at which step number completed is reached. It is 0 at completed = 0. At
     * completed = total the linear part is total * 0.25 and the curve adds SPIN_TICKS minus that
     * amount, so the last step lands exactly on SPIN_TICKS.
     */
    private static double rawStepTime(int completed, int total) {
        double linear = completed * FAST_STEP_TICKS;
        double curved = (SPIN_TICKS - total * FAST_STEP_TICKS)
                * Math.pow((double) completed / total, SLOWDOWN_POWER);
        return linear + curved;
    }

    public static double stepInterval(int step, int total) {
        return rawStepTime(step + 1, total) - rawStepTime(step, total);
    }

    /**
     * Binary search for the largest step count whose reach time is at most elapsedTicks, so the
     * result always stays in 0..total. The midpoint rounds up so that low = mid still shrinks the
     * range and the loop ends.
     */
    public static int elapsedSteps(double elapsedTicks, int total) {
        int low = 0;
        int high = total;
        while (low < high) {
            int mid = (low + high + 1) / 2;
            if (rawStepTime(mid, total) <= elapsedTicks) low = mid;
            else high = mid - 1;
        }
        return low;
    }

    /**
     * Ignores its argument. This matches rawStepTime, which finishes every spin at SPIN_TICKS
     * whatever the step count.
     */
    public static int duration(int totalSteps) {
        return SPIN_TICKS;
    }

    private RouletteRules() {
    }
}
