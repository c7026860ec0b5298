/*
 * Drives the farkle table's two seven-segment score displays and its rotating arm by hiding and
 * turning bones of a geo model before the base geo render draws it. For each of two players it
 * splits the table's display value into five decimal digits. It then shows or hides the seven
 * segment bones of each digit from a bit mask. The bone changes are made on the shared model, so
 * they come before the base render call in the same frame.
 */
package com.example.betandcoin.client.renderer;

import com.example.betandcoin.client.model.CasinoFarkleTableSegmentModel;
import com.example.betandcoin.tileentity.CasinoFarkleTableTileEntity;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.renderers.geo.GeoBlockRenderer;

public class CasinoFarkleSegmentRenderer extends GeoBlockRenderer<CasinoFarkleTableTileEntity> {
    /**
     * Segment masks for the digits 0 to 9, where bit i lights SEGMENTS[i]; 1 is 0b0000110, which
     * lights segments b and c.
     */
    private static final int[] DIGIT_MASKS = {
            0b0111111, 0b0000110, 0b1011011, 0b1001111, 0b1100110,
            0b1101101, 0b1111101, 0b0000111, 0b1111111, 0b1101111
    };
    /**
     * Letter suffix of each segment bone, in bit order.
     */
    private static final char[] SEGMENTS = {'a', 'b', 'c', 'd', 'e', 'f', 'g'};
    private final CasinoFarkleTableSegmentModel model;

    public CasinoFarkleSegmentRenderer(TileEntityRendererDispatcher dispatcher) {
        this(dispatcher, new CasinoFarkleTableSegmentModel());
    }

    private CasinoFarkleSegmentRenderer(TileEntityRendererDispatcher dispatcher, CasinoFarkleTableSegmentModel model) {
        super(dispatcher, model);
        this.model = model;
    }

    @Override
    public void func_225616_a_(TileEntity tileEntity, float partialTicks, MatrixStack matrixStack,
                       IRenderTypeBuffer buffer, int combinedLight, int combinedOverlay) {
        if (!(tileEntity instanceof CasinoFarkleTableTileEntity)) {
            return;
        }
        CasinoFarkleTableTileEntity table = (CasinoFarkleTableTileEntity) tileEntity;
        GeoModel geoModel = model.getModel(model.getModelLocation(table));

        GeoBone arm = geoModel.getBone("arm_rotation_segment").orElse(null);
        if (arm != null) {
            // The arm turns about X by the negated angle the table reports, converted to radians.
            arm.setRotationX((float) Math.toRadians(-table.getArmAngle(partialTicks)));
        }

        for (int player = 0; player < 2; player++) {
            int value = table.getDisplayValue(player);
            for (int digit = 1; digit <= 5; digit++) {
                // Digit 1 is the most significant, with a place value of 10000, and digit 5 has a
                // place value of 1. For 1234 the digits read 0, 1, 2, 3, 4, so leading zeros are
                // lit; 123456 shows as 23456 because each digit is taken modulo 10.
                int placeValue = powerOfTen(5 - digit);
                // A negative value blanks all five digits for that player.
                int numeral = value < 0 ? -1 : (value / placeValue) % 10;
                int mask = numeral < 0 ? 0 : DIGIT_MASKS[numeral];
                for (int segment = 0; segment < SEGMENTS.length; segment++) {
                    // Bone names take the form player_a_digit_3_g, and any bone missing from the
                    // model is skipped.
                    String boneName = "player_" + (player == 0 ? "a" : "b")
                            + "_digit_" + digit + "_" + SEGMENTS[segment];
                    GeoBone bone = geoModel.getBone(boneName).orElse(null);
                    if (bone != null) {
                        bone.setHidden((mask & (1 << segment)) == 0);
                    }
                }
            }
        }
        super.func_225616_a_(tileEntity, partialTicks, matrixStack, buffer, combinedLight, combinedOverlay);
    }

    /**
     * Integer power of ten by repeated multiplication: 0 gives 1 and 4 gives 10000. Only 0 to 4
     * are used here.
     */
    private static int powerOfTen(int power) {
        int value = 1;
        for (int i = 0; i < power; i++) {
            value *= 10;
        }
        return value;
    }

    /**
     * Builds this display's render type from the model's texture.
     */
    @Override
    public RenderType getRenderType(CasinoFarkleTableTileEntity animatable, float partialTicks,
                                    MatrixStack stack, IRenderTypeBuffer renderTypeBuffer,
                                    IVertexBuilder vertexBuilder, int packedLight, ResourceLocation texture) {
        return RenderType.func_228652_i_(texture);
    }
}
