// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Damage sources built from the damage types registered in the level's registries. */
public class DamageSources {
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess registries) {
        this.damageTypes = registries.m_175515_(Registries.f_268580_);
    }

    public DamageSource m_269079_(ResourceKey<DamageType> key) { // source
        return new DamageSource(damageTypes.m_246971_(key));
    }

    public DamageSource m_268998_(ResourceKey<DamageType> key, Entity direct, Entity causing) { // source
        return new DamageSource(damageTypes.m_246971_(key), direct, causing);
    }

    /**
     * Each call here builds a new DamageSource, whereas Minecraft builds its generic, fall and
     * out-of-world sources once and reuses them.
     */
    public DamageSource m_269264_() { // generic
        return m_269079_(DamageTypes.f_268722_);
    }

    public DamageSource m_268989_() { // fall
        return m_269079_(DamageTypes.f_268671_);
    }

    public DamageSource m_269341_() { // fellOutOfWorld
        return m_269079_(DamageTypes.f_268724_);
    }

    public DamageSource m_269333_(LivingEntity mob) { // mobAttack
        return m_268998_(DamageTypes.f_268566_, mob, mob);
    }

    public DamageSource m_269075_(Player player) { // playerAttack
        return m_268998_(DamageTypes.f_268464_, player, player);
    }
}
