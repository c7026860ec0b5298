// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of tags that all have the same type (set by the first element added). */
public class ListNBT extends AbstractList<INBT> implements INBT {
    private final List<INBT> tags = new ArrayList<>();
    private byte elementType;

    /** The element type id, 0 while the list is empty. */
    public byte getTagType() {
        return tags.isEmpty() ? 0 : elementType;
    }

    /** Element at index if it is a compound, else a new empty compound. */
    public CompoundNBT func_150305_b(int index) {
        if (index >= 0 && index < tags.size() && tags.get(index) instanceof CompoundNBT) {
            return (CompoundNBT) tags.get(index);
        }
        return new CompoundNBT();
    }

    @Override
    public INBT get(int index) {
        return tags.get(index);
    }

    @Override
    public int size() {
        return tags.size();
    }

    @Override
    public INBT set(int index, INBT tag) {
        checkType(tag);
        return tags.set(index, tag);
    }

    @Override
    public void add(int index, INBT tag) {
        checkType(tag);
        tags.add(index, tag);
    }

    @Override
    public INBT remove(int index) {
        return tags.remove(index);
    }

    private void checkType(INBT tag) {
        if (tag == null) {
            throw new NullPointerException("null tag in a ListNBT");
        }
        if (tags.isEmpty()) {
            elementType = tag.getId();
        } else if (tag.getId() != elementType) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId()
                + " to list of " + elementType);
        }
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public ListNBT copy() {
        ListNBT copy = new ListNBT();
        for (INBT tag : tags) {
            copy.add(tag.copy());
        }
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < tags.size(); i++) {
            b.append(i == 0 ? "" : ", ").append(tags.get(i));
        }
        return b.append(']').toString();
    }
}
