// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client.player;

/** The local player's movement input for one tick. The stand-in has no keyboard: the host sets the fields. */
public class Input {
    public float f_108566_; // leftImpulse
    public float f_108567_; // forwardImpulse
    public boolean f_108568_; // up
    public boolean f_108569_; // down
    public boolean f_108570_; // left
    public boolean f_108571_; // right
    public boolean f_108572_; // jumping
    public boolean f_108573_; // shiftKeyDown

    /** Derives the impulses from the pressed directions, as the keyboard input does each tick. */
    public void m_214106_(boolean slow, float slowFactor) { // tick
        f_108567_ = f_108568_ == f_108569_ ? 0f : (f_108568_ ? 1f : -1f);
        f_108566_ = f_108570_ == f_108571_ ? 0f : (f_108570_ ? 1f : -1f);
        if (slow) {
            f_108567_ *= slowFactor;
            f_108566_ *= slowFactor;
        }
    }
}
