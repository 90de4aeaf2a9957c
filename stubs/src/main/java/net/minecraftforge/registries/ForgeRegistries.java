// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraftforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import java.util.List;

public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(Registries.f_256747_);
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(Registries.ITEM);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(Registries.SOUND_EVENT);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(Registries.ENTITY_TYPE);

    /** The order in which the loader fires RegisterEvent: blocks, items, then the rest. */
    public static final List<IForgeRegistry<?>> ORDER = List.of(BLOCKS, ITEMS, SOUND_EVENTS, ENTITY_TYPES);

    static {
        Blocks.BY_ID.forEach(BLOCKS::register);
        Items.BY_ID.forEach(ITEMS::register);
        // Only these three vanilla entity types are registered up front, while the Forge entity
        // type registry holds every vanilla entity type.
        for (EntityType<?> t : List.of(EntityType.f_20529_, EntityType.f_20460_, EntityType.f_20532_)) ENTITY_TYPES.register(t.id(), t);
    }

    private ForgeRegistries() {
    }
}
