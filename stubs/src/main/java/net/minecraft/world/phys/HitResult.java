// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public abstract HitResult.Type m_6662_(); // getType

    public Vec3 m_82450_() { // getLocation
        return location;
    }

    public enum Type {
        MISS,
        BLOCK,
        ENTITY
    }
}
