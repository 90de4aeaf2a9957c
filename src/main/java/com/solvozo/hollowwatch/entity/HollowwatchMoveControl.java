package com.solvozo.hollowwatch.entity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.control.MoveControl;

/**
 * Turn-rate limiter: turns slowly while walking, fast in non-default
 * postures or close to the move target, and a valid climb yaw overrides
 * the wanted heading.
 */
public class HollowwatchMoveControl extends MoveControl {
    private static final float TURN = 38.0F;

    private final HollowwatchEntity hollowwatch;

    public HollowwatchMoveControl(HollowwatchEntity mob) {
        super(mob);

        this.hollowwatch = mob;
    }

    @Override
    protected float m_24991_(float from, float to, float max) {
        final float pin = hollowwatch.climbYaw();

        if (!Float.isNaN(pin)) {
            return super.m_24991_(from, pin, 30.0F);
        }

        return super.m_24991_(from, to, Math.min(max, tight() ? 75.0F : TURN));
    }

    /** Turn fast when not in the default posture or when close to the move target. */
    private boolean tight() {
        if (hollowwatch.posture() != 0) {
            return true;
        }

        final double dx = f_24975_ - f_24974_.m_20185_();
        final double dz = f_24977_ - f_24974_.m_20189_();

        return dx * dx + dz * dz < 1.2;
    }

    @Override
    public void m_8126_() {
        if (f_24981_ != MoveControl.Operation.MOVE_TO) {
            super.m_8126_();

            return;
        }

        final double dx = f_24975_ - f_24974_.m_20185_();
        final double dz = f_24977_ - f_24974_.m_20189_();

        if (dx * dx + dz * dz < 0.0001) {
            super.m_8126_();

            return;
        }

        final float want = (float) (Mth.m_14136_(dz, dx) * 57.295780181884766) - 90.0F;
        final float diff = Math.abs(Mth.m_14177_(want - f_24974_.m_146908_()));
        final double keep = f_24978_;

        if (diff > 50.0F && Float.isNaN(hollowwatch.climbYaw()) && !tight()) {
            // sharp turn while walking: scale speed down to 45% as the
            // heading error grows from 50 to 130 degrees
            f_24978_ *= Mth.m_14085_(1.0, 0.45, (diff - 50.0F) / 80.0F);
        }

        super.m_8126_();

        f_24978_ = keep;
    }
}
