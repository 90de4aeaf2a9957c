// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;
    /**
     * Minecraft's particle type stores no id; its registry does.
     */
    private final ResourceLocation id;

    protected ParticleType(boolean overrideLimiter, ResourceLocation id) {
        this.overrideLimiter = overrideLimiter;
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
