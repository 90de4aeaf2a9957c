/*
 * Registers the Hollowwatch entity renderer and the fear HUD overlay on the mod event bus, only on
 * the client. The class is registered as an event subscriber, so Forge calls both static handlers
 * while the client starts up.
 */
package com.solvozo.hollowwatch.client;

import com.solvozo.hollowwatch.Hollowwatch;
import com.solvozo.hollowwatch.registry.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client setup on the mod bus: the entity renderer and the fear HUD overlay. */
@Mod.EventBusSubscriber(modid = Hollowwatch.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    private ClientSetup() {
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.HOLLOWWATCH.get(), HollowwatchRenderer::new);
    }

    @SubscribeEvent
    public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        // registerAboveAll places the fear overlay after every other HUD layer, so the vignette
        // and darkening cover the vanilla HUD.
        event.registerAboveAll(HwOverlay.ID, HwOverlay.INSTANCE);
    }
}
