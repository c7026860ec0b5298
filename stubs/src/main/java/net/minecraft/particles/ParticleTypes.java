// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.particles;

import net.minecraft.util.ResourceLocation;

/** The vanilla particle types the mod spawns. */
public final class ParticleTypes {
    /** Underwater bubble. */
    public static final BasicParticleType field_197612_e = new BasicParticleType(new ResourceLocation("minecraft", "bubble"));
    /** Water droplet splash. */
    public static final BasicParticleType field_218422_X = new BasicParticleType(new ResourceLocation("minecraft", "splash"));

    private ParticleTypes() {
    }
}
