// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** An armour stand: a living entity without AI (the mod uses one as an invisible camera). */
public class ArmorStand extends LivingEntity {
    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_5616_(float yHeadRot) { // setYHeadRot: the head and the body turn together
        this.f_20885_ = yHeadRot;
        this.f_20886_ = yHeadRot;
    }

    @Override
    public boolean m_6094_() { // isPushable
        return false;
    }
}
