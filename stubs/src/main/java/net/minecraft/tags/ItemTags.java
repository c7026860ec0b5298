// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Item tags, read from data/NS/tags/items/NAME.json on the classpath (values: item ids, "#ns:tag" for another
 * tag, or {"id": ..., "required": false} objects).
 */
public final class ItemTags {
    private static final Collection COLLECTION = new Collection();

    private ItemTags() {
    }

    public static ITagCollection<Item> func_199903_a() {
        return COLLECTION;
    }

    private static final class Collection implements ITagCollection<Item> {
        private final Map<ResourceLocation, ITag<Item>> loaded = new HashMap<>();

        @Override
        @Nullable
        public synchronized ITag<Item> func_199910_a(ResourceLocation id) {
            if (!loaded.containsKey(id)) {
                loaded.put(id, load(id, new LinkedHashSet<>()));
            }
            return loaded.get(id);
        }

        @Nullable
        private ITag<Item> load(ResourceLocation id, Set<ResourceLocation> loading) {
            // Reads only the first matching file the class loader finds for the id, unlike the
            // game, which merges that tag's files from every data pack at reload unless one sets
            // replace.
            String path = "data/" + id.getNamespace() + "/tags/items/" + id.getPath() + ".json";
            JsonObject json = readJson(path);
            if (json == null || !loading.add(id)) {
                return null;
            }
            Set<Item> items = new LinkedHashSet<>();
            if (json.has("values")) {
                for (JsonElement value : json.getAsJsonArray("values")) {
                    // The required flag is never read and unknown item ids are silently skipped,
                    // unlike the game, where a missing required entry stops the tag from loading.
                    String name = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                    if (name.startsWith("#")) {
                        ITag<Item> nested = load(new ResourceLocation(name.substring(1)), loading);
                        if (nested != null) {
                            items.addAll(nested.getAllElements());
                        }
                    } else {
                        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(name));
                        if (item != null) {
                            items.add(item);
                        }
                    }
                }
            }
            List<Item> elements = Collections.unmodifiableList(new ArrayList<>(items));
            return new ITag<Item>() {
                @Override
                public boolean func_230235_a_(Item element) {
                    return elements.contains(element);
                }

                @Override
                public List<Item> getAllElements() {
                    return elements;
                }
            };
        }
    }

    /** The JSON object in the classpath resource, or null if there is none. */
    @Nullable
    public static JsonObject readJson(String path) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = ItemTags.class.getClassLoader();
        }
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + path + ": " + e.getMessage(), e);
        }
    }
}
