// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.damagesource;

/** A registered damage type (read from data/<ns>/damage_type/<name>.json: "message_id", "exhaustion"). */
public record DamageType(String msgId, float exhaustion) {
}
