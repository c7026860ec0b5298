/*
 * Precomputes, for each of the four horizontal facings and each cell of a 5x5 grid, the part of
 * the fountain model that lies inside that cell. MODEL_BOXES describes the whole model in pixels
 * (16 per block), centered on the middle cell. At class load every box is rotated to the facing,
 * clipped to one cell's horizontal bounds, shifted into that cell's local coordinates and merged
 * into the cell's shape. getShape then only reads the table and returns an empty shape for cells
 * outside the grid.
 */
package com.example.betandcoin.block;

import javax.annotation.Nonnull;

import net.minecraft.block.Block;
import net.minecraft.util.Direction;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;

public final class CasinoFountainShapes {

    /**
     * The table is indexed as [direction][localZ + 2][localX + 2], and the direction index follows
     * the order used in the static block and in getDirectionIndex.
     */
    private static final VoxelShape[][][] SHAPES = new VoxelShape[4][5][5];

    /**
     * Each entry is {minX, minY, minZ, maxX, maxY, maxZ} in pixels, measured from the horizontal
     * middle of the center cell, which spans -8 to 8. Horizontally the boxes reach ±28.25, inside
     * the ±40 outer edge of the grid. Heights reach 46 and are never clipped, so pieces above 16
     * extend past the top of their cell.
     */
    private static final double[][] MODEL_BOXES = {
            {-20.0, 0.0, -20.0, 20.0, 1.0, 20.0},
            {-24.0, 0.0, -12.0, -20.0, 1.0, 12.0},
            {20.0, 0.0, -12.0, 24.0, 1.0, 12.0},
            {-11.0, 0.0, 20.0, 11.0, 1.0, 24.0},
            {-11.0, 0.0, -24.0, 11.0, 1.0, -20.0},
            {-20.0, 0.0, -24.25, -13.25, 2.0, -20.0},
            {-13.25, 0.0, -28.25, 13.25, 2.0, -24.0},
            {13.25, 0.0, -24.25, 20.0, 2.0, -20.0},
            {20.0, 0.0, -24.25, 22.0, 2.0, -22.0},
            {-22.0, 0.0, -24.25, -20.0, 2.0, -22.0},
            {11.0, 0.0, -24.0, 13.25, 2.0, -20.0},
            {-13.25, 0.0, -24.0, -11.0, 2.0, -20.0},
            {20.0, 0.0, -22.0, 24.25, 2.0, -13.25},
            {20.0, 0.0, -13.25, 24.0, 2.0, -12.0},
            {24.0, 0.0, -13.25, 28.25, 2.0, 13.25},
            {20.0, 0.0, 13.25, 24.25, 2.0, 22.0},
            {20.0, 0.0, 12.0, 24.0, 2.0, 13.25},
            {13.25, 0.0, 20.0, 20.0, 2.0, 24.25},
            {20.0, 0.0, 22.0, 22.0, 2.0, 24.25},
            {11.0, 0.0, 20.0, 13.25, 2.0, 24.0},
            {-13.25, 0.0, 24.0, 13.25, 2.0, 28.25},
            {-20.0, 0.0, 20.0, -13.25, 2.0, 24.25},
            {-22.0, 0.0, 22.0, -20.0, 2.0, 24.25},
            {-13.25, 0.0, 20.0, -11.0, 2.0, 24.0},
            {-24.25, 0.0, 13.25, -20.0, 2.0, 22.0},
            {-28.25, 0.0, -13.25, -24.0, 2.0, 13.25},
            {-24.25, 0.0, -22.0, -20.0, 2.0, -13.25},
            {-24.0, 0.0, -13.25, -20.0, 2.0, -12.0},
            {-24.0, 0.0, 12.0, -20.0, 2.0, 13.25},
            {-27.0, 0.0, -27.0, -22.0, 2.0, -22.0},
            {22.0, 0.0, -27.0, 27.0, 2.0, -22.0},
            {22.0, 0.0, 22.0, 27.0, 2.0, 27.0},
            {-27.0, 0.0, 22.0, -22.0, 2.0, 27.0},
            {-22.0, 2.0, -23.75, -11.0, 8.0, -20.0},
            {-12.5, 2.0, -27.5, 12.5, 8.0, -23.5},
            {11.0, 2.0, -23.75, 22.0, 8.0, -20.0},
            {20.0, 2.0, -22.0, 23.75, 8.0, -12.0},
            {23.5, 2.0, -12.5, 27.5, 8.0, 12.5},
            {20.0, 2.0, 12.0, 23.75, 8.0, 22.0},
            {11.0, 2.0, 20.0, 22.0, 8.0, 23.75},
            {-12.5, 2.0, 23.5, 12.5, 8.0, 27.5},
            {-22.0, 2.0, 20.0, -11.0, 8.0, 23.75},
            {-23.75, 2.0, 12.0, -20.0, 8.0, 22.0},
            {-27.5, 2.0, -12.5, -23.5, 8.0, 12.5},
            {-23.75, 2.0, -22.0, -20.0, 8.0, -12.0},
            {-27.0, 2.0, -27.0, -22.0, 8.0, -22.0},
            {22.0, 2.0, -27.0, 27.0, 8.0, -22.0},
            {22.0, 2.0, 22.0, 27.0, 8.0, 27.0},
            {-27.0, 2.0, 22.0, -22.0, 8.0, 27.0},
            {-20.0, 8.0, -24.0, -11.0, 10.0, -20.0},
            {-13.0, 8.0, -28.0, 13.0, 10.0, -24.0},
            {11.0, 8.0, -24.0, 20.0, 10.0, -20.0},
            {20.0, 8.0, -24.0, 22.0, 10.0, -22.0},
            {-22.0, 8.0, -24.0, -20.0, 10.0, -22.0},
            {-22.0, 8.0, 22.0, -20.0, 10.0, 24.0},
            {20.0, 8.0, 22.0, 22.0, 10.0, 24.0},
            {20.0, 8.0, -22.0, 24.0, 10.0, -12.0},
            {24.0, 8.0, -13.0, 28.0, 10.0, 13.0},
            {20.0, 8.0, 12.0, 24.0, 10.0, 22.0},
            {11.0, 8.0, 20.0, 20.0, 10.0, 24.0},
            {-13.0, 8.0, 24.0, 13.0, 10.0, 28.0},
            {-11.0, 8.0, 23.5, 11.0, 10.0, 24.0},
            {-11.0, 8.0, -24.0, 11.0, 10.0, -23.5},
            {-20.0, 8.0, 20.0, -11.0, 10.0, 24.0},
            {-24.0, 8.0, 12.0, -20.0, 10.0, 22.0},
            {-28.0, 8.0, -13.0, -24.0, 10.0, 13.0},
            {-24.0, 8.0, -12.0, -23.5, 10.0, 12.0},
            {23.5, 8.0, -12.0, 24.0, 10.0, 12.0},
            {-24.0, 8.0, -22.0, -20.0, 10.0, -12.0},
            {-27.0, 8.0, -27.0, -22.0, 10.0, -22.0},
            {22.0, 8.0, -27.0, 27.0, 10.0, -22.0},
            {22.0, 8.0, 22.0, 27.0, 10.0, 27.0},
            {23.0, 10.0, 23.0, 26.0, 11.0, 26.0},
            {23.0, 10.0, -26.0, 26.0, 11.0, -23.0},
            {-26.0, 10.0, -26.0, -23.0, 11.0, -23.0},
            {-26.0, 10.0, 23.0, -23.0, 11.0, 26.0},
            {-27.0, 8.0, 22.0, -22.0, 10.0, 27.0},
            {-12.0, 24.0, -12.0, 12.0, 28.0, -11.0},
            {-12.0, 24.0, 11.0, 12.0, 28.0, 12.0},
            {-12.0, 24.0, -11.0, -11.0, 28.0, 11.0},
            {11.0, 24.0, -11.0, 12.0, 28.0, 11.0},
            {-12.0, 23.0, -12.0, 12.0, 24.0, 12.0},
            {-12.5, 28.0, -12.5, -3.0, 29.0, -11.0},
            {3.0, 28.0, -12.5, 12.5, 29.0, -11.0},
            {3.0, 28.0, 11.0, 12.5, 29.0, 12.5},
            {-12.5, 28.0, 11.0, -3.0, 29.0, 12.5},
            {-12.5, 28.0, 3.0, -11.0, 29.0, 11.0},
            {-12.5, 28.0, -11.0, -11.0, 29.0, -3.0},
            {11.0, 28.0, -11.0, 12.5, 29.0, -3.0},
            {11.0, 28.0, 3.0, 12.5, 29.0, 11.0},
            {-10.0, 22.0, -10.0, 10.0, 23.0, 10.0},
            {-7.0, 9.0, -7.0, 7.0, 23.0, 7.0},
            {-11.0, 1.0, -11.0, 11.0, 9.0, 11.0},
            {-4.0, 25.0, -4.0, 4.0, 38.0, 4.0},
            {-5.0, 38.0, -5.0, 5.0, 39.0, 5.0},
            {-2.0, 39.0, -2.0, 2.0, 40.0, 2.0},
            {-5.5, 39.0, -5.5, -2.0, 40.0, -2.0},
            {2.0, 39.0, -5.5, 5.5, 40.0, -2.0},
            {2.0, 39.0, 2.0, 5.5, 40.0, 5.5},
            {-5.5, 39.0, 2.0, -2.0, 40.0, 5.5},
            {-6.0, 40.0, -6.0, 6.0, 41.0, 6.0},
            {-5.0, 41.0, -5.0, 5.0, 42.0, 5.0},
            {-3.0, 45.0, -3.0, 3.0, 46.0, 3.0},
            {-3.5, 44.0, -3.5, 3.5, 45.0, 3.5},
            {-3.0, 42.0, -3.0, 3.0, 44.0, 3.0}
    };

