/*
 * Provides geometry, texture and animation locations for the part piece of a Farkle table tile
 * entity. It has its own part geometry and texture but shares the table's animation file, and
 * unlike its Farkle siblings it keeps the inherited setCustomAnimations instead of overriding it.
 */
package com.example.betandcoin.client.model;

import com.example.betandcoin.tileentity.CasinoFarkleTableTileEntity;

import net.minecraft.util.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class CasinoFarkleTablePartModel
        extends AnimatedGeoModel<CasinoFarkleTableTileEntity> {
    @Override
    public ResourceLocation getModelLocation(
            CasinoFarkleTableTileEntity object
    ) {
        return new ResourceLocation(
                "bet_and_coin",
                "geo/casino_farkle_table_part.geo.json"
        );
    }

    @Override
    public ResourceLocation getTextureLocation(
            CasinoFarkleTableTileEntity object
    ) {
        return new ResourceLocation(
                "bet_and_coin",
                "textures/block/casino_farkle_table_part.png"
        );
    }

    @Override
    public ResourceLocation getAnimationFileLocation(
            CasinoFarkleTableTileEntity object
    ) {
        // Shared with the main, segment and die models.
        return new ResourceLocation(
                "bet_and_coin",
                "animations/casino_farkle_table.animation.json"
        );
    }
}
