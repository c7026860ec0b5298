/*
 * Draws the slot machine's animated parts on top of its block: a lit or unlit sign, three spinning
 * reels and a pull lever, all turned as one group to match the block's horizontal facing. The main
 * render method pushes one group transform, draws the sign, works out each reel angle from the
 * tile entity's start result, target result and spin tick count, then the lever angle from its own
 * tick count, and pops the transform at the end. Reels and lever each push and pop a nested
 * transform so their offsets and rotations never leak into the next part. Angles come from small
 * easing helpers so motion between ticks is smooth through partialTicks.
 */
package com.example.betandcoin.client.renderer;

import com.example.betandcoin.block.SlotMachineBlock;
import com.example.betandcoin.client.ClientModEvents;
import com.example.betandcoin.tileentity.SlotMachineTileEntity;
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

public class SlotMachineTileEntityRenderer extends TileEntityRenderer<SlotMachineTileEntity> {
    /**
     * Pivot and offset values are in sixteenths of a block, so a Y pivot of 22.5/16 (about 1.41
     * blocks) sits above the top of the block's own cube.
     */
    private static final double REEL_PIVOT_X = 0.5D;

    private static final double REEL_PIVOT_Y = 22.5D / 16.0D;

    private static final double REEL_PIVOT_Z = 8.5D / 16.0D;

    /**
     * Reels sit 3/16 of a block apart, left and right of the middle reel.
     */
    private static final double LEFT_X_OFFSET = -3.0D / 16.0D;

    private static final double MIDDLE_X_OFFSET = 0.0D;

    private static final double RIGHT_X_OFFSET = 3.0D / 16.0D;

    private static final double LEVER_PIVOT_X = 2.5D / 16.0D;

    private static final double LEVER_PIVOT_Y = 22.25D / 16.0D;

    private static final double LEVER_PIVOT_Z = 8.5D / 16.0D;

    private static final float LEVER_REST_ANGLE = 0.0F;

    /**
     * Negative degrees about the X axis; the lever swings from 0 to -67.5 and back.
     */
    private static final float LEVER_PULLED_ANGLE = -67.5F;

