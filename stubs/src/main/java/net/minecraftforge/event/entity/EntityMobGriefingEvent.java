// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

/** ALLOW or DENY overrides the mobGriefing game rule for this entity; DEFAULT follows it. */
public class EntityMobGriefingEvent extends EntityEvent {
    public EntityMobGriefingEvent(Entity entity) {
        super(entity);
    }
}
