/*
 * Maps a die face value to X and Z rotation angles in degrees. Any value not listed in a switch,
 * including values outside 1 to 6, gets 0 on that axis.
 */
package com.example.betandcoin.game.farkle;

/** Returns physical-dice rotations where each face value points upward. */
public final class FarkleDieOrientation {
    private FarkleDieOrientation() {
    }

    public static int xDegrees(int value) {
        switch (value) {
            case 3:
                return 90;
            case 4:
                return -90;
            case 6:
                return 180;
            default:
                return 0;
        }
    }

    /**
     * Together with xDegrees, face 1 is the only value with zero on both axes, and faces 2 and 5
     * rotate on Z alone.
     */
    public static int zDegrees(int value) {
        switch (value) {
            case 2:
                return 90;
            case 5:
                return -90;
            default:
                return 0;
        }
    }
}
