// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.state;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One combination of property values of an owner (a block). Every state is made once by its
 * {@link StateContainer}, which then links each state to its siblings so {@code with} returns existing states.
 */
public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;
    private Map<Property<?>, Map<Comparable<?>, S>> siblings = Collections.emptyMap();

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    /** Called by the container once all states exist. */
    void linkSiblings(Map<Map<Property<?>, Comparable<?>>, S> statesByValues) {
        Map<Property<?>, Map<Comparable<?>, S>> table = new HashMap<>();
        for (Property<?> property : values.keySet()) {
            Map<Comparable<?>, S> row = new HashMap<>();
            for (Comparable<?> value : property.getAllowedValues()) {
                Map<Property<?>, Comparable<?>> key = new LinkedHashMap<>(values);
                key.put(property, value);
                row.put(value, statesByValues.get(key));
            }
            table.put(property, row);
        }
        this.siblings = table;
    }

    /** The value of the property in this state. */
    public <T extends Comparable<T>> T func_177229_b(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return property.getValueClass().cast(value);
    }

    /** The sibling state with the property set to the value (this state if it already has it). */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>, V extends T> S func_206870_a(Property<T> property, V value) {
        Comparable<?> current = values.get(property);
        if (current == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        if (current.equals(value)) {
            return (S) this;
        }
        S sibling = siblings.get(property).get(value);
        if (sibling == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner
                + ", it is not an allowed value");
        }
        return sibling;
    }

    public <T extends Comparable<T>> boolean func_235901_b_(Property<T> property) {
        return values.containsKey(property);
    }

    /** The property values, in the container's property order. */
    public Map<Property<?>, Comparable<?>> getValues() {
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public String toString() {
        if (values.isEmpty()) {
            return String.valueOf(owner);
        }
        StringBuilder b = new StringBuilder().append(owner).append('[');
        boolean first = true;
        for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) {
            if (!first) {
                b.append(',');
            }
            first = false;
            Property property = e.getKey();
            b.append(property.getName()).append('=').append(property.getName((Comparable) e.getValue()));
        }
        return b.append(']').toString();
    }
}
