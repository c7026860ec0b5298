/*
 * Holds table-space positions for six dice and a scored-dice grid, and finds what a player's view
 * ray over a Farkle table points at. raycast turns the eye position and the clicked point into a
 * segment and maps both ends into the table's rotated frame through local. It tests six die boxes
 * with intersect, then a flat button plane, and returns the nearest hit, or null. Coordinates are
 * in sixteenths of a block, centred on the block horizontally.
 */
package com.example.betandcoin.game.farkle;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;

/** Holds rendered die positions and performs interaction hit testing. */
public final class FarkleGeometry {

    /**
     * Index i pairs DIE_X[i] with DIE_Z[i]: two rows of three dice, at z -4 and z 4.
     */
    public static final float[] DIE_X = {-7f, -3f, 1f, -7f, -3f, 1f};
    public static final float[] DIE_Z = {-4f, -4f, -4f, 4f, 4f, 4f};
    public static final float DIE_Y = 15.7f;
    /**
     * Scored positions form a grid of two columns and three rows, at x 8.2 or 10.2 and z -5, 0 or
     * 5.
     */
    public static final float[] SCORED_X = {8.2f, 10.2f, 8.2f, 10.2f, 8.2f, 10.2f};
    public static final float[] SCORED_Z = {-5f, -5f, 0f, 0f, 5f, 5f};

    private FarkleGeometry() {
    }

    public static Hit raycast(PlayerEntity player, BlockPos pos, Direction facing, BlockRayTraceResult blockHit) {
        Vector3d eye = player.func_174824_e(1F);
        Vector3d direction = blockHit.func_216347_e().func_178788_d(eye);
        // A direction below the 1.0E-8 threshold yields no hit.
        if (direction.func_189985_c() < 1.0E-8) {
            return null;
        }
        Vector3d end = eye.func_178787_e(direction.func_72432_b().func_186678_a(6.0D));
        // Both ends of the segment share one frame, so every t below is a fraction of the same
        // segment, 0 at the eye and 1 at end. That lets die distances and button distances be
        // compared directly.
        double[] start = local(eye, pos, facing);
        double[] finish = local(end, pos, facing);
        Hit closest = null;

        for (int i = 0; i < DIE_X.length; i++) {
            // Each die box extends 1.6 either side of its position on x and z, and spans y 14.2 to
            // 17.2.
            double t = intersect(
                    start,
                    finish,
                    DIE_X[i] - 1.6,
                    14.2,
                    DIE_Z[i] - 1.6,
                    DIE_X[i] + 1.6,
                    17.2,
                    DIE_Z[i] + 1.6
            );
            if (t >= 0.0 && (closest == null || t < closest.distance)) {
                closest = new Hit(0, i, -1, t);
            }
        }

        // Buttons lie flat at y = 16.25 near either end of the table.
        double deltaY = finish[1] - start[1];
        if (Math.abs(deltaY) > 1.0E-8) {
            // t is where the segment crosses the plane y = 16.25. It must fall within the segment
            // and be nearer than any die hit.
            double t = (16.25 - start[1]) / deltaY;
            if (t >= 0.0 && t <= 1.0 && (closest == null || t < closest.distance)) {
                double x = start[0] + t * (finish[0] - start[0]);
                double z = start[2] + t * (finish[2] - start[2]);
                if (Math.abs(x) <= 3.25) {
                    for (int side = 0; side < 2; side++) {
                        double buttonZ = side == 0 ? -12.0 : 12.0;
                        if (Math.abs(z - buttonZ) <= 2.0) {
                            // Buttons span x -3.25 to 3.25 in three bands: x of at least 1 gives
                            // action 1, x of at most -1 gives action 3, and anything between gives
                            // 2. For example, x = 0.4 yields 2. Side 0 sits at z -12 and side 1 at
                            // z 12, and these ranges cannot overlap.
                            int action = x >= 1.0 ? 1 : x <= -1.0 ? 3 : 2;
                            closest = new Hit(action, -1, side, t);
                        }
                    }
                }
            }
        }
        return closest;
    }

    /**
     * Moves the origin to the block's horizontal centre and 0.01 above its base, scales by 16,
     * then rotates x and z according to facing. NORTH and any other value leave the axes
     * unchanged. For example, a point 0.75 of a block past the block's x gives x 4 before
     * rotation.
     */
    private static double[] local(Vector3d point, BlockPos pos, Direction facing) {
        double x = (point.field_72450_a - pos.func_177958_n() - 0.5) * 16.0;
        double y = (point.field_72448_b - pos.func_177956_o() - 0.01) * 16.0;
        double z = (point.field_72449_c - pos.func_177952_p() - 0.5) * 16.0;
        switch (facing) {
            case SOUTH:
                return new double[]{-x, y, -z};
            case WEST:
                return new double[]{-z, y, x};
            case EAST:
                return new double[]{z, y, -x};
            default:
                return new double[]{x, y, z};
        }
    }

    /**
     * Slab test: for each axis it narrows the [lo, hi] window of t in which the segment is inside
     * the box. It returns the entry t, or -1 if the window empties or a parallel axis lies outside
     * its slab. A segment that starts inside the box returns 0.
     */
    private static double intersect(
            double[] start,
            double[] end,
            double minX,
            double minY,
            double minZ,
            double maxX,
            double maxY,
            double maxZ
    ) {
        double[] min = {minX, minY, minZ};
        double[] max = {maxX, maxY, maxZ};
        double lo = 0.0;
        double hi = 1.0;
        for (int axis = 0; axis < 3; axis++) {
            double delta = end[axis] - start[axis];
            if (Math.abs(delta) < 1.0E-8) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) {
                    return -1.0;
                }
                continue;
            }
            double first = (min[axis] - start[axis]) / delta;
            double second = (max[axis] - start[axis]) / delta;
            if (first > second) {
                double swap = first;
                first = second;
                second = swap;
            }
            lo = Math.max(lo, first);
            hi = Math.min(hi, second);
            if (lo > hi) {
                return -1.0;
            }
        }
        return lo;
    }

    /**
     * Action 0 with index 0 to 5 and side -1 is a die hit. Actions 1 to 3 with index -1 and side 0
     * or 1 are button hits.
     */
    public static final class Hit {
        public final int action;
        public final int index;
        public final int side;
        public final double distance;

        private Hit(int action, int index, int side, double distance) {
            this.action = action;
            this.index = index;
            this.side = side;
            this.distance = distance;
        }
    }
}
