// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter, ResourceLocation id) {
        super(overrideLimiter, id);
    }

    @Override
    public SimpleParticleType getType() {
        return this;
    }

    @Override
    public String writeToString() {
        return getId().toString();
    }
}
