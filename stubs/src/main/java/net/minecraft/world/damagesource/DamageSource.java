// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import org.jetbrains.annotations.Nullable;

public class DamageSource {
    /** Tag {@code minecraft:bypasses_armor}: armour does not reduce such damage. */
    public static final TagKey<DamageType> BYPASSES_ARMOR = tag("bypasses_armor");
    /** Tag {@code minecraft:bypasses_invulnerability}: creative mode and the hurt cooldown do not stop it. */
    public static final TagKey<DamageType> BYPASSES_INVULNERABILITY = tag("bypasses_invulnerability");

    /** Tag {@code minecraft:bypasses_cooldown}: the hurt cooldown does not stop it. */
    public static final TagKey<DamageType> BYPASSES_COOLDOWN = tag("bypasses_cooldown");

    private final Holder<DamageType> type;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, @Nullable Entity direct, @Nullable Entity causing) {
        this.type = type;
        this.directEntity = direct;
        this.causingEntity = causing;
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null);
    }

    private static TagKey<DamageType> tag(String name) {
        return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("minecraft", name));
    }

    @Nullable
    public Entity m_7639_() { // getEntity (the causing entity)
        return causingEntity;
    }

    public DamageType m_269415_() { // type
        return type.value();
    }

    public String m_19385_() { // getMsgId
        return m_269415_().msgId();
    }

    public boolean m_269533_(TagKey<DamageType> tag) { // is(TagKey)
        return type.is(tag);
    }

    public boolean m_276093_(ResourceKey<DamageType> key) { // is(ResourceKey)
        return type.is(key);
    }

    /** {@code death.attack.<msgId>} with the victim's name, and the attacker's when there is one. */
    public Component m_6157_(LivingEntity victim) { // getLocalizedDeathMessage
        String key = "death.attack." + m_19385_();
        Entity by = causingEntity != null ? causingEntity : directEntity;
        if (by == null) {
            return Component.m_237110_(key, victim.m_5446_());
        }
        return Component.m_237110_(key, victim.m_5446_(), by.m_5446_());
    }

    @Override
    public String toString() {
        return "DamageSource (" + type.unwrapKey().map(k -> k.m_135782_().toString()).orElse(m_19385_()) + ")";
    }
}
