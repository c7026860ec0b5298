// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.nbt;

public final class LongNBT extends NumberNBT {
    private final long value;

    private LongNBT(long value) {
        this.value = value;
    }

    public static LongNBT valueOf(long value) {
        return new LongNBT(value);
    }

    @Override
    public Number getNumber() {
        return value;
    }

    @Override
    public byte getId() {
        return TAG_LONG;
    }

    @Override
    public LongNBT copy() {
        return this;
    }

    @Override
    public String toString() {
        return value + "L";
    }
}
