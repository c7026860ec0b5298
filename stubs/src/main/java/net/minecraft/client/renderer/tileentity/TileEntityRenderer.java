// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.client.renderer.tileentity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.tileentity.TileEntity;

/**
 * Draws one kind of tile entity each frame, the pose at the block's origin corner.
 */
public abstract class TileEntityRenderer<T extends TileEntity> {
    protected final TileEntityRendererDispatcher renderDispatcher;

    public TileEntityRenderer(TileEntityRendererDispatcher rendererDispatcher) {
        this.renderDispatcher = rendererDispatcher;
    }

    public abstract void func_225616_a_(T tileEntity, float partialTicks, MatrixStack matrixStack,
            IRenderTypeBuffer buffer, int combinedLight, int combinedOverlay);
}
