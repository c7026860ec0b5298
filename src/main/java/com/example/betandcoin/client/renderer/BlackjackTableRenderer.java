/*
 * Renders the blackjack table through the geo block renderer and its animated model, adding only a
 * one-time console trace. The first render call on each renderer instance prints the tile's class
 * and registered type. Every call, that one included, then hands on to the base renderer
 * unchanged.
 */
package com.example.betandcoin.client.renderer;

import com.example.betandcoin.client.model.BlackjackTableModel;
import com.example.betandcoin.tileentity.BlackjackTableTileEntity;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.tileentity.TileEntity;

import software.bernie.geckolib3.renderers.geo.GeoBlockRenderer;

public class BlackjackTableRenderer extends GeoBlockRenderer<BlackjackTableTileEntity> {

    /**
     * Per-instance flag, set on the first render so the message is printed only once and not on
     * every frame.
     */
    private boolean renderLogged = false;

    public BlackjackTableRenderer(TileEntityRendererDispatcher rendererDispatcher) {
        super(rendererDispatcher, new BlackjackTableModel());
        System.out.println("[BetAndCoin] BlackjackTableRenderer constructed");
    }

    @Override
    public void func_225616_a_(TileEntity tileEntity,
                       float partialTicks,
                       MatrixStack matrixStack,
                       IRenderTypeBuffer buffer,
                       int combinedLight,
                       int combinedOverlay) {
        if (!renderLogged) {
            renderLogged = true;
            System.out.println("[BetAndCoin] BlackjackTableRenderer render called. Tile class: "
                    + tileEntity.getClass().getName()
                    + ", tile type: "
                    + tileEntity.func_200662_C().getRegistryName());
        }
        // All drawing is done by the base renderer.
        super.func_225616_a_(tileEntity, partialTicks, matrixStack, buffer, combinedLight, combinedOverlay);
    }
}
