/*
 * Converts world points into table-local coordinates and maps local positions to bet zones.
 * local() measures a point from the controller block's horizontal centre and base. It scales the
 * offset to sixteenths of a block and turns it about (8, 8) by the facing, so the bet areas keep
 * the same local layout in any direction. bettingZone() and zone() both depend on BET_ZONES being
 * in the same order as RouletteRules.Color (RED, BLACK, GREEN). They tie a rectangle to a color
 * only by array position and ordinal.
 */
package com.example.betandcoin.game.roulette;

import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;

public final class RouletteGeometry {
    public static final float CHIP_SCALE = 0.48f;
    public static final double CHIP_Y = 15.191999995708466;
    public static final double CHIP_LAYER_HEIGHT = 0.14399999678134917;
    public static final double GLOW_Y_OFFSET = 0.005;

    private static final BetZone[] BET_ZONES = new BetZone[]{
            new BetZone(4.0, -4.0, 8.0, -1.5),   // RED
            new BetZone(8.5, -4.0, 12.5, -1.5),  // BLACK
            new BetZone(6.0, -1.0, 10.5, 1.5)    // GREEN
    };

    /**
     * Each call returns a new four-element array. NORTH and the default case return the same
     * values. WEST and EAST swap the first and second entries and the third and fourth entries of
     * NORTH and SOUTH, e.g. {-1, -9, 17, 23} becomes {-9, -1, 23, 17}.
     */
    public static double[] bounds(Direction facing) {
        switch (facing) {
            case NORTH:
                return new double[]{-1, -9, 17, 23};
            case SOUTH:
                return new double[]{-1, -7, 17, 25};
            case WEST:
                return new double[]{-9, -1, 23, 17};
            case EAST:
                return new double[]{-7, -1, 25, 17};
            default:
                return new double[]{-1, -9, 17, 23};
        }
    }

    /**
     * Horizontal offsets are taken from the block centre (hence the 0.5) and y from the block's
     * base. All three are scaled by 16. Only x and z are rotated. Example: a point 1.0 block east
     * of the controller's corner gives xr = 0.5 and xl = 8, so local x is 16 for NORTH and 0 for
     * SOUTH.
     */
    public static double[] local(Vector3d point, BlockPos controller, Direction facing) {
        double xr = point.field_72450_a - controller.func_177958_n() - 0.5;
        double zr = point.field_72449_c - controller.func_177952_p() - 0.5;
        double yr = point.field_72448_b - controller.func_177956_o();
        double xl = xr * 16.0;
        double zl = zr * 16.0;
        switch (facing) {
            case NORTH:
                return new double[]{8.0 + xl, yr * 16.0, 8.0 + zl};
            case SOUTH:
                return new double[]{8.0 - xl, yr * 16.0, 8.0 - zl};
            case WEST:
                return new double[]{8.0 - zl, yr * 16.0, 8.0 + xl};
            case EAST:
                return new double[]{8.0 + zl, yr * 16.0, 8.0 - xl};
            default:
                return new double[]{8.0 + xl, yr * 16.0, 8.0 + zl};
        }
    }

    /**
     * Ranges are half-open: a point on a zone's max edge falls outside that zone. A point in no
     * zone returns null. The first matching zone in array order wins.
     */
    public static RouletteRules.Color bettingZone(double x, double z) {
        for (int i = 0; i < BET_ZONES.length; i++) {
            BetZone zone = BET_ZONES[i];
            if (x >= zone.minX && x < zone.maxX && z >= zone.minZ && z < zone.maxZ) {
                return RouletteRules.Color.values()[i];
            }
        }
        return null;
    }

    /**
     * Looks the zone up by ordinal, so it fails if the enum gains a color without a matching
     * BET_ZONES entry.
     */
    public static BetZone zone(RouletteRules.Color color) {
        return BET_ZONES[color.ordinal()];
    }

    public static final class BetZone {
        public final double minX;
        public final double minZ;
        public final double maxX;
        public final double maxZ;

        private BetZone(double minX, double minZ, double maxX, double maxZ) {
            this.minX = minX;
            this.minZ = minZ;
            this.maxX = maxX;
            this.maxZ = maxZ;
        }

        /**
         * For the RED zone the centre is (6.0, -2.75).
         */
        public double centerX() {
            return (minX + maxX) / 2.0;
        }

        public double centerZ() {
            return (minZ + maxZ) / 2.0;
        }
    }

    private RouletteGeometry() {
    }
}
