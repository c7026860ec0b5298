// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Base of blocks, items, tile entity types, entity types and sound events: holds the registry name. */
public abstract class ForgeRegistryEntry<V> implements IForgeRegistryEntry<V> {
    private ResourceLocation registryName;

    @Override
    @SuppressWarnings("unchecked")
    public final V setRegistryName(ResourceLocation name) {
        if (registryName != null) {
            throw new IllegalStateException("Attempted to set registry name with existing registry name! New: "
                + name + " Old: " + registryName);
        }
        registryName = name;
        return (V) this;
    }

    /** "ns:path", or a bare path in the namespace of the mod being loaded ("minecraft" outside mod loading). */
    public final V setRegistryName(String name) {
        if (name.indexOf(':') >= 0) {
            return setRegistryName(new ResourceLocation(name));
        }
        FMLJavaModLoadingContext context = FMLJavaModLoadingContext.getActive();
        return setRegistryName(new ResourceLocation(context == null ? "minecraft" : context.getModId(), name));
    }

    public final V setRegistryName(String modId, String name) {
        return setRegistryName(new ResourceLocation(modId, name));
    }

    @Override
    public final ResourceLocation getRegistryName() {
        return registryName;
    }
}
