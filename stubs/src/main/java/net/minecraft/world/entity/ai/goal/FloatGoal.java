// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

/** Keeps the mob swimming up in water or lava by asking for jumps. */
public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
    }

    @Override
    public boolean m_8036_() { // canUse
        return mob.m_20069_() || mob.m_20077_();
    }

    @Override
    public void m_8037_() { // tick
        if (mob.m_217043_().m_188501_() < 0.8F) {
            mob.m_21569_().m_24901_();
        }
    }
}
