// Stand-in for the host mod's ResearchCatalogs: the research entries of data/<namespace>/research/, each
// {"key": ..., "aspects": {tag: amount}}.
package tc4revival.research;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.server.packs.DataPacks;

public class ResearchCatalogs {
    private static ResearchCatalog loaded;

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

    /** The catalog the client ships with: the stand-in's client reads the same data as its server. */
    public static ResearchCatalog bundled() {
        return catalog();
    }
}