    static {
        // This order fixes each facing's table index and must match getDirectionIndex. SHAPES and
        // MODEL_BOXES are declared above this block, so static initialization has already filled
        // them when it runs.
        Direction[] directions = new Direction[]{Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};
        for (int directionIndex = 0; directionIndex < directions.length; directionIndex++) {
            Direction facing = directions[directionIndex];
            for (int localZ = -2; localZ <= 2; localZ++) {
                for (int localX = -2; localX <= 2; localX++) {
                    // All 25 cells are built, including the center cell at (0, 0).
                    SHAPES[directionIndex][localZ + 2][localX + 2] = buildShape(localX, localZ, facing);
                }
            }
        }
    }

    private CasinoFountainShapes() {
    }

    @Nonnull
    public static VoxelShape getShape(int localX, int localZ, @Nonnull Direction facing) {
        // Offsets outside -2..2 have no cell in the table, so they get an empty shape instead of
        // an array index error.
        if (localX < -2 || localX > 2 || localZ < -2 || localZ > 2) {
            return VoxelShapes.func_197880_a();
        }

        int directionIndex = getDirectionIndex(facing);
        return SHAPES[directionIndex][localZ + 2][localX + 2];
    }

    private static int getDirectionIndex(@Nonnull Direction facing) {
        // A vertical direction falls through to index 0 and therefore gets the north-facing
        // shapes.
        switch (facing) {
            case EAST:
                return 1;
            case SOUTH:
                return 2;
            case WEST:
                return 3;
            case NORTH:
            default:
                return 0;
        }
    }

