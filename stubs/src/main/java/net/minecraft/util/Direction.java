// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.util;

import javax.annotation.Nullable;

/** The six block faces. Horizontal index: SOUTH 0, WEST 1, NORTH 2, EAST 3. */
public enum Direction implements IStringSerializable {
    DOWN("down", 1, -1, Axis.Y, 0, -1, 0),
    UP("up", 0, -1, Axis.Y, 0, 1, 0),
    NORTH("north", 3, 2, Axis.Z, 0, 0, -1),
    SOUTH("south", 2, 0, Axis.Z, 0, 0, 1),
    WEST("west", 5, 1, Axis.X, -1, 0, 0),
    EAST("east", 4, 3, Axis.X, 1, 0, 0);

    private static final Direction[] BY_HORIZONTAL_INDEX = {SOUTH, WEST, NORTH, EAST};

    private final String name;
    private final int opposite;
    private final int horizontalIndex;
    private final Axis axis;
    private final int xOffset;
    private final int yOffset;
    private final int zOffset;

    Direction(String name, int opposite, int horizontalIndex, Axis axis, int x, int y, int z) {
        this.name = name;
        this.opposite = opposite;
        this.horizontalIndex = horizontalIndex;
        this.axis = axis;
        this.xOffset = x;
        this.yOffset = y;
        this.zOffset = z;
    }

    public Direction func_176734_d() {
        return values()[opposite];
    }

    public int func_176736_b() {
        return horizontalIndex;
    }

    /** Turns 90 degrees clockwise seen from above: NORTH, EAST, SOUTH, WEST. */
    public Direction func_176746_e() {
        switch (this) {
            case NORTH: return EAST;
            case EAST: return SOUTH;
            case SOUTH: return WEST;
            case WEST: return NORTH;
            default: throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        }
    }

    /** Yaw this direction faces: SOUTH 0, WEST 90, NORTH 180, EAST 270. */
    public float func_185119_l() {
        return (float) ((horizontalIndex & 3) * 90);
    }

    public int func_82601_c() {
        return xOffset;
    }

    public int getYOffset() {
        return yOffset;
    }

    public int func_82599_e() {
        return zOffset;
    }

    public Axis getAxis() {
        return axis;
    }

    /** The axis this direction lies on (same as {@link #getAxis()}). */
    public Axis func_176740_k() {
        return axis;
    }

    public String getName() {
        return name;
    }

    @Override
    public String func_176610_l() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static Direction byHorizontalIndex(int index) {
        return BY_HORIZONTAL_INDEX[Math.floorMod(index, 4)];
    }

    /** The horizontal direction an entity with this yaw faces. */
    public static Direction fromAngle(double yaw) {
        return byHorizontalIndex((int) Math.floor(yaw / 90.0D + 0.5D));
    }

    /** The direction with that lower-case name, or null. */
    @Nullable
    public static Direction byName(@Nullable String name) {
        for (Direction d : values()) {
            if (d.name.equals(name)) {
                return d;
            }
        }
        return null;
    }

    public enum Axis implements IStringSerializable {
        X("x"),
        Y("y"),
        Z("z");

        private final String name;

        Axis(String name) {
            this.name = name;
        }

        public boolean isHorizontal() {
            return this != Y;
        }

        @Override
        public String func_176610_l() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
