// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraftforge.eventbus.api;

/** Listeners run from HIGHEST to LOWEST; within one priority in registration order. */
public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
