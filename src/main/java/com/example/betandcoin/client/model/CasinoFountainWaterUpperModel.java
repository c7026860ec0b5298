/*
 * Upper water surface of the fountain: the texture is chosen on every call as
 * casino_fountain_water_up_N.png from getFrame, and because all water parts read the same counter,
 * they switch images together.
 */
package com.example.betandcoin.client.model;

import com.example.betandcoin.tileentity.CasinoFountainTileEntity;

import javax.annotation.Nonnull;

import net.minecraft.util.ResourceLocation;

public class CasinoFountainWaterUpperModel extends AbstractCasinoFountainWaterModel {

    @Nonnull
    @Override
    public ResourceLocation getModelLocation(@Nonnull CasinoFountainTileEntity object) {
        return new ResourceLocation("bet_and_coin", "geo/casino_fountain_water_upper.geo.json");
    }

    @Nonnull
    @Override
    public ResourceLocation getTextureLocation(@Nonnull CasinoFountainTileEntity object) {
        return texture("casino_fountain_water_up_" + getFrame(object) + ".png");
    }
}
