// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/** A jump asked for during a tick is passed to the mob on the control's tick. */
public class JumpControl {
    private final Mob mob;
    protected boolean f_24897_; // jump

    public JumpControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24901_() { // jump
        this.f_24897_ = true;
    }

    public void m_8124_() { // tick
        mob.m_6862_(f_24897_);
        f_24897_ = false;
    }
}