    public SlotMachineTileEntityRenderer(TileEntityRendererDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public void func_225616_a_(SlotMachineTileEntity tileEntity,
                               float partialTicks,
                               MatrixStack matrixStack,
                               IRenderTypeBuffer buffer,
                               int combinedLight,
                               int combinedOverlay) {
        Minecraft minecraft = Minecraft.func_71410_x();

        // Chosen every frame, so the sign switches as soon as the tile entity's lit flag changes.
        IBakedModel signModel = minecraft.func_209506_al()
                .getModel(tileEntity.isSignLit()
                        ? ClientModEvents.SIGN_ON_MODEL
                        : ClientModEvents.SIGN_OFF_MODEL);

        IBakedModel reelModel = minecraft.func_209506_al()
                .getModel(ClientModEvents.REEL_MODEL);

        IBakedModel leverModel = minecraft.func_209506_al()
                .getModel(ClientModEvents.LEVER_MODEL);

        BlockState state = tileEntity.func_195044_w();

        // Sign + reels + lever rotate together as one facing-dependent machine group.
        Direction facing = state.func_177229_b(SlotMachineBlock.field_185512_D);

        // Every push here must be matched by the pop at the end of the method, or the leftover
        // transform would shift whatever is rendered after this block.
        matrixStack.func_227860_a_();
        // Translate to the block centre, turn about the vertical axis, then translate back, so the
        // group spins in place instead of around the block's corner.
        matrixStack.func_227861_a_(0.5D, 0.0D, 0.5D);
        matrixStack.func_227863_a_(
                Vector3f.field_229181_d_.func_229187_a_(getRotationY(facing)));
        matrixStack.func_227861_a_(-0.5D, 0.0D, -0.5D);

        // Sign model: lit or unlit state.
        renderModel(matrixStack, buffer, state, signModel, combinedLight, combinedOverlay);

        // The TileEntity stores where the reel started, where it will stop,
        // and how long it should spin to get there.
        float leftAngle = getAnimatedReelAngle(
                tileEntity.getStartLeftReel(),
                tileEntity.getLeftReel(),
                tileEntity.getSpinTicks(),
                partialTicks,
                SlotMachineTileEntity.LEFT_STOP_TICK,
                4,
                tileEntity.isSpinning()
        );

        // Each reel gets more whole turns (4, 6, 8) than the one to its left, and its own stop
        // tick, so the three land one after another.
        float middleAngle = getAnimatedReelAngle(
                tileEntity.getStartMiddleReel(),
                tileEntity.getMiddleReel(),
                tileEntity.getSpinTicks(),
                partialTicks,
                SlotMachineTileEntity.MIDDLE_STOP_TICK,
                6,
                tileEntity.isSpinning()
        );

        float rightAngle = getAnimatedReelAngle(
                tileEntity.getStartRightReel(),
                tileEntity.getRightReel(),
                tileEntity.getSpinTicks(),
                partialTicks,
                SlotMachineTileEntity.RIGHT_STOP_TICK,
                8,
                tileEntity.isSpinning()
        );

        renderReel(matrixStack, buffer, state, reelModel, LEFT_X_OFFSET, leftAngle, combinedLight, combinedOverlay);
        renderReel(matrixStack, buffer, state, reelModel, MIDDLE_X_OFFSET, middleAngle, combinedLight, combinedOverlay);
        renderReel(matrixStack, buffer, state, reelModel, RIGHT_X_OFFSET, rightAngle, combinedLight, combinedOverlay);

        // Computed even when idle; with zero ticks the pull phase gives progress 0, which smooths
        // to the rest angle.
        float leverAngle = getLeverAngle(tileEntity.getLeverTicks(), partialTicks);
        renderLever(matrixStack, buffer, state, leverModel, leverAngle, combinedLight, combinedOverlay);

        matrixStack.func_227865_b_();
    }

    private static void renderReel(MatrixStack matrixStack,
                                   IRenderTypeBuffer buffer,
                                   BlockState state,
                                   IBakedModel reelModel,
                                   double xOffset,
                                   float rotationX,
                                   int combinedLight,
                                   int combinedOverlay) {
        // The nested push keeps this reel's offset and rotation from building on the previous
        // reel's.
        matrixStack.func_227860_a_();

        // Position this reel slot in the 3-wide machine.
        matrixStack.func_227861_a_(xOffset, 0.0D, 0.0D);

        // Rotate around the reel axle.
        matrixStack.func_227861_a_(REEL_PIVOT_X, REEL_PIVOT_Y, REEL_PIVOT_Z);
        // Translate to the axle, rotate, translate back, so the reel turns about its axle rather
        // than the block origin.
        matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(rotationX));
        matrixStack.func_227861_a_(-REEL_PIVOT_X, -REEL_PIVOT_Y, -REEL_PIVOT_Z);

        renderModel(matrixStack, buffer, state, reelModel, combinedLight, combinedOverlay);

        matrixStack.func_227865_b_();
    }

    private static void renderLever(MatrixStack matrixStack,
                                    IRenderTypeBuffer buffer,
                                    BlockState state,
                                    IBakedModel leverModel,
                                    float rotationX,
                                    int combinedLight,
                                    int combinedOverlay) {
        matrixStack.func_227860_a_();

        // Rotate around the hinge so the lever swings when pulled.
        matrixStack.func_227861_a_(LEVER_PIVOT_X, LEVER_PIVOT_Y, LEVER_PIVOT_Z);
        // Same pivot pattern as the reels, around the lever hinge instead.
        matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(rotationX));
        matrixStack.func_227861_a_(-LEVER_PIVOT_X, -LEVER_PIVOT_Y, -LEVER_PIVOT_Z);

        renderModel(matrixStack, buffer, state, leverModel, combinedLight, combinedOverlay);

