// Plain stand-in of the host (GeckoLib 4 for Minecraft 1.20.1): only what Hollowwatch uses.
package software.bernie.geckolib.core.animation;

/** A clip of the animation file: its name, its length in ticks (0 when unknown) and the file's loop setting. */
public record Animation(String name, double length, LoopType loopType) {
    public enum LoopType {
        /** Whatever the animation file says. */
        DEFAULT,
        PLAY_ONCE,
        HOLD_ON_LAST_FRAME,
        LOOP
    }
}
