// Plain stand-in of the host (GeckoLib 4 for Minecraft 1.20.1): only what Hollowwatch uses.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE,
    STOP
}
