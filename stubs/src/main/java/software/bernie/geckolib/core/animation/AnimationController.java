// Plain stand-in of the host (GeckoLib 4 for Minecraft 1.20.1): only what Hollowwatch uses.
package software.bernie.geckolib.core.animation;

import java.util.List;
import java.util.function.Function;

import net.minecraft.server.HostLog;
import org.jetbrains.annotations.Nullable;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.model.GeoModel;

/**
 * Runs its predicate each frame; the predicate picks a RawAnimation, whose clips then play in order.
 * A clip starts after the transition ticks, advances at the speed handler's rate and loops, holds or
 * moves on to the next stage at its end. Each clip start is logged as {@code [anim] <instance id> <controller> <clip>}.
 */
public class AnimationController<T extends GeoAnimatable> {
    protected final T animatable;
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    protected int transitionLength;
    protected Function<T, Double> animationSpeedModifier = a -> 1d;
    @Nullable protected RawAnimation currentRawAnimation;
    @Nullable protected Animation currentAnimation;
    protected int stage;
    protected double clipTicks;
    protected double transitionLeft;
    protected double lastTick = Double.NaN;
    protected boolean needsAnimationReload;
    protected boolean finished;
    private boolean startPending;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return name;
    }

    public AnimationController<T> setAnimationSpeedHandler(Function<T, Double> speedModFunction) {
        this.animationSpeedModifier = speedModFunction;
        return this;
    }

    public AnimationController<T> transitionLength(int ticks) {
        this.transitionLength = ticks;
        return this;
    }

    /** The next setAnimation starts its clips again even if it is the animation already playing. */
    public void forceAnimationReset() {
        this.needsAnimationReload = true;
    }

    public void setAnimation(@Nullable RawAnimation animation) {
        if (animation == null || animation.getAnimationStages().isEmpty()) {
            stop();
            return;
        }
        if (needsAnimationReload || !animation.equals(currentRawAnimation)) {
            currentRawAnimation = animation;
            stage = 0;
            needsAnimationReload = false;
            startPending = true;
        }
    }

    public void stop() {
        currentRawAnimation = null;
        currentAnimation = null;
        startPending = false;
    }

    @Nullable
    public Animation getCurrentAnimation() {
        return currentAnimation;
    }

    public double getAnimationSpeed() {
        return animationSpeedModifier.apply(animatable);
    }

    /** One frame at the animatable's tick {@code tick}: the predicate, then the clip clock. */
    public void process(GeoModel<T> model, AnimationState<T> state, long instanceId, double tick) {
        double delta = Double.isNaN(lastTick) ? 0 : Math.max(0, tick - lastTick);
        lastTick = tick;
        state.withController(this);
        if (stateHandler.handle(state) == PlayState.STOP) {
            stop();
            return;
        }
        if (currentRawAnimation == null) return;
        if (startPending) {
            startPending = false;
            startStage(model, instanceId, transitionLength);
            return;
        }
        if (currentAnimation == null || finished) return;
        double inTransition = Math.min(transitionLeft, delta);
        transitionLeft -= inTransition;
        clipTicks += (delta - inTransition) * getAnimationSpeed();
        double length = currentAnimation.length();
        if (length <= 0 || clipTicks < length) return;
        List<RawAnimation.Stage> stages = currentRawAnimation.getAnimationStages();
        Animation.LoopType loop = stages.get(stage).loopType();
        if (loop == Animation.LoopType.DEFAULT) loop = currentAnimation.loopType();
        if (loop == Animation.LoopType.LOOP) {
            clipTicks %= length;
        } else if (loop == Animation.LoopType.PLAY_ONCE && stage + 1 < stages.size()) {
            stage++;
            startStage(model, instanceId, 0);
        } else {
            clipTicks = length;
            finished = true;
        }
    }

    private void startStage(GeoModel<T> model, long instanceId, int transition) {
        String clip = currentRawAnimation.getAnimationStages().get(stage).animationName();
        currentAnimation = model.getAnimation(animatable, clip);
        clipTicks = 0;
        transitionLeft = transition;
        finished = false;
        if (currentAnimation != null) HostLog.line("anim", instanceId + " " + name + " " + clip);
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
