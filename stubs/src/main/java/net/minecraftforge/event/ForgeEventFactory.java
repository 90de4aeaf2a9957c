// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraftforge.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.eventbus.api.Event;
import org.jetbrains.annotations.Nullable;

public final class ForgeEventFactory {
    private ForgeEventFactory() {
    }

    /** Whether the entity may change the world: the mobGriefing rule, unless a listener decides otherwise. */
    public static boolean getMobGriefingEvent(Level level, @Nullable Entity entity) {
        boolean rule = level.m_46469_().m_46207_(GameRules.f_46132_);
        if (entity == null) return rule;
        EntityMobGriefingEvent event = new EntityMobGriefingEvent(entity);
        MinecraftForge.EVENT_BUS.post(event);
        Event.Result result = event.getResult();
        return result == Event.Result.DEFAULT ? rule : result == Event.Result.ALLOW;
    }
}
