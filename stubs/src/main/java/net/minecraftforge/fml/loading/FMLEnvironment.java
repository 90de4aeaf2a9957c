// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/** Which side runs in this process; ModLoader.load sets CLIENT when an integrated client runs. */
public final class FMLEnvironment {
    public static volatile Dist dist = Dist.DEDICATED_SERVER;

    private FMLEnvironment() {
    }
}
