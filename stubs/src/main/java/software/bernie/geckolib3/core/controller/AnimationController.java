// Stand-in of the GeckoLib 3 API, written for the bet_and_coin mod; not the real code.
package software.bernie.geckolib3.core.controller;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;

/**
 * Plays one queue of animations, chosen each frame by its predicate. Animation files are not
 * loaded: the controller keeps which animations it plays and when they (re)started.
 */
public class AnimationController<T extends IAnimatable> {
    /** Chooses the animation each frame (through event.getController().setAnimation). */
    @FunctionalInterface
    public interface IAnimationPredicate<P extends IAnimatable> {
        PlayState test(AnimationEvent<P> event);
    }

    protected final T animatable;
    private final String name;
    /** Ticks to blend from one animation into the next. */
    public float transitionLengthTicks;
    private final IAnimationPredicate<T> predicate;
    private AnimationBuilder currentAnimationBuilder = new AnimationBuilder();
    private boolean needsAnimationReload;
    private boolean justStarted;
    private boolean stopped = true;

    public AnimationController(T animatable, String name, float transitionLengthTicks,
            IAnimationPredicate<T> animationPredicate) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLengthTicks = transitionLengthTicks;
        this.predicate = animationPredicate;
    }

    /**
     * Plays the builder's animations. A queue equal to the current one keeps playing where it is,
     * unless markNeedsReload was called; an empty or null builder stops the controller.
     */
    public void setAnimation(AnimationBuilder builder) {
        if (builder == null || builder.getRawAnimationList().isEmpty()) {
            stopped = true;
            return;
        }
        if (needsAnimationReload
                || !builder.getRawAnimationList().equals(currentAnimationBuilder.getRawAnimationList())) {
            currentAnimationBuilder = builder;
            needsAnimationReload = false;
            justStarted = true;
        }
    }

    /** Makes the next setAnimation restart its animation even if it is the current one. */
    public void markNeedsReload() {
        needsAnimationReload = true;
    }

    public String getName() {
        return name;
    }

    /** Runs the predicate for this frame; STOP (or nothing set) stops the controller. */
    public PlayState process(AnimationEvent<T> event) {
        justStarted = false;
        event.setController(this);
        PlayState state = predicate.test(event);
        stopped = state == PlayState.STOP || currentAnimationBuilder.getRawAnimationList().isEmpty();
        return state;
    }

    /** e.g. "farkle_arm=[arm_idle(loop)] started" or "farkle_button=stopped". */
    @Override
    public String toString() {
        if (stopped) {
            return name + "=stopped";
        }
        return name + "=" + currentAnimationBuilder + (justStarted ? " started" : "");
    }
}
