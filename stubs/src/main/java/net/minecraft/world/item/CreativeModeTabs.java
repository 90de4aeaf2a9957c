// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The vanilla creative tabs by key (keys are interned, so they compare with ==). */
public final class CreativeModeTabs {
    private static final List<ResourceKey<CreativeModeTab>> ALL = new ArrayList<>();
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = key("building_blocks");
    public static final ResourceKey<CreativeModeTab> NATURAL_BLOCKS = key("natural_blocks");
    public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = key("functional_blocks");
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = key("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> COMBAT = key("combat");
    public static final ResourceKey<CreativeModeTab> f_256731_ = key("spawn_eggs"); // SPAWN_EGGS

    private CreativeModeTabs() {
    }

    private static ResourceKey<CreativeModeTab> key(String name) {
        ResourceKey<CreativeModeTab> k = ResourceKey.m_135785_(Registries.CREATIVE_MODE_TAB, new ResourceLocation("minecraft", name));
        ALL.add(k);
        return k;
    }

    /** Every vanilla tab key, in display order. */
    public static List<ResourceKey<CreativeModeTab>> allTabs() {
        return Collections.unmodifiableList(ALL);
    }
}
