// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.client.renderer.model;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.ModelLoader;

/**
 * The client's baked models, looked up by id. Known ids are those added with
 * ModelLoader.addSpecialModel; any other id gives the missing model.
 */
public class ModelManager {
    /** Forge: the baked model of that id, or the missing model if none was registered. */
    public IBakedModel getModel(ResourceLocation modelLocation) {
        return new BakedModel(modelLocation, modelLocation == null || !ModelLoader.isSpecialModel(modelLocation));
    }

    private static final class BakedModel implements IBakedModel {
        private final ResourceLocation id;
        private final boolean missing;

        BakedModel(ResourceLocation id, boolean missing) {
            this.id = id;
            this.missing = missing;
        }

        @Override
        public ResourceLocation getModelId() {
            return id;
        }

        @Override
        public boolean isMissingModel() {
            return missing;
        }

        @Override
        public String toString() {
            return missing ? "missing model (" + id + ")" : "baked model " + id;
        }
    }
}
