// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.network.datasync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import net.minecraft.entity.Entity;

/** An entity's synced data parameters; changed values are marked dirty and copied to the client copy. */
public class EntityDataManager {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Entry<?>> entries = new TreeMap<>();

    public EntityDataManager(Entity entity) {
        this.entity = entity;
    }

    /** A new parameter with the next id free for that class (after every id of its superclasses). */
    public static <T> DataParameter<T> func_187226_a(Class<? extends Entity> clazz, IDataSerializer<T> serializer) {
        synchronized (LAST_ID) {
            int id = 0;
            for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
                Integer last = LAST_ID.get(c);
                if (last != null) {
                    id = last + 1;
                    break;
                }
            }
            LAST_ID.put(clazz, id);
            return serializer.createKey(id);
        }
    }

    public <T> void func_187214_a(DataParameter<T> key, T defaultValue) {
        if (entries.containsKey(key.getId())) {
            throw new IllegalArgumentException("Duplicate id value for " + key.getId() + "!");
        }
        entries.put(key.getId(), new Entry<>(key, defaultValue));
    }

    @SuppressWarnings("unchecked")
    private <T> Entry<T> entry(DataParameter<T> key) {
        Entry<T> entry = (Entry<T>) entries.get(key.getId());
        if (entry == null) {
            throw new IllegalArgumentException("Unknown data parameter " + key.getId() + " of " + entity);
        }
        return entry;
    }

    public <T> T func_187225_a(DataParameter<T> key) {
        return entry(key).value;
    }

    public <T> void func_187227_b(DataParameter<T> key, T value) {
        Entry<T> entry = entry(key);
        if (!Objects.equals(entry.value, value)) {
            entry.value = value;
            entry.dirty = true;
            entity.notifyDataManagerChange(key);
        }
    }

    /** Copies of every value, for the client copy of the entity. */
    public List<Entry<?>> getAll() {
        List<Entry<?>> copies = new ArrayList<>();
        for (Entry<?> entry : entries.values()) {
            copies.add(entry.copy());
        }
        return copies;
    }

    /** Copies of the changed values since the last call; clears the dirty marks. */
    public List<Entry<?>> takeDirty() {
        List<Entry<?>> copies = new ArrayList<>();
        for (Entry<?> entry : entries.values()) {
            if (entry.dirty) {
                entry.dirty = false;
                copies.add(entry.copy());
            }
        }
        return copies;
    }

    /** Sets the values received from the server (client side). */
    public void setEntryValues(List<Entry<?>> received) {
        for (Entry<?> value : received) {
            apply(value);
        }
    }

    private <T> void apply(Entry<T> value) {
        Entry<T> entry = entry(value.key);
        if (!Objects.equals(entry.value, value.value)) {
            entry.value = value.value;
            entity.notifyDataManagerChange(value.key);
        }
    }

    /** One parameter and its value. */
    public static class Entry<T> {
        private final DataParameter<T> key;
        private T value;
        private boolean dirty;

        Entry(DataParameter<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public DataParameter<T> getKey() {
            return key;
        }

        public T getValue() {
            return value;
        }

        Entry<T> copy() {
            return new Entry<>(key, key.getSerializer().copyValue(value));
        }

        @Override
        public String toString() {
            return key.getId() + "=" + value;
        }
    }
}
