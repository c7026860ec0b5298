// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.nbt;

public final class IntNBT extends NumberNBT {
    private final int value;

    private IntNBT(int value) {
        this.value = value;
    }

    public static IntNBT valueOf(int value) {
        return new IntNBT(value);
    }

    @Override
    public Number getNumber() {
        return value;
    }

    @Override
    public byte getId() {
        return TAG_INT;
    }

    @Override
    public IntNBT copy() {
        return this;
    }

    @Override
    public String toString() {
        return value + "";
    }
}
