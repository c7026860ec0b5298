/*
 * Gives GeckoLib the asset locations for the Farkle table item, using the same geometry, texture
 * and animation paths as the main model of the placed table. The three locations are built once as
 * static constants and returned for any item instance, so the getters allocate nothing per call.
 */
package com.example.betandcoin.client.model;

import com.example.betandcoin.item.CasinoFarkleTableItem;

import net.minecraft.util.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class CasinoFarkleTableItemModel extends AnimatedGeoModel<CasinoFarkleTableItem> {

    /**
     * This is the same path CasinoFarkleTableModel builds, and editing one leaves the other
     * unchanged.
     */
    private static final ResourceLocation MODEL = new ResourceLocation(
            "bet_and_coin",
            "geo/casino_farkle_table_main.geo.json"
    );

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "bet_and_coin",
            "textures/block/casino_farkle_table_main.png"
    );

    private static final ResourceLocation ANIMATION = new ResourceLocation(
            "bet_and_coin",
            "animations/casino_farkle_table.animation.json"
    );

    @Override
    public ResourceLocation getModelLocation(CasinoFarkleTableItem object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureLocation(CasinoFarkleTableItem object) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationFileLocation(CasinoFarkleTableItem object) {
        return ANIMATION;
    }
}
