// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();

    /** The particle as text, e.g. "minecraft:poof" or "minecraft:dust 1.00 0.00 0.00 1.00". */
    String writeToString();
}
