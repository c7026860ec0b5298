package com.example.betandcoin.client.renderer;

import com.example.betandcoin.block.ReceptionPodiumBlock;
import com.example.betandcoin.client.ClientModEvents;
import com.example.betandcoin.tileentity.ReceptionPodiumTileEntity;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3f;

/**
 * Draws the reception podium's separate glow model at full brightness while the block is lit.
 */
public class ReceptionPodiumRenderer extends TileEntityRenderer<ReceptionPodiumTileEntity> {
    /**
     * The vanilla light value for "maximum block and sky light".
     */
    private static final int FULL_BRIGHT = 0xF000F0;

    public ReceptionPodiumRenderer(final TileEntityRendererDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public void func_225616_a_(final ReceptionPodiumTileEntity tileEntity, final float partialTicks, final MatrixStack matrixStack,
            final IRenderTypeBuffer buffer, final int combinedLight, final int combinedOverlay) {
        final BlockState state = tileEntity.func_195044_w();
        // An unlit podium draws nothing here; only the glow overlay is this renderer's job.
        if (!state.func_177229_b(ReceptionPodiumBlock.LIT)) {
            return;
        }
        // The glow model is looked up in the model manager every frame by its id, so that id must
        // be loaded as a baked model.
        final IBakedModel glowModel = Minecraft.func_71410_x().func_209506_al()
                .getModel(ClientModEvents.RECEPTION_PODIUM_GLOW_MODEL);
        final Direction facing = state.func_177229_b(ReceptionPodiumBlock.field_185512_D);
        matrixStack.func_227860_a_();
        // Rotate around the block center to match the block state's horizontal facing.
        matrixStack.func_227861_a_(0.5D, 0.0D, 0.5D);
        // NORTH is the unrotated orientation of the glow model and needs no turn.
        switch (facing) {
            case EAST -> matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-90.0F));
            case SOUTH -> matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F));
            case WEST -> matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(90.0F));
            default -> { }
        }
        matrixStack.func_227861_a_(-0.5D, 0.0D, -0.5D);
        // Render with a fixed full-bright light value so the glow ignores the surrounding light level.
        Minecraft.func_71410_x().func_175602_ab().func_175019_b().func_228804_a_(
                matrixStack.func_227866_c_(), buffer.getBuffer(RenderType.func_228643_e_()),
                state, glowModel, 1.0F, 1.0F, 1.0F, FULL_BRIGHT, combinedOverlay);
        // Pops the entry pushed above, so the caller's matrix is unchanged.
        matrixStack.func_227865_b_();
    }
}
