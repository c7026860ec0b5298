/*
 * Supplies the main Farkle table asset locations for a tile entity: the main geometry and texture,
 * plus the animation file that the die, part and segment models also load. Each getter ignores the
 * entity and returns a newly built location, and the empty setCustomAnimations override adds no
 * per-instance adjustments.
 */
package com.example.betandcoin.client.model;

import com.example.betandcoin.tileentity.CasinoFarkleTableTileEntity;

import net.minecraft.util.ResourceLocation;

import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.model.AnimatedGeoModel;

public class CasinoFarkleTableModel
        extends AnimatedGeoModel<CasinoFarkleTableTileEntity> {
    @Override
    public ResourceLocation getModelLocation(
            CasinoFarkleTableTileEntity object
    ) {
        // Matches the item model's geometry, so a placed table and its item form share one shape
        // file.
        return new ResourceLocation(
                "bet_and_coin",
                "geo/casino_farkle_table_main.geo.json"
        );
    }

    @Override
    public ResourceLocation getTextureLocation(
            CasinoFarkleTableTileEntity object
    ) {
        return new ResourceLocation(
                "bet_and_coin",
                "textures/block/casino_farkle_table_main.png"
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
     * The body is empty, so instanceId and the event are unused here.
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
