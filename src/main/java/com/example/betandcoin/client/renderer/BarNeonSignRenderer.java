/*
 * Draws a glow overlay for a neon sign block, and only while the block state's LIT property is
 * true. Each frame it reads the facing from the state and turns the glow model about the block's
 * vertical centre line to match. It then passes the model to the block model renderer at full
 * brightness, so the overlay ignores the light around it.
 */
package com.example.betandcoin.client.renderer;

import com.example.betandcoin.block.BarNeonSignBlock;
import com.example.betandcoin.client.ClientModEvents;
import com.example.betandcoin.tileentity.BarNeonSignTileEntity;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3f;

public class BarNeonSignRenderer extends TileEntityRenderer<BarNeonSignTileEntity> {

    /**
     * Packed light value with both the block and the sky halves at their maximum, so whatever uses
     * it is drawn as if fully lit.
     */
    private static final int FULL_BRIGHT = 0x00F000F0;

    public BarNeonSignRenderer(TileEntityRendererDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public void func_225616_a_(BarNeonSignTileEntity tile,
                       float partialTicks,
                       MatrixStack matrixStack,
                       IRenderTypeBuffer buffer,
                       int combinedLight,
                       int combinedOverlay) {
        BlockState state = tile.func_195044_w();
        // An unlit sign draws nothing in this renderer, and the return comes before any push, so
        // the matrix stack stays balanced.
        if (!state.func_177229_b(BarNeonSignBlock.LIT)) {
            return;
        }

        Minecraft minecraft = Minecraft.func_71410_x();
        IBakedModel glowModel = minecraft.func_209506_al().getModel(ClientModEvents.BAR_NEON_SIGN_GLOW_MODEL);
        Direction facing = state.func_177229_b(BarNeonSignBlock.field_185512_D);

        matrixStack.func_227860_a_();
        // Moving to the block centre before rotating, and back afterwards, makes the turn pivot on
        // the centre instead of on the block's corner.
        matrixStack.func_227861_a_(0.5, 0.0, 0.5);
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(getRendererRotationY(facing)));
        matrixStack.func_227861_a_(-0.5, 0.0, -0.5);

        IVertexBuilder vertexBuilder = buffer.getBuffer(RenderType.func_228643_e_());
        // A white tint of 1, 1, 1 keeps the model's own colours; combinedLight is not used, and
        // the fixed full-bright value is passed in its place.
        minecraft.func_175602_ab().func_175019_b().func_228804_a_(matrixStack.func_227866_c_(),
                vertexBuilder,
                state,
                glowModel,
                1.0F,
                1.0F,
                1.0F,
                FULL_BRIGHT,
                combinedOverlay);

        matrixStack.func_227865_b_();
    }

    /**
     * Maps a facing to a turn about the vertical axis in degrees: EAST gives 270, SOUTH 180 and
     * WEST 90, while NORTH, UP and DOWN give 0, which leaves the model as authored.
     */
    private static float getRendererRotationY(Direction facing) {
        switch (facing) {
            case EAST:
                return 270.0F;
            case SOUTH:
                return 180.0F;
            case WEST:
                return 90.0F;
            case NORTH:
            case UP:
            case DOWN:
            default:
                return 0.0F;
        }
    }
}
