/*
 * Declares resource keys for the mod's damage types and turns a key into a DamageSource. source
 * resolves the key against the level's registry access at call time. The damage type must
 * therefore exist in the loaded, data-driven damage type registry, since nothing here creates it.
 */
package com.solvozo.hollowwatch.registry;

import com.solvozo.hollowwatch.Hollowwatch;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class ModDamageTypes {
    private ModDamageTypes() {}

    public static final ResourceKey<DamageType> CLAW = key("hollowwatch_claw");
    public static final ResourceKey<DamageType> CLAW_ARMORED = key("hollowwatch_claw_armored");
    public static final ResourceKey<DamageType> DEVOURED = key("devoured");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, Hollowwatch.id(name));
    }

    public static DamageSource source(Level level, ResourceKey<DamageType> key, Entity attacker) {
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(key), attacker);
    }
}
