// Plain stand-in of the host (GeckoLib 4 for Minecraft 1.20.1): only what Hollowwatch uses.
package software.bernie.geckolib.core.animatable;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

public interface GeoAnimatable {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();

    default double getBoneResetTime() {
        return 5;
    }

    /** The animatable's age in ticks, the clock its controllers run on. */
    double getTick(Object object);
}
