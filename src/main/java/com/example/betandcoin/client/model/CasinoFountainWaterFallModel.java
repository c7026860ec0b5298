/*
 * The geometry stays fixed while the texture name is recomputed on every call from the inherited
 * getFrame, stepping through casino_fountain_fall_0.png to casino_fountain_fall_4.png.
 */
package com.example.betandcoin.client.model;

import com.example.betandcoin.tileentity.CasinoFountainTileEntity;

import javax.annotation.Nonnull;

import net.minecraft.util.ResourceLocation;

/**
 * Falling water part of the fountain with an animated texture.
 */
public class CasinoFountainWaterFallModel extends AbstractCasinoFountainWaterModel {

    @Nonnull
    @Override
    public ResourceLocation getModelLocation(@Nonnull CasinoFountainTileEntity object) {
        return new ResourceLocation("bet_and_coin", "geo/casino_fountain_water_fall.geo.json");
    }

    @Nonnull
    @Override
    public ResourceLocation getTextureLocation(@Nonnull CasinoFountainTileEntity object) {
        // Frame 0 is used while the entity has no func_145831_w() value.
        return texture("casino_fountain_fall_" + getFrame(object) + ".png");
    }
}
