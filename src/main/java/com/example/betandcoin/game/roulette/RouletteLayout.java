/*
 * Defines a fixed ring of COUNT slots, each with a winning color and a local position where it is
 * drawn. The positions run around a rectangle in 0.5 steps. They go along z = 9.5 from x = 3.5 to
 * 12.0, then up x = 12.0 to z = 18.0, back along z = 18.0 to x = 3.5, and down x = 3.5 to z =
 * 10.0. The last slot sits 0.5 from slot 0, so stepping past the end returns to the start. Colors
 * alternate with even indices BLACK and odd indices RED, except indices 14 and 49, which are
 * GREEN.
 */
package com.example.betandcoin.game.roulette;

public final class RouletteLayout {
    /**
     * Must equal the length of SEGMENTS. It sets both the wrap in segment() and the loop length
     * that RouletteRules.totalSteps uses.
     */
    public static final int COUNT = 68;

    /**
     * Each entry's array position must match its index argument, because segment() looks slots up
     * by position, not by the stored index.
     */
    private static final Segment[] SEGMENTS = new Segment[]{
            n(0, RouletteRules.Color.BLACK, 3.5f, 9.5f),
            n(1, RouletteRules.Color.RED, 4.0f, 9.5f),
            n(2, RouletteRules.Color.BLACK, 4.5f, 9.5f),
            n(3, RouletteRules.Color.RED, 5.0f, 9.5f),
            n(4, RouletteRules.Color.BLACK, 5.5f, 9.5f),
            n(5, RouletteRules.Color.RED, 6.0f, 9.5f),
            n(6, RouletteRules.Color.BLACK, 6.5f, 9.5f),
            n(7, RouletteRules.Color.RED, 7.0f, 9.5f),
            n(8, RouletteRules.Color.BLACK, 7.5f, 9.5f),
            n(9, RouletteRules.Color.RED, 8.0f, 9.5f),
            n(10, RouletteRules.Color.BLACK, 8.5f, 9.5f),
            n(11, RouletteRules.Color.RED, 9.0f, 9.5f),
            n(12, RouletteRules.Color.BLACK, 9.5f, 9.5f),
            n(13, RouletteRules.Color.RED, 10.0f, 9.5f),
            n(14, RouletteRules.Color.GREEN, 10.5f, 9.5f),
            n(15, RouletteRules.Color.RED, 11.0f, 9.5f),
            n(16, RouletteRules.Color.BLACK, 11.5f, 9.5f),
            n(17, RouletteRules.Color.RED, 12.0f, 9.5f),
            n(18, RouletteRules.Color.BLACK, 12.0f, 10.0f),
            n(19, RouletteRules.Color.RED, 12.0f, 10.5f),
            n(20, RouletteRules.Color.BLACK, 12.0f, 11.0f),
            n(21, RouletteRules.Color.RED, 12.0f, 11.5f),
            n(22, RouletteRules.Color.BLACK, 12.0f, 12.0f),
            n(23, RouletteRules.Color.RED, 12.0f, 12.5f),
            n(24, RouletteRules.Color.BLACK, 12.0f, 13.0f),
            n(25, RouletteRules.Color.RED, 12.0f, 13.5f),
            n(26, RouletteRules.Color.BLACK, 12.0f, 14.0f),
            n(27, RouletteRules.Color.RED, 12.0f, 14.5f),
            n(28, RouletteRules.Color.BLACK, 12.0f, 15.0f),
            n(29, RouletteRules.Color.RED, 12.0f, 15.5f),
            n(30, RouletteRules.Color.BLACK, 12.0f, 16.0f),
            n(31, RouletteRules.Color.RED, 12.0f, 16.5f),
            n(32, RouletteRules.Color.BLACK, 12.0f, 17.0f),
            n(33, RouletteRules.Color.RED, 12.0f, 17.5f),
            n(34, RouletteRules.Color.BLACK, 12.0f, 18.0f),
            n(35, RouletteRules.Color.RED, 11.5f, 18.0f),
            n(36, RouletteRules.Color.BLACK, 11.0f, 18.0f),
            n(37, RouletteRules.Color.RED, 10.5f, 18.0f),
            n(38, RouletteRules.Color.BLACK, 10.0f, 18.0f),
            n(39, RouletteRules.Color.RED, 9.5f, 18.0f),
            n(40, RouletteRules.Color.BLACK, 9.0f, 18.0f),
            n(41, RouletteRules.Color.RED, 8.5f, 18.0f),
            n(42, RouletteRules.Color.BLACK, 8.0f, 18.0f),
            n(43, RouletteRules.Color.RED, 7.5f, 18.0f),
            n(44, RouletteRules.Color.BLACK, 7.0f, 18.0f),
            n(45, RouletteRules.Color.RED, 6.5f, 18.0f),
            n(46, RouletteRules.Color.BLACK, 6.0f, 18.0f),
            n(47, RouletteRules.Color.RED, 5.5f, 18.0f),
            n(48, RouletteRules.Color.BLACK, 5.0f, 18.0f),
            n(49, RouletteRules.Color.GREEN, 4.5f, 18.0f),
            n(50, RouletteRules.Color.BLACK, 4.0f, 18.0f),
            n(51, RouletteRules.Color.RED, 3.5f, 18.0f),
            n(52, RouletteRules.Color.BLACK, 3.5f, 17.5f),
            n(53, RouletteRules.Color.RED, 3.5f, 17.0f),
            n(54, RouletteRules.Color.BLACK, 3.5f, 16.5f),
            n(55, RouletteRules.Color.RED, 3.5f, 16.0f),
            n(56, RouletteRules.Color.BLACK, 3.5f, 15.5f),
            n(57, RouletteRules.Color.RED, 3.5f, 15.0f),
            n(58, RouletteRules.Color.BLACK, 3.5f, 14.5f),
            n(59, RouletteRules.Color.RED, 3.5f, 14.0f),
            n(60, RouletteRules.Color.BLACK, 3.5f, 13.5f),
            n(61, RouletteRules.Color.RED, 3.5f, 13.0f),
            n(62, RouletteRules.Color.BLACK, 3.5f, 12.5f),
            n(63, RouletteRules.Color.RED, 3.5f, 12.0f),
            n(64, RouletteRules.Color.BLACK, 3.5f, 11.5f),
            n(65, RouletteRules.Color.RED, 3.5f, 11.0f),
            n(66, RouletteRules.Color.BLACK, 3.5f, 10.5f),
            n(67, RouletteRules.Color.RED, 3.5f, 10.0f)
    };

    /**
     * floorMod wraps any int into 0..COUNT-1, so running step counts and negative values both
     * work. For example, 68 gives slot 0 and -1 gives slot 67.
     */
    public static Segment segment(int index) {
        return SEGMENTS[Math.floorMod(index, COUNT)];
    }

    private static Segment n(int index, RouletteRules.Color color, float x, float z) {
        return new Segment(index, color, x, z);
    }

    /**
     * Immutable slot record. The only way to get one is through the fixed table above.
     */
    public static final class Segment {
        public final int index;
        public final RouletteRules.Color color;
        public final float x;
        /**
         * Every slot shares this height and a zero rotation. Only x and z vary around the ring.
         */
        public final float y = 13.51f;
        public final float z;
        public final float rotationY = 0.0f;

        private Segment(int index, RouletteRules.Color color, float x, float z) {
            this.index = index;
            this.color = color;
            this.x = x;
            this.z = z;
        }
    }

    private RouletteLayout() {
    }
}