        matrixStack.func_227865_b_();
    }

    private static void renderModel(MatrixStack matrixStack,
                                    IRenderTypeBuffer buffer,
                                    BlockState state,
                                    IBakedModel model,
                                    int combinedLight,
                                    int combinedOverlay) {
        // Fetches the vertex buffer for each model drawn, then renders the baked model at the
        // current top matrix with an untinted (1, 1, 1) colour and the block's own light and
        // overlay.
        IVertexBuilder vertexBuilder = buffer.getBuffer(RenderType.func_228643_e_());

        Minecraft.func_71410_x()
                .func_175602_ab()
                .func_175019_b()
                .func_228804_a_(
                        matrixStack.func_227866_c_(),
                        vertexBuilder,
                        state,
                        model,
                        1.0F,
                        1.0F,
                        1.0F,
                        combinedLight,
                        combinedOverlay
                );
    }

    private static float getLeverAngle(int leverTicks, float partialTicks) {
        // Time is capped at the full animation length, so any tick count at or past it lands on
        // the final rest branch.
        float time = Math.min(leverTicks + partialTicks, SlotMachineTileEntity.LEVER_ANIMATION_TICKS);

        // Three phases in order: pull to the pulled angle, hold there, then return; for example
        // halfway through the pull smoothStep(0.5) = 0.5, giving -33.75 degrees.
        if (time < SlotMachineTileEntity.LEVER_PULL_TICKS) {
            float progress = time / SlotMachineTileEntity.LEVER_PULL_TICKS;
            return lerp(smoothStep(progress), LEVER_REST_ANGLE, LEVER_PULLED_ANGLE);
        }

        if (time < SlotMachineTileEntity.LEVER_PULL_TICKS + SlotMachineTileEntity.LEVER_HOLD_TICKS) {
            return LEVER_PULLED_ANGLE;
        }

        if (time < SlotMachineTileEntity.LEVER_ANIMATION_TICKS) {
            // Progress restarts from 0 at the end of the hold phase, measured against the return
            // length only.
            float progress = (time - (SlotMachineTileEntity.LEVER_PULL_TICKS + SlotMachineTileEntity.LEVER_HOLD_TICKS))
                    / SlotMachineTileEntity.LEVER_RETURN_TICKS;
            return lerp(smoothStep(progress), LEVER_PULLED_ANGLE, LEVER_REST_ANGLE);
        }

        return LEVER_REST_ANGLE;
    }

    private static float smoothStep(float value) {
        // Clamped to [0, 1] first, so the cubic 3v² - 2v³ always stays between 0 and 1 and eases
        // in and out.
        value = Math.max(0.0F, Math.min(1.0F, value));
        return value * value * (3.0F - 2.0F * value);
    }

    private static float lerp(float progress, float start, float end) {
        return start + (end - start) * progress;
    }

    private static float getAnimatedReelAngle(int startResult,
                                              int targetResult,
                                              int spinTicks,
                                              float partialTicks,
                                              int stopTick,
                                              int fullTurns,
                                              boolean spinning) {
        float targetAngle = getResultAngle(targetResult);

        // A stopped reel always shows its target result exactly, with no easing.
        if (!spinning) {
            return targetAngle;
        }

        // Capping at stopTick makes a reel hold its final angle after its own stop tick while
        // later reels keep spinning.
        float time = Math.min(spinTicks + partialTicks, stopTick);
        float progress = time / stopTick;

        // Ease out so the spin feels like it slows down to the result.
        float eased = 1.0F - (1.0F - progress) * (1.0F - progress) * (1.0F - progress);

        float startAngle = getResultAngle(startResult);
        float finalOffset = targetAngle - startAngle;

        // Normalize into the range (-360, 0] degrees.
        while (finalOffset > 0.0F) {
            finalOffset -= 360.0F;
        }
        while (finalOffset <= -360.0F) {
            finalOffset += 360.0F;
        }

        // Example: start result 1 (-90), target 3 (-270), 4 turns: offset -180, total -180 - 1440
        // = -1620, so the reel ends at -1710, the same face as -270.
        float totalRotation = finalOffset - fullTurns * 360.0F;

        return startAngle + totalRotation * eased;
    }

    private static float getResultAngle(int result) {
        // Each result is a quarter turn further in the negative direction; 0 and any unknown value
        // show the 0-degree face.
        switch (result) {
            case 1:
                return -90.0F;
            case 2:
                return -180.0F;
            case 3:
                return -270.0F;
            case 0:
            default:
                return 0.0F;
        }
    }

    private static float getRotationY(Direction facing) {
        // Only the four horizontal directions are mapped; anything else falls back to the north
        // angle of 0.
        switch (facing) {
            case EAST:
                return 270.0F;

            case SOUTH:
                return 180.0F;

            case WEST:
                return 90.0F;

            case NORTH:
            default:
                return 0.0F;
        }
    }
}
