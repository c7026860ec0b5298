// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.annotation.Nullable;

/** All states of an owner: one per combination of its properties' values (properties sorted by name). */
public class StateContainer<O, S extends StateHolder<O, S>> {
    private final O owner;
    private final Map<String, Property<?>> properties;
    private final List<S> validStates;

    private StateContainer(O owner, Map<String, Property<?>> properties, IFactory<O, S> factory) {
        this.owner = owner;
        this.properties = Collections.unmodifiableMap(properties);
        List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
        combinations.add(new LinkedHashMap<>());
        for (Property<?> property : properties.values()) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> partial : combinations) {
                for (Comparable<?> value : property.getAllowedValues()) {
                    Map<Property<?>, Comparable<?>> map = new LinkedHashMap<>(partial);
                    map.put(property, value);
                    next.add(map);
                }
            }
            combinations = next;
        }
        Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();
        List<S> states = new ArrayList<>();
        for (Map<Property<?>, Comparable<?>> values : combinations) {
            S state = factory.create(owner, values);
            states.add(state);
            byValues.put(values, state);
        }
        for (S state : states) {
            state.linkSiblings(byValues);
        }
        this.validStates = Collections.unmodifiableList(states);
    }

    /** The first state: every property at its first allowed value. */
    public S func_177621_b() {
        return validStates.get(0);
    }

    public Collection<Property<?>> getProperties() {
        return properties.values();
    }

    @Nullable
    public Property<?> getProperty(String name) {
        return properties.get(name);
    }

    /** Makes a state for the owner with the given property values. */
    public interface IFactory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    /** Collects the properties of an owner, then creates its container. */
    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new TreeMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /** Adds properties; a bad name, a duplicate name or fewer than two values throws. */
        public Builder<O, S> func_206894_a(Property<?>... added) {
            for (Property<?> property : added) {
                String name = property.getName();
                if (!name.matches("[a-z0-9_]+")) {
                    throw new IllegalArgumentException(owner + " has invalidly named property: " + name);
                }
                if (property.getAllowedValues().size() < 2) {
                    throw new IllegalArgumentException(owner + " attempted to use property " + name + " with <= 1 possible values");
                }
                if (properties.containsKey(name)) {
                    throw new IllegalArgumentException(owner + " has duplicate property: " + name);
                }
                properties.put(name, property);
            }
            return this;
        }

        public StateContainer<O, S> create(IFactory<O, S> factory) {
            return new StateContainer<>(owner, new LinkedHashMap<>(properties), factory);
        }
    }
}
