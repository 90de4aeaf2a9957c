// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.level.storage;

public interface LevelData {
    boolean m_5466_(); // isHardcore
}
