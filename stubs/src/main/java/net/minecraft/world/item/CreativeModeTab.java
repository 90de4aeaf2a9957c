// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;

import java.util.ArrayList;
import java.util.List;

/** A creative inventory tab: the items shown in it. */
public class CreativeModeTab {
    private final ResourceKey<CreativeModeTab> key;
    private final List<ItemStack> displayItems = new ArrayList<>();

    public CreativeModeTab(ResourceKey<CreativeModeTab> key) {
        this.key = key;
    }

    public ResourceKey<CreativeModeTab> key() {
        return key;
    }

    @Override
    public String toString() {
        return key.m_135782_().toString();
    }
}
