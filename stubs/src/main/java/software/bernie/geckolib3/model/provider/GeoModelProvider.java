// Stand-in of the GeckoLib 3 API, written for the bet_and_coin mod; not the real code.
package software.bernie.geckolib3.model.provider;

import net.minecraft.util.ResourceLocation;
import software.bernie.geckolib3.geo.exception.GeckoLibException;
import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.resource.GeckoLibCache;

/**
 * Names the geo model and texture of an object and gives the loaded geo model.
 */
public abstract class GeoModelProvider<T> {
    /** The geo model of that file; a missing file is an error. */
    public GeoModel getModel(ResourceLocation location) {
        GeoModel model = GeckoLibCache.getInstance().getGeoModel(location);
        if (model == null) {
            throw new GeckoLibException(location, "Could not find model.");
        }
        return model;
    }

    public abstract ResourceLocation getModelLocation(T object);

    public abstract ResourceLocation getTextureLocation(T object);
}
