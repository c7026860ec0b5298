// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.client.renderer;

/**
 * The client's block renderer; gives the BlockModelRenderer that draws baked models.
 */
public class BlockRendererDispatcher {
    private final BlockModelRenderer blockModelRenderer = new BlockModelRenderer();

    public BlockModelRenderer func_175019_b() {
        return blockModelRenderer;
    }
}
