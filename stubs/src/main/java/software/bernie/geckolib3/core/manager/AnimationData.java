// Stand-in of the GeckoLib 3 API, written for the bet_and_coin mod; not the real code.
package software.bernie.geckolib3.core.manager;

import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib3.core.controller.AnimationController;

/**
 * The animation controllers of one animatable instance, by name.
 */
@SuppressWarnings("rawtypes")
public class AnimationData {
    private final Map<String, AnimationController> animationControllers = new LinkedHashMap<>();

    /** Adds the controller (replacing one of the same name); returns it. */
    public AnimationController addAnimationController(AnimationController value) {
        animationControllers.put(value.getName(), value);
        return value;
    }

    public Map<String, AnimationController> getAnimationControllers() {
        return animationControllers;
    }
}
