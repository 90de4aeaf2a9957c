/*
 * Registers the single Hollowwatch entity type, in the monster category, through a Forge deferred
 * register.
 */
package com.solvozo.hollowwatch.registry;

import com.solvozo.hollowwatch.Hollowwatch;
import com.solvozo.hollowwatch.entity.HollowwatchEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    private ModEntities() {}

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "hollowwatch");

    /**
     * The builder lambda runs only when the register fires, so HollowwatchEntity.H_STAND is read
     * then as the height, with a width of 0.6. The string built from Hollowwatch.id becomes the
     * type's id.
     */
    public static final RegistryObject<EntityType<HollowwatchEntity>> HOLLOWWATCH =
            ENTITIES.register("hollowwatch", () -> EntityType.Builder
                    .<HollowwatchEntity>m_20704_(HollowwatchEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, HollowwatchEntity.H_STAND)
                    .m_20719_()
                    .m_20702_(10)
                    .m_20717_(1)
                    .m_20712_(Hollowwatch.id("hollowwatch").toString()));
}
