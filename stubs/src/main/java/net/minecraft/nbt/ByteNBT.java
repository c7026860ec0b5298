// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.nbt;

public final class ByteNBT extends NumberNBT {
    private final byte value;

    private ByteNBT(byte value) {
        this.value = value;
    }

    public static ByteNBT valueOf(byte value) {
        return new ByteNBT(value);
    }

    @Override
    public Number getNumber() {
        return value;
    }

    @Override
    public byte getId() {
        return TAG_BYTE;
    }

    @Override
    public ByteNBT copy() {
        return this;
    }

    @Override
    public String toString() {
        return value + "b";
    }
}
