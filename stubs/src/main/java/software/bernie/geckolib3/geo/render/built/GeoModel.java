// Stand-in of the GeckoLib 3 API, written for the bet_and_coin mod; not the real code.
package software.bernie.geckolib3.geo.render.built;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * A loaded geo model: its bone tree. One instance per geo file, shared by every renderer using it.
 */
public class GeoModel {
    public final List<GeoBone> topLevelBones = new ArrayList<>();

    /** The bone of that name anywhere in the tree. */
    public Optional<GeoBone> getBone(String name) {
        return find(topLevelBones, name);
    }

    private static Optional<GeoBone> find(List<GeoBone> bones, String name) {
        for (GeoBone bone : bones) {
            if (name.equals(bone.name)) {
                return Optional.of(bone);
            }
            Optional<GeoBone> child = find(bone.childBones, name);
            if (child.isPresent()) {
                return child;
            }
        }
        return Optional.empty();
    }
}
