/*
 * Provides geometry, texture and animation locations for the segment piece of a Farkle table tile
 * entity. Each getter ignores its argument and returns a newly built location, so every segment
 * looks the same, and the animation file is the one shared across the Farkle models.
 */
package com.example.betandcoin.client.model;

import com.example.betandcoin.tileentity.CasinoFarkleTableTileEntity;

import net.minecraft.util.ResourceLocation;

import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.model.AnimatedGeoModel;

public class CasinoFarkleTableSegmentModel
        extends AnimatedGeoModel<CasinoFarkleTableTileEntity> {
    @Override
    public ResourceLocation getModelLocation(
            CasinoFarkleTableTileEntity object
    ) {
        // The segment has its own geometry file, separate from the main table and part geometry.
        return new ResourceLocation(
                "bet_and_coin",
                "geo/casino_farkle_table_segment.geo.json"
        );
    }

    @Override
    public ResourceLocation getTextureLocation(
            CasinoFarkleTableTileEntity object
    ) {
        return new ResourceLocation(
                "bet_and_coin",
                "textures/block/casino_farkle_table_segment.png"
        );
    }

    @Override
    public ResourceLocation getAnimationFileLocation(
            CasinoFarkleTableTileEntity object
    ) {
        return new ResourceLocation(
                "bet_and_coin",
                "animations/casino_farkle_table.animation.json"
        );
    }

    /**
     * This empty override replaces any inherited behaviour at this hook with nothing for segments,
     * leaving instanceId and the event unused.
     */
    @Override
    public void setCustomAnimations(
            CasinoFarkleTableTileEntity object,
            int instanceId,
            AnimationEvent animationEvent
    ) {
        // No custom animations
    }
}
