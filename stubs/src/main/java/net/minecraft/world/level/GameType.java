// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.level;

import org.jetbrains.annotations.Nullable;

import java.util.Locale;

public enum GameType {
    SURVIVAL,
    CREATIVE,
    ADVENTURE,
    SPECTATOR;

    public String m_46405_() { // getName
        return name().toLowerCase(Locale.ROOT);
    }

    @Nullable
    public static GameType m_46402_(String name) { // byName
        for (GameType t : values()) if (t.m_46405_().equals(name)) return t;
        return null;
    }
}
