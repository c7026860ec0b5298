/*
 * The constructor's layer string picks the geometry file, while the texture and animation are
 * static constants shared by all layers, the texture being the same one the whole-fountain model
 * uses.
 */
package com.example.betandcoin.client.model;

import com.example.betandcoin.tileentity.CasinoFountainTileEntity;

import net.minecraft.util.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

/**
 * Model for a single layer of the stacked casino fountain base.
 */
public class CasinoFountainBaseLayerModel extends AnimatedGeoModel<CasinoFountainTileEntity> {

    /**
     * Fixed at construction, so every tile entity drawn through one instance gets the same layer
     * geometry.
     */
    private final ResourceLocation modelLocation;

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "bet_and_coin",
            "textures/block/casino_fountain.png"
    );

    private static final ResourceLocation ANIMATION = new ResourceLocation(
            "bet_and_coin",
            "animations/casino_fountain.animation.json"
    );

    public CasinoFountainBaseLayerModel(String layer) {
        // layer is inserted verbatim, so "top" would give geo/casino_fountain_base_top.geo.json,
        // and a null layer puts the text null into the path.
        this.modelLocation = new ResourceLocation(
                "bet_and_coin",
                "geo/casino_fountain_base_" + layer + ".geo.json"
        );
    }

    @Override
    public ResourceLocation getModelLocation(CasinoFountainTileEntity object) {
        return modelLocation;
    }

    @Override
    public ResourceLocation getTextureLocation(CasinoFountainTileEntity object) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationFileLocation(CasinoFountainTileEntity object) {
        return ANIMATION;
    }
}
