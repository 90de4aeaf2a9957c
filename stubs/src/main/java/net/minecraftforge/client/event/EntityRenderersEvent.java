// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class EntityRenderersEvent extends Event {
    /** Renderer providers registered by mods, by entity type (the client builds its renderers from these). */
    public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = Collections.synchronizedMap(new LinkedHashMap<>());

    /** Posted on the mod bus during client setup. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> entityRendererProvider) {
            PROVIDERS.put(entityType, entityRendererProvider);
        }
    }
}
