// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.particles;

import net.minecraft.util.ResourceLocation;

/** A particle type without options. */
public class BasicParticleType implements IParticleData {
    private final ResourceLocation name;

    public BasicParticleType(ResourceLocation name) {
        this.name = name;
    }

    @Override
    public ResourceLocation getName() {
        return name;
    }

    @Override
    public String toString() {
        return name.toString();
    }
}
