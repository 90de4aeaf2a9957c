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

    public float m_267711_(float partialTick) { // speed(partialTick)
        return speedOld + (speed - speedOld) * partialTick;
    }

    public float m_267756_() { // position
        return position;
    }

    public float m_267590_(float partialTick) { // position(partialTick)
        return position - speed * (1.0F - partialTick);
    }
}