    // Clips every model box to this part's 16x16 cell and shifts it into the cell's local coordinates.
    @Nonnull
    private static VoxelShape buildShape(int localX, int localZ, @Nonnull Direction facing) {
        int partOffsetX = getPartOffsetX(localX, localZ, facing);
        int partOffsetZ = getPartOffsetZ(localX, localZ, facing);

        // Gives the cell's edges in model pixels: offset 0 spans -8 to 8, offset -1 spans -24 to
        // -8, and offset 2 spans 24 to 40.
        double cellMinX = partOffsetX * 16.0 - 8.0;
        double cellMaxX = cellMinX + 16.0;
        double cellMinZ = partOffsetZ * 16.0 - 8.0;
        double cellMaxZ = cellMinZ + 16.0;

        VoxelShape result = VoxelShapes.func_197880_a();
        for (double[] modelBox : MODEL_BOXES) {
            double[] worldBox = rotateModelBoxToFacing(modelBox, facing);

            // Only X and Z are clipped, because the grid is one block tall and each box keeps its
            // full height.
            double minX = Math.max(worldBox[0], cellMinX);
            double minY = worldBox[1];
            double minZ = Math.max(worldBox[2], cellMinZ);
            double maxX = Math.min(worldBox[3], cellMaxX);
            double maxY = worldBox[4];
            double maxZ = Math.min(worldBox[5], cellMaxZ);

            // A box that misses this cell, or only touches its edge, clips to zero or negative
            // width and is skipped because it adds no volume.
            if (maxX <= minX || maxY <= minY || maxZ <= minZ) {
                continue;
            }

            // Example: facing NORTH, the box {-11, 0, 20, 11, 1, 24} rotates to x -11..11 and z
            // -24..-20. For localX 0 and localZ 1 the cell spans x -8..8 and z -24..-8, so the
            // piece becomes x 0..16, y 0..1, z 0..4 inside the cell.
            VoxelShape piece = Block.func_208617_a(
                    minX - cellMinX,
                    minY,
                    minZ - cellMinZ,
                    maxX - cellMinX,
                    maxY,
                    maxZ - cellMinZ
            );
            result = VoxelShapes.func_197872_a(result, piece);
        }

        // Simplifying merges adjacent boxes, which makes the cached shape cheaper to test against.
        return result.func_197753_c();
    }

