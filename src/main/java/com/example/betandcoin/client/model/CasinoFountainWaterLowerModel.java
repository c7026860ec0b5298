/*
 * Lower water surface of the fountain: the geometry is fixed, while the texture is chosen on every
 * call as casino_fountain_water_N.png, where N is the frame from getFrame, so images numbered 0 to
 * 4 are looked up.
 */
package com.example.betandcoin.client.model;

import com.example.betandcoin.tileentity.CasinoFountainTileEntity;

import javax.annotation.Nonnull;

import net.minecraft.util.ResourceLocation;

public class CasinoFountainWaterLowerModel extends AbstractCasinoFountainWaterModel {

    @Nonnull
    @Override
    public ResourceLocation getModelLocation(@Nonnull CasinoFountainTileEntity object) {
        return new ResourceLocation("bet_and_coin", "geo/casino_fountain_water_lower.geo.json");
    }

    @Nonnull
    @Override
    public ResourceLocation getTextureLocation(@Nonnull CasinoFountainTileEntity object) {
        return texture("casino_fountain_water_" + getFrame(object) + ".png");
    }
}
