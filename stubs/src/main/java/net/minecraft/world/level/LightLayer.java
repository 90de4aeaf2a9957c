// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.level;

public enum LightLayer {
    SKY,
    BLOCK
}
