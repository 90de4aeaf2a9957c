// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

/**
 * Attribute suppliers per entity type: the vanilla ones the stand-in knows, plus those put by
 * Forge's EntityAttributeCreationEvent (through {@link #put}).
 */
public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        SUPPLIERS.put(EntityType.f_20529_, LivingEntity.m_21183_().m_22265_());
        SUPPLIERS.put(EntityType.f_20532_, Player.m_36340_().m_22265_());
        SUPPLIERS.put(EntityType.f_20460_, IronGolem.m_28883_().m_22265_());
    }

    private DefaultAttributes() {
    }

    public static synchronized void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    /** The supplier of the type; a living entity type without one cannot be made. */
    public static synchronized AttributeSupplier m_22297_(EntityType<?> type) { // getSupplier
        AttributeSupplier s = SUPPLIERS.get(type);
        if (s == null) throw new IllegalStateException("No attributes registered for entity type " + type);
        return s;
    }

    public static synchronized boolean m_22301_(@Nullable EntityType<?> type) { // hasSupplier
        return SUPPLIERS.containsKey(type);
    }
}
