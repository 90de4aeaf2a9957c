// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.entity;

/** Limb swing: a speed eased toward the target each update and a position advanced by it. */
public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    public void m_267566_(float targetSpeed, float lerp) { // update
        this.speedOld = this.speed;
        this.speed += (targetSpeed - this.speed) * lerp;
        this.position += this.speed;
    }

    public float m_267731_() { // speed
        return speed;
    }

}
