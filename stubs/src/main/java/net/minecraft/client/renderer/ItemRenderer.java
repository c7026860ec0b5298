// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Draws item stacks. Item models are not loaded: a draw is recorded by the item's id, at the pose
 * the caller set up. An item whose Item.Properties set an ISTER is drawn through that renderer.
 */
public class ItemRenderer {
    public void func_229110_a_(ItemStack stack, ItemCameraTransforms.TransformType transformType, int combinedLight,
            int combinedOverlay, MatrixStack matrixStack, IRenderTypeBuffer buffer) {
        if (stack.func_190926_b()) {
            return;
        }
        Item item = stack.func_77973_b();
        String what = "item " + item.getRegistryName() + (stack.func_190916_E() > 1 ? " x" + stack.func_190916_E() : "")
                + " " + transformType;
        ItemStackTileEntityRenderer ister = item.getItemStackTileEntityRenderer();
        boolean builtIn = ister != null && ister != ItemStackTileEntityRenderer.instance;
        if (!builtIn) {
            RenderRecorder.recordDraw(buffer.getBuffer(RenderType.itemEntityTranslucentCull(AtlasTexture.field_110575_b)),
                    what, matrixStack.func_227866_c_().func_227870_a_(), combinedLight, combinedOverlay, "");
            return;
        }
        RenderRecorder.recordDraw(buffer, what, null, matrixStack.func_227866_c_().func_227870_a_(), combinedLight,
                combinedOverlay, " via " + ister.getClass().getSimpleName());
        // As in the game: the model space (0..1) is centred on the pose before the ISTER draws.
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(-0.5D, -0.5D, -0.5D);
        ister.func_239207_a_(stack, transformType, matrixStack, buffer, combinedLight, combinedOverlay);
        matrixStack.func_227865_b_();
    }
}
