/*
 * Points GeckoLib at the die's own geometry and texture for a Farkle table tile entity, while
 * reusing the table's animation file so the die and the table read one animation set. Every getter
 * ignores the entity and returns a new location, and setCustomAnimations is overridden with an
 * empty body.
 */
package com.example.betandcoin.client.model;

import com.example.betandcoin.tileentity.CasinoFarkleTableTileEntity;

import net.minecraft.util.ResourceLocation;

import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.model.AnimatedGeoModel;

public class CasinoFarkleDieModel
        extends AnimatedGeoModel<CasinoFarkleTableTileEntity> {
    @Override
    public ResourceLocation getModelLocation(
            CasinoFarkleTableTileEntity object
    ) {
        return new ResourceLocation(
                "bet_and_coin",
                "geo/casino_farkle_die.geo.json"
        );
    }

    @Override
    public ResourceLocation getTextureLocation(
            CasinoFarkleTableTileEntity object
    ) {
        return new ResourceLocation(
                "bet_and_coin",
                "textures/block/casino_farkle_die.png"
        );
    }

    @Override
    public ResourceLocation getAnimationFileLocation(
            CasinoFarkleTableTileEntity object
    ) {
        // This is the same animation file the table, part and segment models return, and changing
        // it here affects only the die.
        return new ResourceLocation(
                "bet_and_coin",
                "animations/casino_farkle_table.animation.json"
        );
    }

    /**
     * The empty body means this model adds nothing of its own at this hook, and instanceId and the
     * event go unused.
     */
    @Override
    public void setCustomAnimations(
            CasinoFarkleTableTileEntity object,
            int instanceId,
            AnimationEvent animationEvent
    ) {
        // No die-specific animations
    }
}
