// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.state;

import java.util.Collection;

/** A block-state property: a name and a fixed, ordered set of allowed values. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;

    protected Property(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    public String getName() {
        return name;
    }

    public Class<T> getValueClass() {
        return valueClass;
    }

    /** The allowed values, in order (the first is the value of the base state). */
    public abstract Collection<T> getAllowedValues();

    /** The name of a value as shown in block states. */
    public abstract String getName(T value);

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name=" + name + ", values=" + getAllowedValues() + "}";
    }
}
