// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.item;

/** A creative inventory tab; only its keys are used. */
public class CreativeModeTab {
}
