// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;


/** The vanilla items the stand-in knows, by id (read by ForgeRegistries.ITEMS). */
public final class Items {
    private static final Map<ResourceLocation, Item> REGISTRY = new LinkedHashMap<>();
    public static final Map<ResourceLocation, Item> BY_ID = Collections.unmodifiableMap(REGISTRY);

    public static final Item f_41852_ = reg("air", new Item(new Item.Properties())); // AIR
    public static final Item f_42747_ = reg("totem_of_undying", new Item(new Item.Properties().m_41487_(1))); // TOTEM_OF_UNDYING

    private Items() {
    }

    private static Item reg(String name, Item item) {
        REGISTRY.put(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
