// Stand-in of the GeckoLib 3 API, written for the bet_and_coin mod; not the real code.
package software.bernie.geckolib3.core;

import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;

/**
 * Something GeckoLib animates: it registers its animation controllers and keeps their data.
 */
public interface IAnimatable {
    /** Adds the animation controllers; called once per animatable instance. */
    void registerControllers(AnimationData data);

    AnimationFactory getFactory();
}
