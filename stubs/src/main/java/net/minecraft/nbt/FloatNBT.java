// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.nbt;

public final class FloatNBT extends NumberNBT {
    private final float value;

    private FloatNBT(float value) {
        this.value = value;
    }

    public static FloatNBT valueOf(float value) {
        return new FloatNBT(value);
    }

    @Override
    public Number getNumber() {
        return value;
    }

    @Override
    public byte getId() {
        return TAG_FLOAT;
    }

    @Override
    public FloatNBT copy() {
        return this;
    }

    @Override
    public String toString() {
        return value + "f";
    }
}
