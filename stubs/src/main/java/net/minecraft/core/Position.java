// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.core;

public interface Position {
    double m_7096_(); // x

    double m_7098_(); // y

    double m_7094_(); // z
}
