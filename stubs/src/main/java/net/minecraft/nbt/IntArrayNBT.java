// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.nbt;

import java.util.Arrays;

public final class IntArrayNBT implements INBT {
    private final int[] values;

    public IntArrayNBT(int[] values) {
        // The array is cloned here and in getIntArray, unlike Minecraft, which keeps and returns
        // the caller's array itself.
        this.values = values.clone();
    }

    public int[] getIntArray() {
        return values.clone();
    }

    @Override
    public byte getId() {
        return TAG_INT_ARRAY;
    }

    @Override
    public IntArrayNBT copy() {
        return new IntArrayNBT(values);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntArrayNBT && Arrays.equals(((IntArrayNBT) o).values, values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("[I;");
        for (int i = 0; i < values.length; i++) {
            b.append(i == 0 ? " " : ", ").append(values[i]);
        }
        return b.append(']').toString();
    }
}
