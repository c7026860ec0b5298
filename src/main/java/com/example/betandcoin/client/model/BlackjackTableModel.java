/*
 * Supplies GeckoLib with the geometry, texture and animation file locations for the blackjack
 * table tile entity. Each getter ignores its argument and builds a new ResourceLocation in the
 * bet_and_coin namespace, so every table renders with the same assets.
 */
package com.example.betandcoin.client.model;

import com.example.betandcoin.tileentity.BlackjackTableTileEntity;

import javax.annotation.Nonnull;

import net.minecraft.util.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class BlackjackTableModel extends AnimatedGeoModel<BlackjackTableTileEntity> {
    @Nonnull
    @Override
    public ResourceLocation getModelLocation(@Nonnull BlackjackTableTileEntity object) {
        // Paths are relative to the namespace's asset root and are not checked here.
        return new ResourceLocation("bet_and_coin", "geo/blackjack_table.geo.json");
    }

    @Nonnull
    @Override
    public ResourceLocation getTextureLocation(@Nonnull BlackjackTableTileEntity object) {
        return new ResourceLocation("bet_and_coin", "textures/block/blackjack_table.png");
    }

    @Nonnull
    @Override
    public ResourceLocation getAnimationFileLocation(@Nonnull BlackjackTableTileEntity animatable) {
        return new ResourceLocation("bet_and_coin", "animations/blackjack_table.animation.json");
    }
}
