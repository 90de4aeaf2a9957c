// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** An egg that spawns its entity type where it is used. */
public class SpawnEggItem extends Item {
    @Nullable
    private final EntityType<?> defaultType;
    private final int backgroundColor;
    private final int highlightColor;

    public SpawnEggItem(@Nullable EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(properties);
        this.defaultType = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    public EntityType<?> m_43228_(@Nullable CompoundTag tag) { // getType
        return defaultType;
    }

    /**
     * Used on the face of a block: the entity appears on the neighbouring block, facing away from the player.
     * Returns the new entity, or null when it could not be added (client side, no type, refused by the level).
     */
    @Nullable
    public Entity useOn(Level level, @Nullable Player player, ItemStack stack, BlockPos clicked, Direction face) {
        if (level.f_46443_) return null;
        EntityType<?> type = m_43228_(null);
        if (type == null) return null;
        Entity e = type.m_20615_(level);
        if (e == null) return null;
        BlockPos at = level.m_8055_(clicked).m_60812_(level, clicked).m_83281_() ? clicked : clicked.m_121945_(face);
        float yaw = player == null ? 0.0f : player.m_146908_() + 180.0f;
        e.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, yaw, 0.0f);
        if (!level.m_7967_(e)) return null;
        if (player == null || !player.m_7500_()) stack.m_41774_(1);
        return e;
    }
}
