// Stand-in for the host mod's ResearchDefinitions: research data in the host's JSON format, {"research": {KEY:
// {"parents": [KEY, ...], "feature": NAME, "aspects": {tag: amount}}}} (each part optional; feature: the config
// feature the entry belongs to), read from the data packs' data/<namespace>/research/*.json files, merged, and
// decoded into a catalog.
package tc4revival.research;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.server.packs.DataPacks;

public record ResearchDefinitions(JsonObject json, ResearchCatalog catalog) {
    /** The research the server's data packs hold. */
    public static ResearchDefinitions server() {
        JsonObject entries = new JsonObject();
        for (JsonObject file : DataPacks.read("research").values()) {
            file.getAsJsonObject("research").entrySet().forEach(entry -> entries.add(entry.getKey(), entry.getValue()));
        }
        JsonObject json = new JsonObject();
        json.add("research", entries);
        return decode(json);
    }

    public static ResearchDefinitions decode(JsonObject json) {
        Map<String, ResearchDefinition> entries = new LinkedHashMap<>();
        json.getAsJsonObject("research").entrySet().forEach(entry -> {
            List<String> parents = new ArrayList<>();
            Map<String, Integer> aspects = new LinkedHashMap<>();
            JsonObject body = entry.getValue().getAsJsonObject();
            if (body.has("parents")) body.getAsJsonArray("parents").forEach(parent -> parents.add(parent.getAsString()));
            if (body.has("aspects")) body.getAsJsonObject("aspects").entrySet().forEach(aspect -> aspects.put(aspect.getKey(), aspect.getValue().getAsInt()));
            entries.put(entry.getKey(), new ResearchDefinition(entry.getKey(), List.copyOf(parents), aspects));
        });
        return new ResearchDefinitions(json, new ResearchCatalog(entries));
    }
}
