/*
 * Draws the clutter on a bar table from up to three baked models, chosen by the tile's variant
 * index and its light flag. There is a base model from the lit or the unlit set, a glow model
 * drawn at full brightness only while the light is on, and an optional glass model drawn with a
 * different render type. All three share one push, one turn about the block centre by the
 * horizontal facing and one pop, so they line up with each other.
 */
package com.example.betandcoin.client.renderer;

import com.example.betandcoin.client.ClientModEvents;
import com.example.betandcoin.tileentity.BarTableClutterTileEntity;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.block.BlockState;
import net.minecraft.block.HorizontalBlock;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3f;

public class BarTableClutterRenderer extends TileEntityRenderer<BarTableClutterTileEntity> {

    /**
     * Packed light with both the block and the sky halves at their maximum, used so the glow pass
     * looks lit in any surroundings.
     */
    private static final int FULL_BRIGHT_LIGHT = 0x00F000F0;

    public BarTableClutterRenderer(TileEntityRendererDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public void func_225616_a_(BarTableClutterTileEntity tile,
                       float partialTicks,
                       MatrixStack matrixStack,
                       IRenderTypeBuffer buffer,
                       int combinedLight,
                       int combinedOverlay) {
        Minecraft minecraft = Minecraft.func_71410_x();
        BlockState state = tile.func_195044_w();
        // Variant is used as an index into all three model arrays, so it has to lie inside their
        // bounds; nothing here checks it.
        int variant = tile.getVariant();
        boolean lightOn = tile.isLightOn();

        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(0.5, 0.0, 0.5);
        rotateByFacing(state, matrixStack);
        matrixStack.func_227861_a_(-0.5, 0.0, -0.5);

        // The light flag picks which array supplies the base model, and both arrays are indexed by
        // the same variant.
        IBakedModel baseModel = minecraft.func_209506_al().getModel(lightOn ? ClientModEvents.BAR_TABLE_CLUTTER_MODELS[variant]
                : ClientModEvents.BAR_TABLE_CLUTTER_OFF_MODELS[variant]);
        renderModel(matrixStack, buffer, state, baseModel, RenderType.func_228643_e_(), combinedLight, combinedOverlay);

        // The glow pass is laid over the base model with full-bright light in place of
        // combinedLight.
        if (lightOn) {
            IBakedModel glowModel = minecraft.func_209506_al().getModel(ClientModEvents.BAR_TABLE_CLUTTER_GLOW_MODEL);
            renderModel(matrixStack, buffer, state, glowModel, RenderType.func_228643_e_(), FULL_BRIGHT_LIGHT, combinedOverlay);
        }

        // A null entry means this variant has no glass, and the pass is skipped.
        if (ClientModEvents.BAR_TABLE_CLUTTER_GLASS_MODELS[variant] != null) {
            IBakedModel glassModel = minecraft.func_209506_al().getModel(ClientModEvents.BAR_TABLE_CLUTTER_GLASS_MODELS[variant]);
            renderModel(matrixStack, buffer, state, glassModel, RenderType.func_228645_f_(), combinedLight, combinedOverlay);
        }

        matrixStack.func_227865_b_();
    }

    /**
     * Turns the matrix about the vertical axis by the state's horizontal facing: SOUTH by 180,
     * WEST by 90 and EAST by -90, with anything else left as is. It must run while the matrix sits
     * at the block centre.
     */
    private void rotateByFacing(BlockState state, MatrixStack matrixStack) {
        Direction facing = state.func_177229_b(HorizontalBlock.field_185512_D);
        switch (facing) {
            case SOUTH:
                matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F));
                break;
            case WEST:
                matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(90.0F));
                break;
            case EAST:
                matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-90.0F));
                break;
            case NORTH:
            case UP:
            case DOWN:
            default:
                break;
        }
    }

    /**
     * Draws one baked model into the buffer for the given render type with a white tint, so the
     * model's colours pass through unchanged; light is a parameter so the glow pass can replace
     * it.
     */
    private static void renderModel(MatrixStack matrixStack,
                                    IRenderTypeBuffer buffer,
                                    BlockState state,
                                    IBakedModel model,
                                    RenderType renderType,
                                    int light,
                                    int overlay) {
        Minecraft.func_71410_x().func_175602_ab().func_175019_b()
                .func_228804_a_(matrixStack.func_227866_c_(), buffer.getBuffer(renderType), state, model, 1.0F, 1.0F, 1.0F, light, overlay);
    }
}
