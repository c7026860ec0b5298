/*
 * Draws the whole farkle table as a series of render passes over the same tile, in a fixed order
 * each frame. The main table model goes first through a second geo renderer, then this class's own
 * part model. After those come the score display and arm, the six dice, and last the players'
 * wagered chips as item models. All passes get the same matrix, light and overlay, and tiles of
 * any other type are ignored.
 */
package com.example.betandcoin.client.renderer;

import com.example.betandcoin.block.CasinoFarkleTableBlock;
import com.example.betandcoin.client.model.CasinoFarkleTableModel;
import com.example.betandcoin.client.model.CasinoFarkleTablePartModel;
import com.example.betandcoin.tileentity.CasinoFarkleTableTileEntity;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.vector.Vector3f;

import software.bernie.geckolib3.renderers.geo.GeoBlockRenderer;

public class CasinoFarkleTableRenderer extends GeoBlockRenderer<CasinoFarkleTableTileEntity> {
    /**
     * Scale applied to each drawn chip item.
     */
    private static final float STAKE_SCALE = 0.48F;
    /**
     * Height of the first chip above the pushed origin, in blocks; each further chip sits
     * STAKE_LAYER_HEIGHT higher.
     */
    private static final double STAKE_BASE_Y = 0.9494999997317791;
    private static final double STAKE_LAYER_HEIGHT = 0.008999999798834323;
    /**
     * Second geo renderer, used for the main table model; this instance itself renders the part
     * model.
     */
    private final GeoBlockRenderer<CasinoFarkleTableTileEntity> mainRenderer;
    private final CasinoFarkleSegmentRenderer segmentRenderer;
    private final CasinoFarkleDieRenderer dieRenderer;

    public CasinoFarkleTableRenderer(TileEntityRendererDispatcher dispatcher) {
        super(dispatcher, new CasinoFarkleTablePartModel());
        this.mainRenderer =
                new GeoBlockRenderer<CasinoFarkleTableTileEntity>(dispatcher, new CasinoFarkleTableModel()) {};
        this.segmentRenderer = new CasinoFarkleSegmentRenderer(dispatcher);
        this.dieRenderer = new CasinoFarkleDieRenderer(dispatcher);
    }

    @Override
    public void func_225616_a_(TileEntity tileEntity, float partialTicks, MatrixStack matrixStack,
                       IRenderTypeBuffer buffer, int combinedLight, int combinedOverlay) {
        if (!(tileEntity instanceof CasinoFarkleTableTileEntity)) {
            return;
        }
        CasinoFarkleTableTileEntity table = (CasinoFarkleTableTileEntity) tileEntity;
        // The main model comes first, then the part model through the base class.
        mainRenderer.func_225616_a_(tileEntity, partialTicks, matrixStack, buffer, combinedLight, combinedOverlay);
        super.func_225616_a_(tileEntity, partialTicks, matrixStack, buffer, combinedLight, combinedOverlay);
        segmentRenderer.func_225616_a_(tileEntity, partialTicks, matrixStack, buffer, combinedLight, combinedOverlay);
        // Dice go through renderDice rather than the usual render method, so all six are drawn
        // from one bone.
        dieRenderer.renderDice(table, partialTicks, matrixStack, buffer, combinedLight, combinedOverlay);
        renderStakes(table, matrixStack, buffer, combinedLight, combinedOverlay);
    }

    /**
     * Draws each player's stake as a small pile of single chips. The matrix is moved to the block
     * centre and turned by facing once, and then each chip adds its own offset, yaw and scale
     * inside a nested push and pop.
     */
    private void renderStakes(CasinoFarkleTableTileEntity tile, MatrixStack stack,
                              IRenderTypeBuffer buffer, int light, int overlay) {
        stack.func_227860_a_();
        stack.func_227861_a_(0.5D, 0.01D, 0.5D);
        rotateBlock(tile.func_195044_w().func_177229_b(CasinoFarkleTableBlock.FACING), stack);
        for (int player = 0; player < 2; player++) {
            ItemStack wager = tile.getStake(player);
            if (wager.func_190926_b()) {
                continue;
            }
            // A single-count copy is drawn, so the tile's stake stack is not changed.
            ItemStack oneChip = wager.func_77946_l();
            oneChip.func_190920_e(1);
            // Player 0 sits at z -8 pixels and player 1 at +8 pixels, both 9 pixels towards -x in
            // the table's own frame.
            double localX = -9.0D;
            double localZ = player == 0 ? -8.0D : 8.0D;
            // At most five chips are drawn per stake, each turned a little further
            int renderedStakeLimit = Math.min(wager.func_190916_E(), 5);
            for (int chip = 0; chip < renderedStakeLimit; chip++) {
                // Player 1's pile starts half a turn round, and each chip adds 17 degrees: player
                // 1's third chip sits at 180 + 34 = 214 degrees.
                int yaw = (player == 0 ? 0 : 180) + chip * 17;
                stack.func_227860_a_();
                // Height rises one layer per chip: chip 4 sits at 0.9495 + 4 * 0.009, about 0.985
                // blocks above the pushed origin, which itself is 0.01 above the block.
                stack.func_227861_a_(localX / 16.0D, STAKE_BASE_Y + chip * STAKE_LAYER_HEIGHT, localZ / 16.0D);
                stack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(yaw));
                stack.func_227862_a_(STAKE_SCALE, STAKE_SCALE, STAKE_SCALE);
                Minecraft.func_71410_x().func_175599_af().func_229110_a_(oneChip,
                        ItemCameraTransforms.TransformType.GROUND, light, overlay, stack, buffer);
                stack.func_227865_b_();
            }
        }
        stack.func_227865_b_();
    }
}
