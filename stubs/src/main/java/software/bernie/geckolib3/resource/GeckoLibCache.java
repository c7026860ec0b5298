// Stand-in of the GeckoLib 3 API, written for the bet_and_coin mod; not the real code.
package software.bernie.geckolib3.resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;

import net.minecraft.util.ResourceLocation;
import software.bernie.geckolib3.geo.exception.GeckoLibException;
import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.geo.render.built.GeoModel;

/**
 * The geo models, read from the classpath at assets/<namespace>/<path> the first time each is asked
 * for. Only the bone tree is read: minecraft:geometry[0].bones[] by name, with their parent links.
 */
public class GeckoLibCache {
    private static final GeckoLibCache INSTANCE = new GeckoLibCache();

    private final Map<ResourceLocation, GeoModel> geoModels = new HashMap<>();

    private GeckoLibCache() {
    }

    public static GeckoLibCache getInstance() {
        return INSTANCE;
    }

    /** The geo model of that file, or null if there is no such file. */
    public synchronized GeoModel getGeoModel(ResourceLocation location) {
        GeoModel model = geoModels.get(location);
        if (model == null) {
            model = load(location);
            if (model != null) {
                geoModels.put(location, model);
            }
        }
        return model;
    }

    private static GeoModel load(ResourceLocation location) {
        // In this stub the file is read from the classpath the first time it is asked for, whereas
        // GeckoLib loads every geo file through the resource manager when resources reload.
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = GeckoLibCache.class.getClassLoader();
        }
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return parse(location, JsonParser.parseReader(reader));
            }
        } catch (IOException | JsonParseException | IllegalStateException | ClassCastException e) {
            throw new GeckoLibException(location, "Could not read geo model: " + e.getMessage(), e);
        }
    }

    private static GeoModel parse(ResourceLocation location, JsonElement json) {
        JsonArray geometries = json.getAsJsonObject().getAsJsonArray("minecraft:geometry");
        if (geometries == null || geometries.size() == 0) {
            throw new GeckoLibException(location, "No minecraft:geometry in the geo model");
        }
        JsonObject geometry = geometries.get(0).getAsJsonObject();
        JsonArray bones = geometry.has("bones") ? geometry.getAsJsonArray("bones") : new JsonArray();
        Map<String, GeoBone> byName = new LinkedHashMap<>();
        Map<String, String> parents = new HashMap<>();
        for (JsonElement element : bones) {
            JsonObject boneJson = element.getAsJsonObject();
            // This stub keeps only each bone's name and parent, while GeckoLib also builds the
            // bone's cubes, pivot and starting rotation from the file.
            GeoBone bone = new GeoBone();
            bone.name = boneJson.get("name").getAsString();
            byName.put(bone.name, bone);
            if (boneJson.has("parent")) {
                parents.put(bone.name, boneJson.get("parent").getAsString());
            }
        }
        GeoModel model = new GeoModel();
        for (GeoBone bone : byName.values()) {
            String parentName = parents.get(bone.name);
            if (parentName == null) {
                model.topLevelBones.add(bone);
                continue;
            }
            GeoBone parent = byName.get(parentName);
            if (parent == null) {
                throw new GeckoLibException(location, "Bone " + bone.name + " has an unknown parent " + parentName);
            }
            bone.parent = parent;
            parent.childBones.add(bone);
        }
        return model;
    }
}
