// Stand-in of the GeckoLib 3 API, written for the bet_and_coin mod; not the real code.
package software.bernie.geckolib3.core.builder;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of animations a controller should play, in order.
 */
public class AnimationBuilder {
    private final List<RawAnimation> animationList = new ArrayList<>();

    /** Queues the animation with its loop flag; returns this. */
    public AnimationBuilder addAnimation(String animationName, Boolean shouldLoop) {
        animationList.add(new RawAnimation(animationName, shouldLoop));
        return this;
    }

    /** Queues the animation, looping as its file says; returns this. */
    public AnimationBuilder addAnimation(String animationName) {
        return addAnimation(animationName, null);
    }

    public List<RawAnimation> getRawAnimationList() {
        return animationList;
    }

    @Override
    public String toString() {
        return animationList.toString();
    }
}
