// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final SimpleParticleType f_123759_ = new SimpleParticleType(false, new ResourceLocation("poof")); // POOF
    public static final ParticleType<DustParticleOptions> DUST = new ParticleType<>(false, new ResourceLocation("dust"));

    private ParticleTypes() {
    }
}
