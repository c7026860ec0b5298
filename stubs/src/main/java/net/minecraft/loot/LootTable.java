// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.minecraft.block.BlockState;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.state.Property;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A block loot table read from data/NS/loot_tables/NAME.json on the classpath: pools of "minecraft:item"
 * entries (weight, "minecraft:set_count" with a fixed count), with the "minecraft:survives_explosion" and
 * "minecraft:block_state_property" conditions. A missing file drops nothing.
 */
public final class LootTable {
    private static final Map<ResourceLocation, LootTable> TABLES = new HashMap<>();
    private static final LootTable EMPTY = new LootTable(new JsonArray());

    private final JsonArray pools;

    private LootTable(JsonArray pools) {
        this.pools = pools;
    }

    public static synchronized LootTable forId(ResourceLocation id) {
        return TABLES.computeIfAbsent(id, key -> {
            JsonObject json = ItemTags.readJson("data/" + key.getNamespace() + "/loot_tables/" + key.getPath() + ".json");
            return json == null || !json.has("pools") ? EMPTY : new LootTable(json.getAsJsonArray("pools"));
        });
    }

    /** The stacks the table gives for the broken state. */
    public List<ItemStack> generate(BlockState state, Random random) {
        List<ItemStack> drops = new ArrayList<>();
        for (JsonElement element : pools) {
            JsonObject pool = element.getAsJsonObject();
            if (!conditionsPass(pool, state)) {
                continue;
            }
            int rolls = pool.has("rolls") ? number(pool.get("rolls"), random) : 1;
            for (int i = 0; i < rolls; i++) {
                JsonObject entry = pick(pool.getAsJsonArray("entries"), state, random);
                if (entry != null) {
                    addEntry(entry, drops, random);
                }
            }
        }
        return drops;
    }

    private static JsonObject pick(JsonArray entries, BlockState state, Random random) {
        List<JsonObject> candidates = new ArrayList<>();
        int total = 0;
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            if (conditionsPass(entry, state)) {
                candidates.add(entry);
                total += weight(entry);
            }
        }
        if (total <= 0) {
            return null;
        }
        int roll = random.nextInt(total);
        for (JsonObject entry : candidates) {
            roll -= weight(entry);
            if (roll < 0) {
                return entry;
            }
        }
        return null;
    }

    private static int weight(JsonObject entry) {
        return entry.has("weight") ? entry.get("weight").getAsInt() : 1;
    }

    private static void addEntry(JsonObject entry, List<ItemStack> drops, Random random) {
        // Entries whose type is not item, such as tag, alternatives or loot_table, add nothing in
        // this stub, whereas the game expands them into drops.
        String type = entry.has("type") ? entry.get("type").getAsString() : "";
        if (!type.equals("minecraft:item") && !type.equals("item")) {
            return;
        }
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.get("name").getAsString()));
        if (item == null) {
            return;
        }
        int count = 1;
        if (entry.has("functions")) {
            for (JsonElement function : entry.getAsJsonArray("functions")) {
                JsonObject f = function.getAsJsonObject();
                String name = f.get("function").getAsString();
                // Only set_count is applied; other functions, such as explosion_decay or
                // apply_bonus, are skipped here, unlike the game, which runs each listed function.
                if ((name.equals("minecraft:set_count") || name.equals("set_count")) && f.has("count")) {
                    count = number(f.get("count"), random);
                }
            }
        }
        ItemStack stack = new ItemStack(item, count);
        if (!stack.func_190926_b()) {
            drops.add(stack);
        }
    }

    /** A number, or a {"min", "max"} uniform range. */
    private static int number(JsonElement value, Random random) {
        if (value.isJsonObject()) {
            JsonObject range = value.getAsJsonObject();
            int min = (int) range.get("min").getAsFloat();
            int max = (int) range.get("max").getAsFloat();
            return min + random.nextInt(Math.max(1, max - min + 1));
        }
        return (int) value.getAsFloat();
    }

    private static boolean conditionsPass(JsonObject holder, BlockState state) {
        if (!holder.has("conditions")) {
            return true;
        }
        for (JsonElement element : holder.getAsJsonArray("conditions")) {
            JsonObject condition = element.getAsJsonObject();
            String name = condition.get("condition").getAsString();
            // Only block_state_property is tested; any other condition, such as random_chance or
            // match_tool, always passes in this stub, unlike the game, which checks each one.
            if ((name.equals("minecraft:block_state_property") || name.equals("block_state_property"))
                && !matchesProperties(condition, state)) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static boolean matchesProperties(JsonObject condition, BlockState state) {
        if (condition.has("block") && !new ResourceLocation(condition.get("block").getAsString())
            .equals(state.func_177230_c().getRegistryName())) {
            return false;
        }
        if (!condition.has("properties")) {
            return true;
        }
        for (Map.Entry<String, JsonElement> wanted : condition.getAsJsonObject("properties").entrySet()) {
            Property property = state.func_177230_c().getStateContainer().getProperty(wanted.getKey());
            if (property == null || !property.getName((Comparable) state.func_177229_b(property))
                .equals(wanted.getValue().getAsString())) {
                return false;
            }
        }
        return true;
    }
}
