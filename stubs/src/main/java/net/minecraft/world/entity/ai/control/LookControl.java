// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Turns the head (and pitch) toward a point for a couple of ticks after each request, else back toward the body. */
public class LookControl {
    protected final Mob f_24937_; // mob
    protected float f_24938_; // yMaxRotSpeed
    protected float f_24939_; // xMaxRotAngle
    protected int f_186068_; // lookAtCooldown
    protected double f_24941_; // wantedX
    protected double f_24942_; // wantedY
    protected double f_24943_; // wantedZ

    public LookControl(Mob mob) {
        this.f_24937_ = mob;
    }

    public void m_24946_(double x, double y, double z) { // setLookAt
        m_24950_(x, y, z, f_24937_.getHeadRotSpeed(), f_24937_.m_8132_());
    }

    public void m_24950_(double x, double y, double z, float deltaYaw, float deltaPitch) { // setLookAt
        this.f_24941_ = x;
        this.f_24942_ = y;
        this.f_24943_ = z;
        this.f_24938_ = deltaYaw;
        this.f_24939_ = deltaPitch;
        this.f_186068_ = 2;
    }

    public void m_24960_(Entity entity, float deltaYaw, float deltaPitch) { // setLookAt
        double y = entity instanceof LivingEntity ? entity.m_20188_() : (entity.m_20191_().f_82289_ + entity.m_20191_().f_82292_) / 2.0;
        m_24950_(entity.m_20185_(), y, entity.m_20189_(), deltaYaw, deltaPitch);
    }

    public void m_8128_() { // tick
        // Pitch is always reset here, while vanilla first asks resetXRotOnTick, which subclasses
        // may override.
        f_24937_.m_146926_(0.0F);
        if (f_186068_ > 0) {
            f_186068_--;
            double dx = f_24941_ - f_24937_.m_20185_();
            double dy = f_24942_ - f_24937_.m_20188_();
            double dz = f_24943_ - f_24937_.m_20189_();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dx) > 1.0E-5 || Math.abs(dz) > 1.0E-5) {
                float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0 / Math.PI)) - 90.0F;
                f_24937_.f_20885_ = m_24956_(f_24937_.f_20885_, yaw, f_24938_);
            }
            // Vanilla skips this turn when the target is at the eye; here that gives a pitch
            // target of zero, which after the reset above changes nothing.
            float pitch = (float) -(Mth.m_14136_(dy, horizontal) * (180.0 / Math.PI));
            f_24937_.m_146926_(m_24956_(f_24937_.m_146909_(), pitch, f_24939_));
        } else {
            f_24937_.f_20885_ = m_24956_(f_24937_.f_20885_, f_24937_.f_20883_, 10.0F);
        }
        if (!f_24937_.m_21573_().m_26571_()) {
            float max = f_24937_.m_8085_();
            float d = Mth.m_14177_(f_24937_.f_20885_ - f_24937_.f_20883_);
            if (Math.abs(d) > max) f_24937_.f_20885_ = f_24937_.f_20883_ + Math.signum(d) * max;
        }
    }

    protected float m_24956_(float from, float to, float maxDelta) { // rotateTowards
        return from + Mth.m_14036_(Mth.m_14177_(to - from), -maxDelta, maxDelta);
    }
}
