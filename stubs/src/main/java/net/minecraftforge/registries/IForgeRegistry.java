// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

/** A registry of named entries (entries implement IForgeRegistryEntry). */
public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceLocation getRegistryName();

    /** Adds an entry under its registry name (which must be set and unused). */
    void register(V value);

    boolean containsKey(ResourceLocation key);

    boolean containsValue(V value);

    /** The entry with that name, or null. */
    V getValue(ResourceLocation key);

    /** The name the entry is registered under, or null. */
    ResourceLocation getKey(V value);

    /** Every name, in registration order. */
    Set<ResourceLocation> getKeys();

    /** Every entry, in registration order. */
    Collection<V> getValues();
}
