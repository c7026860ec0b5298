// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.nbt;

public final class DoubleNBT extends NumberNBT {
    private final double value;

    private DoubleNBT(double value) {
        this.value = value;
    }

    public static DoubleNBT valueOf(double value) {
        return new DoubleNBT(value);
    }

    @Override
    public Number getNumber() {
        return value;
    }

    @Override
    public byte getId() {
        return TAG_DOUBLE;
    }

    @Override
    public DoubleNBT copy() {
        return this;
    }

    @Override
    public String toString() {
        return value + "d";
    }
}
