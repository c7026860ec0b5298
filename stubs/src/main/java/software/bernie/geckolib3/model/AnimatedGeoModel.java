// Stand-in of the GeckoLib 3 API, written for the bet_and_coin mod; not the real code.
package software.bernie.geckolib3.model;


import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.model.provider.GeoModelProvider;

/**
 * A geo model whose animatable's controllers are run each frame (in setCustomAnimations).
 */
public abstract class AnimatedGeoModel<T extends IAnimatable> extends GeoModelProvider<T> {
    private AnimationData lastRunData;

    public abstract ResourceLocation getAnimationFileLocation(T animatable);

    /** Called by the renderers each frame; runs setCustomAnimations. */
    @SuppressWarnings("rawtypes")
    public void setLivingAnimations(T animatable, Integer uniqueID, @Nullable AnimationEvent customPredicate) {
        setCustomAnimations(animatable, uniqueID, customPredicate);
    }

    public void setLivingAnimations(T animatable, Integer uniqueID) {
        setLivingAnimations(animatable, uniqueID, null);
    }

    /**
     * Gets the animatable's data for the id (registering its controllers the first time) and runs
     * each controller's predicate with the event. A subclass overriding this without calling it
     * runs no controllers.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setCustomAnimations(T animatable, int instanceId, AnimationEvent animationEvent) {
        AnimationData data = animatable.getFactory().getOrCreateAnimationData(instanceId);
        AnimationEvent event = animationEvent != null ? animationEvent
                : new AnimationEvent<>();
        for (AnimationController controller : data.getAnimationControllers().values()) {
            controller.process(event);
        }
        lastRunData = data;
    }

    /** The data whose controllers ran since the last call (null if none ran); clears it. */
    public AnimationData takeLastRunData() {
        AnimationData data = lastRunData;
        lastRunData = null;
        return data;
    }
}
