// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraftforge.fml.event;

/** Marks events that are posted on a mod's own event bus. */
public interface IModBusEvent {
}
