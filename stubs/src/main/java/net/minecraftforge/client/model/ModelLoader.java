// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.client.model;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

/**
 * Forge's model loader: models added here are baked even though no block state names them.
 */
public class ModelLoader {
    private static final Set<ResourceLocation> SPECIAL_MODELS = new HashSet<>();

    private ModelLoader() {
    }

    /** Adds a model to be baked; call during ModelRegistryEvent. */
    public static synchronized void addSpecialModel(ResourceLocation modelLocation) {
        SPECIAL_MODELS.add(modelLocation);
    }

    /** Whether the model was added with addSpecialModel. */
    public static synchronized boolean isSpecialModel(ResourceLocation modelLocation) {
        return SPECIAL_MODELS.contains(modelLocation);
    }
}
