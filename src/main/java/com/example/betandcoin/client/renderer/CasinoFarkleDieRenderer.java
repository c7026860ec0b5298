/*
 * Draws the six farkle dice of a table by reusing one bone, dice_root, from a geo model. For each
 * die it reshapes that shared bone with scale and with rotations for the face value plus any
 * tumble. It then works out the die's position on the table, moves the matrix there and runs the
 * full geo render, so each die is a separate render pass of the same model. renderDice is the
 * entry point, and it does nothing if the model has no dice_root bone.
 */
package com.example.betandcoin.client.renderer;

import com.example.betandcoin.block.CasinoFarkleTableBlock;
import com.example.betandcoin.client.model.CasinoFarkleDieModel;
import com.example.betandcoin.game.farkle.FarkleDieOrientation;
import com.example.betandcoin.game.farkle.FarkleGeometry;
import com.example.betandcoin.game.farkle.FarklePhase;
import com.example.betandcoin.tileentity.CasinoFarkleTableTileEntity;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3d;

import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.renderers.geo.GeoBlockRenderer;

public class CasinoFarkleDieRenderer extends GeoBlockRenderer<CasinoFarkleTableTileEntity> {

    /**
     * Kept here as well as in the base class so renderDice can look up bones of the built model.
     */
    private final CasinoFarkleDieModel model;

    public CasinoFarkleDieRenderer(TileEntityRendererDispatcher dispatcher) {
        this(dispatcher, new CasinoFarkleDieModel());
    }

    private CasinoFarkleDieRenderer(TileEntityRendererDispatcher dispatcher, CasinoFarkleDieModel model) {
        super(dispatcher, model);
        this.model = model;
    }

    public void renderDice(CasinoFarkleTableTileEntity tile,
                           float partialTicks,
                           MatrixStack matrixStack,
                           IRenderTypeBuffer buffer,
                           int combinedLight,
                           int combinedOverlay) {
        GeoModel geoModel = model.getModel(model.getModelLocation(tile));
        GeoBone diceRoot = geoModel.getBone("dice_root").orElse(null);
        if (diceRoot == null) {
            return;
        }

        Direction facing = tile.func_195044_w().func_177229_b(CasinoFarkleTableBlock.FACING);
        for (int die = 0; die < 6; die++) {
            // The bone is shared by all six dice, so its scale and rotations are set afresh before
            // each die's render pass.
            diceRoot.setScale(0.45F, 0.45F, 0.45F);
            int value = tile.getDieValue(die);
            float xDegrees = FarkleDieOrientation.xDegrees(value);
            float zDegrees = FarkleDieOrientation.zDegrees(value);
            // While rolling, a die still in play spins 72 degrees per tick about Y, with partial
            // ticks included: phase tick 5 at partial 0.5 gives 396 degrees. Dice that are out of
            // play, or any die outside the rolling phase, get no spin.
            float tumbleY = tile.getPhase() == FarklePhase.ROLLING && tile.isDieAvailable(die) ?
                    (tile.getPhaseTicks() + partialTicks) * 72.0F
                    : 0.0F;
            // The same spin is added to the face tilt about X, so a rolling die tumbles on two
            // axes and comes to rest at the face angle when the spin is zero.
            float tumbleX = xDegrees + tumbleY;
            diceRoot.setRotationX((float) Math.toRadians(tumbleX));
            diceRoot.setRotationY((float) Math.toRadians(tumbleY));
            diceRoot.setRotationZ((float) Math.toRadians(zDegrees));
            // Selected dice are raised 1.5 pixels, and a rolling die bobs up to 1.5 pixels either
            // way with the sine of its spin, for example +1.5 at 90 degrees.
            float lift = tile.isDieSelected(die) ? 1.5F : 0.0F;
            if (tile.getPhase() == FarklePhase.ROLLING && tile.isDieAvailable(die)) {
                lift += (float) Math.sin(Math.toRadians(tumbleY)) * 1.5F;
            }
            float localX = FarkleGeometry.DIE_X[die];
            float localZ = FarkleGeometry.DIE_Z[die];
            int scoredSlot = tile.getScoringSlot(die);
            // A die that is out of play and has a scoring slot from 0 to 5 slides from its play
            // spot towards that slot.
            if (!tile.isDieAvailable(die) && scoredSlot >= 0 && scoredSlot < 6) {
                // Smoothstep the move into the scored slot with a small hop
                float progress = tile.getDieTransferProgress(die, partialTicks);
                // p*p*(3-2p) eases in and out: a progress of 0.25 becomes 0.15625 and 0.5 stays
                // 0.5. The hop peaks at 0.8 pixels halfway through and is zero at both ends.
                progress = progress * progress * (3.0F - 2.0F * progress);
                localX += (FarkleGeometry.SCORED_X[scoredSlot] - localX) * progress;
                localZ += (FarkleGeometry.SCORED_Z[scoredSlot] - localZ) * progress;
                lift += 0.8F * (float) Math.sin(Math.PI * progress);
            }
            // Positions are kept in pixels, so dividing by 16 gives block units before the offset
            // is turned to match the table's facing.
            Vector3d offset = worldOffset(localX / 16.0D, localZ / 16.0D, facing);
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(offset.field_72450_a, (FarkleGeometry.DIE_Y + lift) / 16.0D, offset.field_72449_c);
            // The full geo render runs once per die inside its own push and pop, so no die's
            // offset carries over to the next one.
            super.func_225616_a_(tile, partialTicks, matrixStack, buffer, combinedLight, combinedOverlay);
            matrixStack.func_227865_b_();
        }
    }

    /**
     * Turns a table-local horizontal offset into world axes for a facing. NORTH keeps it, SOUTH
     * negates both parts, and the side facings swap the axes: local (2, 3) becomes (-3, 0, 2) for
     * EAST and (3, 0, -2) for WEST.
     */
    private static Vector3d worldOffset(double localX, double localZ, Direction facing) {
        switch (facing) {
            case SOUTH:
                return new Vector3d(-localX, 0.0D, -localZ);
            case WEST:
                // Authored local +X rotates to worldZ = -localX.
                return new Vector3d(localZ, 0.0D, -localX);
            case EAST:
                return new Vector3d(-localZ, 0.0D, localX);
            case NORTH:
            default:
                return new Vector3d(localX, 0.0D, localZ);
        }
    }
}
