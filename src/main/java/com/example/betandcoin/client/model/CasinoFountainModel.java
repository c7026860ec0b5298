/*
 * Supplies the asset locations for the whole fountain tile entity: its geometry, the
 * casino_fountain texture that the base layer models also use, and the fountain animation file
 * shared with the water and base models. Each getter builds a new location and ignores its
 * argument.
 */
package com.example.betandcoin.client.model;

import com.example.betandcoin.tileentity.CasinoFountainTileEntity;

import javax.annotation.Nonnull;

import net.minecraft.util.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class CasinoFountainModel extends AnimatedGeoModel<CasinoFountainTileEntity> {

    @Nonnull
    @Override
    public ResourceLocation getModelLocation(@Nonnull CasinoFountainTileEntity object) {
        return new ResourceLocation("bet_and_coin", "geo/casino_fountain.geo.json");
    }

    @Nonnull
    @Override
    public ResourceLocation getTextureLocation(@Nonnull CasinoFountainTileEntity object) {
        return new ResourceLocation("bet_and_coin", "textures/block/casino_fountain.png");
    }

    @Nonnull
    @Override
    public ResourceLocation getAnimationFileLocation(@Nonnull CasinoFountainTileEntity animatable) {
        return new ResourceLocation("bet_and_coin", "animations/casino_fountain.animation.json");
    }
}
