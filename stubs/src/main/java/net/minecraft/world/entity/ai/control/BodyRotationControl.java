// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

/**
 * Walking: the body takes the heading and the head stays within the mob's max head turn.
 * Standing: the body follows a head turned too far, and after a short while turns to the head.
 */
public class BodyRotationControl {
    private final Mob mob;
    private int headStableTime;
    private float lastStableYHeadRot;

    public BodyRotationControl(Mob mob) {
        this.mob = mob;
    }

    public void m_8121_() { // clientTick
        double dx = mob.m_20185_() - mob.f_19854_;
        double dz = mob.m_20189_() - mob.f_19856_;
        float max = mob.m_8085_();
        if (dx * dx + dz * dz > 2.5E-7) {
            mob.f_20883_ = mob.m_146908_();
            float d = Mth.m_14177_(mob.f_20885_ - mob.f_20883_);
            if (Math.abs(d) > max) mob.f_20885_ = mob.f_20883_ + Math.signum(d) * max;
            lastStableYHeadRot = mob.f_20885_;
            headStableTime = 0;
            return;
        }
        if (Math.abs(mob.f_20885_ - lastStableYHeadRot) > 15.0F) {
            headStableTime = 0;
            lastStableYHeadRot = mob.f_20885_;
            float d = Mth.m_14177_(mob.f_20883_ - mob.f_20885_);
            if (Math.abs(d) > max) mob.f_20883_ = mob.f_20885_ + Math.signum(d) * max;
        } else if (++headStableTime > 10) {
            float left = Math.max(1.0F - (headStableTime - 10) / 10.0F, 0.0F) * max;
            float d = Mth.m_14177_(mob.f_20883_ - mob.f_20885_);
            mob.f_20883_ = mob.f_20885_ + Mth.m_14036_(d, -left, left);
        }
    }
}
