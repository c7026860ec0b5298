// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.particles;

import net.minecraft.util.ResourceLocation;

/** A particle to spawn: its type and options. */
public interface IParticleData {
    ResourceLocation getName();
}
