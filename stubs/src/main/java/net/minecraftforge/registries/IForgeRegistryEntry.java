// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

/** Something stored in a Forge registry under a registry name. */
public interface IForgeRegistryEntry<V> {
    /** Sets the name once; a second call throws. Returns this entry. */
    V setRegistryName(ResourceLocation name);

    /** The name, or null before it is set. */
    ResourceLocation getRegistryName();
}
