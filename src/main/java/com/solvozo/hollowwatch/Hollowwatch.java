/*
 * Sets up the mod when it loads. The constructor runs once: it attaches the entity, item and sound
 * registers to the mod event bus, adds three listeners and registers a common and a client config
 * file. The listeners fire later in the load sequence. Common setup queues network registration,
 * attribute creation binds the entity type to its attributes, and creative-tab building adds the
 * spawn egg to one tab. id() builds resource locations in this mod's namespace, which ClientEvents
 * uses to find its own overlay.
 */
package com.solvozo.hollowwatch;

import com.solvozo.hollowwatch.config.HwConfig;
import com.solvozo.hollowwatch.entity.HollowwatchEntity;
import com.solvozo.hollowwatch.network.HwNetwork;
import com.solvozo.hollowwatch.registry.ModEntities;
import com.solvozo.hollowwatch.registry.ModItems;
import com.solvozo.hollowwatch.registry.ModSounds;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(Hollowwatch.MODID)
public final class Hollowwatch {

    public static final String MODID = "hollowwatch";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Hollowwatch() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        // Registers are attached in the constructor so they are in place before the bus fires its
        // registry events.
        ModEntities.ENTITIES.register(bus);
        ModItems.ITEMS.register(bus);
        ModSounds.SOUNDS.register(bus);

        bus.addListener(this::commonSetup);
        bus.addListener(this::registerAttributes);
        bus.addListener(this::addCreativeItems);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, HwConfig.COMMON_SPEC,
                "hollowwatch-common.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, HwConfig.CLIENT_SPEC,
                "hollowwatch-client.toml");

        LOGGER.info("Hollowwatch by Quillfern - something is watching.");
    }

    public static ResourceLocation id(String path) {
        return new ResourceLocation(MODID, path);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers HwNetwork.register to the main thread, after the setup event's own
        // handling.
        event.enqueueWork(HwNetwork::register);
    }

    private void registerAttributes(final EntityAttributeCreationEvent event) {
        // Maps the registered entity type to the attribute set built by createAttributes, so every
        // spawned instance gets those attributes.
        event.put(ModEntities.HOLLOWWATCH.get(), HollowwatchEntity.createAttributes().m_22265_());
    }

    private void addCreativeItems(final BuildCreativeModeTabContentsEvent event) {
        // Each tab build compares its key by reference, so the egg lands in exactly one tab and
        // all other tabs are left alone.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.accept(ModItems.HOLLOWWATCH_SPAWN_EGG);
        }
    }
}
