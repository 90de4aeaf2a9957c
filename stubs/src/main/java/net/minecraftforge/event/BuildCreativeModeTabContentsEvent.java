// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraftforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** Posted on the mod bus once per creative tab; what is accepted is kept per tab in CONTENTS. */
public final class BuildCreativeModeTabContentsEvent extends Event {
    /** Items mods added, per tab key, in the order they were accepted. */
    public static final Map<ResourceKey<CreativeModeTab>, List<Item>> CONTENTS = Collections.synchronizedMap(new LinkedHashMap<>());

    private final ResourceKey<CreativeModeTab> tabKey;

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    public void accept(Supplier<? extends ItemLike> item) {
        Item it = item.get().m_5456_();
        List<Item> list = CONTENTS.computeIfAbsent(tabKey, k -> new ArrayList<>());
        if (list.contains(it)) throw new IllegalArgumentException("Item " + it + " already in tab " + tabKey.m_135782_());
        list.add(it);
    }
}
