// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.client.renderer.tileentity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.item.ItemStack;

/**
 * Draws items whose model is built in (drawn by code). Items given one with
 * Item.Properties.setISTER are drawn through it.
 */
public class ItemStackTileEntityRenderer {
    /** The shared vanilla instance, used by items that set no ISTER of their own. */
    public static final ItemStackTileEntityRenderer instance = new ItemStackTileEntityRenderer();

    /**
     * Draws the stack. Vanilla's built-in items (chests, banners, shields ...) are not part of the
     * stand-in, so the base draws nothing.
     */
    public void func_239207_a_(ItemStack stack, ItemCameraTransforms.TransformType transformType,
            MatrixStack matrixStack, IRenderTypeBuffer buffer, int combinedLight, int combinedOverlay) {
    }
}
