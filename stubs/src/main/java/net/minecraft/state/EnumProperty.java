// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.util.IStringSerializable;

/** A property over constants of an enum (in declaration order), named by {@link IStringSerializable}. */
public class EnumProperty<T extends Enum<T> & IStringSerializable> extends Property<T> {
    private final List<T> values;

    protected EnumProperty(String name, Class<T> valueClass, Collection<T> allowed) {
        super(name, valueClass);
        List<T> list = new ArrayList<>();
        for (T constant : valueClass.getEnumConstants()) {
            if (allowed.contains(constant)) {
                list.add(constant);
            }
        }
        if (list.isEmpty()) {
            throw new IllegalArgumentException("Property " + name + " has no values");
        }
        this.values = Collections.unmodifiableList(list);
    }

    /** A property over all constants of the enum. */
    public static <T extends Enum<T> & IStringSerializable> EnumProperty<T> func_177709_a(String name, Class<T> valueClass) {
        return create(name, valueClass, value -> true);
    }

    public static <T extends Enum<T> & IStringSerializable> EnumProperty<T> create(String name, Class<T> valueClass,
            Predicate<T> filter) {
        List<T> allowed = new ArrayList<>();
        for (T constant : valueClass.getEnumConstants()) {
            if (filter.test(constant)) {
                allowed.add(constant);
            }
        }
        return new EnumProperty<>(name, valueClass, allowed);
    }

    @Override
    public Collection<T> getAllowedValues() {
        return values;
    }

    @Override
    public String getName(T value) {
        return value.func_176610_l();
    }
}
