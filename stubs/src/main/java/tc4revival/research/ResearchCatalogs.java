// Stand-in for the host mod's ResearchCatalogs: the research entries of data/<namespace>/research/, each
// {"key": ..., "aspects": {tag: amount}, "parents": [key, ...], "parents_any": [key, ...]} (parents optional).
package tc4revival.research;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.server.packs.DataPacks;

public class ResearchCatalogs {
    private static ResearchCatalog loaded;
    private static ResearchRules rules;

    /** The server's catalog. */
    public static synchronized ResearchCatalog catalog() {
        if (loaded == null) {
            Map<String, ResearchDefinition> byKey = new LinkedHashMap<>();
            for (JsonObject entry : DataPacks.read("research").values()) {
                Map<String, Integer> aspects = new LinkedHashMap<>();
                entry.getAsJsonObject("aspects").entrySet().forEach(aspect -> aspects.put(aspect.getKey(), aspect.getValue().getAsInt()));
                String key = entry.get("key").getAsString();
                byKey.put(key, new ResearchDefinition(key, aspects));
            }
            loaded = new ResearchCatalog(byKey);
        }
        return loaded;
    }

    /** The server's rules of what each research needs first. */
    public static synchronized ResearchRules rules() {
        if (rules == null) {
            Map<String, ResearchRules.Parents> parents = new LinkedHashMap<>();
            for (JsonObject entry : DataPacks.read("research").values()) {
                parents.put(entry.get("key").getAsString(), new ResearchRules.Parents(keys(entry, "parents"), keys(entry, "parents_any")));
            }
            rules = new ResearchRules(parents);
        }
        return rules;
    }

    private static List<String> keys(JsonObject entry, String name) {
        List<String> keys = new ArrayList<>();
        if (entry.has(name)) entry.getAsJsonArray(name).forEach(key -> keys.add(key.getAsString()));
        return keys;
    }

    /** The catalog the client ships with: the stand-in's client reads the same data as its server. */
    public static ResearchCatalog bundled() {
        return catalog();
    }
}
