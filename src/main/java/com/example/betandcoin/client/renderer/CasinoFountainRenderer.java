/*
 * Draws a fountain block entity as stacked GeckoLib layers: the main model through this renderer's
 * own pass, then two base layers and three water pieces. Each extra layer has its own renderer,
 * built once in the constructor. Every layer gets the same tile entity, partial ticks, matrix
 * stack, buffer, light and overlay, so all of them share one transform and one animation time. The
 * main model is drawn before the type check, so other tile entities get only the main model.
 */
package com.example.betandcoin.client.renderer;

import com.example.betandcoin.client.model.CasinoFountainBaseLayerModel;
import com.example.betandcoin.client.model.CasinoFountainModel;
import com.example.betandcoin.client.model.CasinoFountainWaterFallModel;
import com.example.betandcoin.client.model.CasinoFountainWaterLowerModel;
import com.example.betandcoin.client.model.CasinoFountainWaterUpperModel;
import com.example.betandcoin.tileentity.CasinoFountainTileEntity;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoBlockRenderer;

/**
 * Renders the same GeckoLib fountain using distinct layer renderers.
 */
public class CasinoFountainRenderer extends GeoBlockRenderer<CasinoFountainTileEntity> {
    /**
     * Base layer renderers; their models differ only by the layer name passed to
     * CasinoFountainBaseLayerModel.
     */
    private final GeoBlockRenderer<CasinoFountainTileEntity> middleBaseRenderer;
    private final GeoBlockRenderer<CasinoFountainTileEntity> upperBaseRenderer;
    /**
     * Water pieces; each wraps a different model but uses the same render type override.
     */
    private final CasinoFountainWaterRenderer lowerWaterRenderer;
    private final CasinoFountainWaterRenderer upperWaterRenderer;
    private final CasinoFountainWaterRenderer fallWaterRenderer;

    /**
     * All five layer renderers are created here and reused every frame, so nothing is allocated
     * per render call.
     */
    public CasinoFountainRenderer(final TileEntityRendererDispatcher rendererDispatcher) {
        super(rendererDispatcher, new CasinoFountainModel());
        middleBaseRenderer = createBaseRenderer(rendererDispatcher, "middle");
        upperBaseRenderer = createBaseRenderer(rendererDispatcher, "upper");
        lowerWaterRenderer = new CasinoFountainWaterRenderer(rendererDispatcher, new CasinoFountainWaterLowerModel());
        upperWaterRenderer = new CasinoFountainWaterRenderer(rendererDispatcher, new CasinoFountainWaterUpperModel());
        fallWaterRenderer = new CasinoFountainWaterRenderer(rendererDispatcher, new CasinoFountainWaterFallModel());
    }

    /**
     * Builds an anonymous GeoBlockRenderer whose only change is the render type, built from
     * whatever texture location GeckoLib hands in for this layer.
     */
    private static GeoBlockRenderer<CasinoFountainTileEntity> createBaseRenderer(final TileEntityRendererDispatcher dispatcher, final String layer) {
        return new GeoBlockRenderer<CasinoFountainTileEntity>(dispatcher, new CasinoFountainBaseLayerModel(layer)) {
            @Override
            public RenderType getRenderType(final CasinoFountainTileEntity animatable, final float partialTicks, final MatrixStack stack,
                    final IRenderTypeBuffer renderTypeBuffer, final IVertexBuilder vertexBuilder, final int packedLightIn, final ResourceLocation textureLocation) {
                return RenderType.func_228640_c_(textureLocation);
            }
        };
    }

    @Override
    public void func_225616_a_(final TileEntity tileEntity, final float partialTicks, final MatrixStack matrixStack, final IRenderTypeBuffer buffer, final int combinedLight,
            final int combinedOverlay) {
        // The main model is drawn first and unconditionally, before the layer renderers add to the
        // same buffer.
        super.func_225616_a_(tileEntity, partialTicks, matrixStack, buffer, combinedLight, combinedOverlay);
        // The layer renderers are typed to CasinoFountainTileEntity, so any other tile entity
        // stops here with only the main model drawn.
        if (!(tileEntity instanceof CasinoFountainTileEntity)) {
            return;
        }
        // The base layers are drawn before the three water pieces, in a fixed order on the
        // unchanged matrix stack.
        middleBaseRenderer.func_225616_a_(tileEntity, partialTicks, matrixStack, buffer, combinedLight, combinedOverlay);
        upperBaseRenderer.func_225616_a_(tileEntity, partialTicks, matrixStack, buffer, combinedLight, combinedOverlay);
        lowerWaterRenderer.func_225616_a_(tileEntity, partialTicks, matrixStack, buffer, combinedLight, combinedOverlay);
        upperWaterRenderer.func_225616_a_(tileEntity, partialTicks, matrixStack, buffer, combinedLight, combinedOverlay);
        fallWaterRenderer.func_225616_a_(tileEntity, partialTicks, matrixStack, buffer, combinedLight, combinedOverlay);
    }
}
