// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Keys of the vanilla damage types the stand-in itself uses. */
public interface DamageTypes {
    ResourceKey<DamageType> f_268671_ = key("fall"); // FALL
    ResourceKey<DamageType> f_268724_ = key("out_of_world"); // FELL_OUT_OF_WORLD
    ResourceKey<DamageType> f_268722_ = key("generic"); // GENERIC
    ResourceKey<DamageType> f_268464_ = key("player_attack"); // PLAYER_ATTACK
    ResourceKey<DamageType> f_268566_ = key("mob_attack"); // MOB_ATTACK
    ResourceKey<DamageType> f_268612_ = key("generic_kill"); // GENERIC_KILL

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", name));
    }
}