    @Nonnull
    private static double[] rotateModelBoxToFacing(@Nonnull double[] box, @Nonnull Direction facing) {
        double minX = box[0];
        double minY = box[1];
        double minZ = box[2];
        double maxX = box[3];
        double maxY = box[4];
        double maxZ = box[5];

        // Each case negates and/or swaps the X and Z axes, and it takes the new min from the old
        // max whenever an axis is negated, so every min stays below its max. NORTH mirrors only Z,
        // SOUTH mirrors only X, EAST swaps X and Z, and WEST swaps them and mirrors both.
        switch (facing) {
            case EAST:
                return new double[]{minZ, minY, minX, maxZ, maxY, maxX};
            case SOUTH:
                return new double[]{-maxX, minY, minZ, -minX, maxY, maxZ};
            case WEST:
                return new double[]{-maxZ, minY, -maxX, -minZ, maxY, -minX};
            case NORTH:
            default:
                return new double[]{minX, minY, -maxZ, maxX, maxY, -minZ};
        }
    }

    /**
     * Uses the same rotation as getMainBlockPos in CasinoFountainPartBlock, so each filler shows
     * the slice for the cell its stored offset places it in. Example: facing EAST gives right =
     * SOUTH, so offsetX = localZ and offsetZ = localX.
     */
    private static int getPartOffsetX(int localX, int localZ, @Nonnull Direction facing) {
        Direction right = facing.func_176746_e();
        return right.func_82601_c() * localX + facing.func_82601_c() * localZ;
    }

    private static int getPartOffsetZ(int localX, int localZ, @Nonnull Direction facing) {
        Direction right = facing.func_176746_e();
        return right.func_82599_e() * localX + facing.func_82599_e() * localZ;
    }
}
