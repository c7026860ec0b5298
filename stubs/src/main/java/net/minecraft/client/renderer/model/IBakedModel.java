// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.client.renderer.model;

import net.minecraft.util.ResourceLocation;

/**
 * A baked model. The stand-in does not load models: a baked model is just the id it was looked up by.
 */
public interface IBakedModel {
    /** The id the model was looked up by (null if looked up by null). */
    ResourceLocation getModelId();

    /** True for the missing model given for an id no model was registered for. */
    boolean isMissingModel();
}
