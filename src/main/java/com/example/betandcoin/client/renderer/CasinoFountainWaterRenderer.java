/*
 * Renders one water piece of the fountain with GeckoLib. The caller chooses the piece through the
 * model it passes in. The only override is the render type, which is built from the texture the
 * model supplies. CasinoFountainRenderer creates three of these and calls each one after its base
 * layers.
 */
package com.example.betandcoin.client.renderer;

import com.example.betandcoin.tileentity.CasinoFountainTileEntity;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.util.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.renderers.geo.GeoBlockRenderer;

/**
 * Draws one translucent water piece from an isolated GeckoLib model.
 */
public class CasinoFountainWaterRenderer extends GeoBlockRenderer<CasinoFountainTileEntity> {
    /**
     * The model decides which piece is drawn, so one class serves the lower, upper and falling
     * water.
     */
    public CasinoFountainWaterRenderer(final TileEntityRendererDispatcher rendererDispatcher, final AnimatedGeoModel<CasinoFountainTileEntity> model) {
        super(rendererDispatcher, model);
    }

    @Override
    public RenderType getRenderType(final CasinoFountainTileEntity animatable, final float partialTicks, final MatrixStack stack,
            final IRenderTypeBuffer renderTypeBuffer, final IVertexBuilder vertexBuilder, final int packedLightIn, final ResourceLocation textureLocation) {
        // Replaces the inherited render type with one built from the model's texture, so water is
        // drawn with a different type than the base layers.
        return RenderType.func_228644_e_(textureLocation);
    }
}
