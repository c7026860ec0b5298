// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.nbt;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import javax.annotation.Nullable;

/** A map from names to tags. Getters answer a default (0, "", empty) when the key is missing or of another type. */
public class CompoundNBT implements INBT {
    private final Map<String, INBT> tags = new HashMap<>();

    public Set<String> keySet() {
        return Collections.unmodifiableSet(tags.keySet());
    }

    public int size() {
        return tags.size();
    }

    @Nullable
    public INBT get(String key) {
        return tags.get(key);
    }

    /** Stores a tag under key, returning the previous one. */
    @Nullable
    public INBT func_218657_a(String key, INBT value) {
        if (value == null) {
            throw new NullPointerException("Invalid null NBT value with key " + key);
        }
        return tags.put(key, value);
    }

    public void func_74757_a(String key, boolean value) {
        putByte(key, (byte) (value ? 1 : 0));
    }

    public void putByte(String key, byte value) {
        tags.put(key, ByteNBT.valueOf(value));
    }

    public void func_74768_a(String key, int value) {
        tags.put(key, IntNBT.valueOf(value));
    }

    public void func_74772_a(String key, long value) {
        tags.put(key, LongNBT.valueOf(value));
    }

    public void func_74778_a(String key, String value) {
        tags.put(key, StringNBT.valueOf(value));
    }

    public void func_74783_a(String key, int[] value) {
        tags.put(key, new IntArrayNBT(value));
    }

    /** Stores the UUID as an int array of 4 ints (most significant first). */
    public void func_186854_a(String key, UUID id) {
        long most = id.getMostSignificantBits();
        long least = id.getLeastSignificantBits();
        func_74783_a(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    /** True if the key holds an int array of length 4. */
    public boolean func_186855_b(String key) {
        INBT tag = tags.get(key);
        return tag instanceof IntArrayNBT && ((IntArrayNBT) tag).getIntArray().length == 4;
    }

    /** Reads a UUID written by putUniqueId; throws if the key holds none. */
    public UUID func_186857_a(String key) {
        if (!func_186855_b(key)) {
            throw new IllegalArgumentException("No UUID (int array of 4) under key " + key + ": " + tags.get(key));
        }
        int[] a = func_74759_k(key);
        long most = ((long) a[0] << 32) | (a[1] & 0xFFFFFFFFL);
        long least = ((long) a[2] << 32) | (a[3] & 0xFFFFFFFFL);
        return new UUID(most, least);
    }

    public boolean func_74764_b(String key) {
        return tags.containsKey(key);
    }

    public void func_82580_o(String key) {
        tags.remove(key);
    }

    private NumberNBT number(String key) {
        INBT tag = tags.get(key);
        return tag instanceof NumberNBT ? (NumberNBT) tag : null;
    }

    public byte getByte(String key) {
        NumberNBT n = number(key);
        return n == null ? 0 : n.getByte();
    }

    public boolean func_74767_n(String key) {
        return getByte(key) != 0;
    }

    public int func_74762_e(String key) {
        NumberNBT n = number(key);
        return n == null ? 0 : n.getInt();
    }

    public long func_74763_f(String key) {
        NumberNBT n = number(key);
        return n == null ? 0L : n.getLong();
    }

    public float getFloat(String key) {
        NumberNBT n = number(key);
        return n == null ? 0F : n.getFloat();
    }

    public double getDouble(String key) {
        NumberNBT n = number(key);
        return n == null ? 0D : n.getDouble();
    }

    public String func_74779_i(String key) {
        INBT tag = tags.get(key);
        return tag instanceof StringNBT ? ((StringNBT) tag).getString() : "";
    }

    /** The int array under key (a copy), or an empty array. */
    public int[] func_74759_k(String key) {
        INBT tag = tags.get(key);
        return tag instanceof IntArrayNBT ? ((IntArrayNBT) tag).getIntArray() : new int[0];
    }

    /** The compound under key (the stored object, so edits show), or a new empty one. */
    public CompoundNBT func_74775_l(String key) {
        INBT tag = tags.get(key);
        return tag instanceof CompoundNBT ? (CompoundNBT) tag : new CompoundNBT();
    }

    /** The list under key if its elements have type {@code type} (or it is empty), else a new empty list. */
    public ListNBT func_150295_c(String key, int type) {
        INBT tag = tags.get(key);
        if (tag instanceof ListNBT) {
            ListNBT list = (ListNBT) tag;
            if (list.isEmpty() || list.getTagType() == type) {
                return list;
            }
        }
        return new ListNBT();
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundNBT copy() {
        CompoundNBT copy = new CompoundNBT();
        for (Map.Entry<String, INBT> e : tags.entrySet()) {
            copy.tags.put(e.getKey(), e.getValue().copy());
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundNBT && ((CompoundNBT) o).tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    /** SNBT-like text with sorted keys: {@code {Count: 3, Id: "x"}}. */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        boolean first = true;
        for (String key : new TreeSet<>(tags.keySet())) {
            if (!first) {
                b.append(", ");
            }
            first = false;
            b.append(key.matches("[A-Za-z0-9._+-]+") ? key : StringNBT.quote(key)).append(": ").append(tags.get(key));
        }
        return b.append('}').toString();
    }
}
