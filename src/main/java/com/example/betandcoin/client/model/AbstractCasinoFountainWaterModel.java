/*
 * Common base for the fountain water parts: subclasses supply their own geometry and build
 * frame-numbered texture names, while this class computes the frame and supplies the one animation
 * file they all share.
 */
package com.example.betandcoin.client.model;

import com.example.betandcoin.tileentity.CasinoFountainTileEntity;

import javax.annotation.Nonnull;

import net.minecraft.util.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

/**
 * Shared animation-frame logic and texture/animation paths for the fountain water model parts.
 */
public abstract class AbstractCasinoFountainWaterModel extends AnimatedGeoModel<CasinoFountainTileEntity> {

    protected int getFrame(@Nonnull CasinoFountainTileEntity object) {
        // With no func_145831_w() result there is no counter to read, so frame 0 is used.
        if (object.func_145831_w() == null) {
            return 0;
        }
        // Divides the counter by 4 and then wraps it mod 5, so each frame lasts four counts; for
        // example, 45 gives 11 and then 1.
        return (int) ((object.func_145831_w().func_82737_E() / 4L) % 5L);
    }

    @Nonnull
    protected ResourceLocation texture(@Nonnull String fileName) {
        return new ResourceLocation("bet_and_coin", "textures/block/" + fileName);
    }

    @Nonnull
    @Override
    public ResourceLocation getAnimationFileLocation(@Nonnull CasinoFountainTileEntity animatable) {
        return new ResourceLocation("bet_and_coin", "animations/casino_fountain.animation.json");
    }
}
