// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.util;

public interface StringRepresentable {
    String m_7912_(); // getSerializedName
}
