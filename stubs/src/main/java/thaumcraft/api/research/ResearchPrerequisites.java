// Stand-in for the host API's ResearchPrerequisites: research data as the current config makes it, entries of a
// feature that is off dropped, and dropped entries taken out of every parent list.
package thaumcraft.api.research;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import tc4revival.config.TCConfig;

public class ResearchPrerequisites {
    /** The config features research entries belong to, by the name the research data uses. */
    private static final Map<String, Supplier<Boolean>> FEATURES = Map.of("warded_stone", () -> TCConfig.SERVER.wardedStone.get(),
        "mirrors", () -> TCConfig.SERVER.allowMirrors.get());

    public static JsonObject materialize(JsonObject json) {
        JsonObject copy = json.deepCopy();
        JsonObject entries = copy.getAsJsonObject("research");
        Set<String> dropped = new HashSet<>();
        entries.entrySet().forEach(entry -> {
            JsonElement feature = entry.getValue().getAsJsonObject().get("feature");
            if (feature != null && !FEATURES.get(feature.getAsString()).get()) dropped.add(entry.getKey());
        });
        dropped.forEach(entries::remove);
        for (Map.Entry<String, JsonElement> entry : entries.entrySet()) {
            JsonObject body = entry.getValue().getAsJsonObject();
            if (!body.has("parents")) continue;
            JsonArray parents = new JsonArray();
            body.getAsJsonArray("parents").forEach(parent -> {
                if (!dropped.contains(parent.getAsString())) parents.add(parent);
            });
            body.add("parents", parents);
        }
        return copy;
    }
}
