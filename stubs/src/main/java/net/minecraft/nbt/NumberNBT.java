// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.nbt;

/** Base of the numeric tags: any of them can be read as any number type. */
public abstract class NumberNBT implements INBT {
    public abstract Number getNumber();

    public byte getByte() {
        return getNumber().byteValue();
    }

    public int getInt() {
        return getNumber().intValue();
    }

    public long getLong() {
        return getNumber().longValue();
    }

    public float getFloat() {
        return getNumber().floatValue();
    }

    public double getDouble() {
        return getNumber().doubleValue();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumberNBT) o).getNumber().equals(getNumber());
    }

    @Override
    public int hashCode() {
        return getNumber().hashCode();
    }
}
