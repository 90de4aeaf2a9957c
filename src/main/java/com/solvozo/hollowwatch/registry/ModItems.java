/*
 * Registers the spawn egg item for the Hollowwatch entity type.
 */
package com.solvozo.hollowwatch.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    private ModItems() {}

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "hollowwatch");

    /**
     * The egg takes the entity's RegistryObject rather than the type itself, so it can be built
     * before the entity type is registered. The two ints are its background and highlight colours.
     */
    public static final RegistryObject<Item> HOLLOWWATCH_SPAWN_EGG =
            ITEMS.register("hollowwatch_spawn_egg",
                    () -> new ForgeSpawnEggItem(ModEntities.HOLLOWWATCH, 0x1F1511, 0xF2F2EE, new Item.Properties()));
}
