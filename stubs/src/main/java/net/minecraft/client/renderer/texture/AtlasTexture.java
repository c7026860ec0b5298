// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

/**
 * Texture atlases; only the block/item atlas id is used.
 */
public class AtlasTexture {
    /** The block and item atlas, minecraft:textures/atlas/blocks.png. */
    public static final ResourceLocation field_110575_b = new ResourceLocation("textures/atlas/blocks.png");

    private AtlasTexture() {
    }
}
