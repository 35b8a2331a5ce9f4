// Stand-in for the host mod's ResearchPages: the pages of each research entry ("pages" of the entries that
// ResearchDefinitions reads), and those a player is shown.
package tc4revival.research;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.google.gson.JsonObject;

public class ResearchPages {
    private final Map<String, List<ResearchPage>> pages = new LinkedHashMap<>();

    /** The pages the game ships with: the stand-in reads the same research data as its server. */
    public static ResearchPages bundled() {
        ResearchPages result = new ResearchPages();
        ResearchCatalogs.definitions().json().getAsJsonObject("research").entrySet().forEach(entry -> {
            JsonObject body = entry.getValue().getAsJsonObject();
            List<ResearchPage> list = new ArrayList<>();
            if (body.has("pages")) body.getAsJsonArray("pages").forEach(page -> list.add(ResearchPage.decode(page.getAsJsonObject())));
            result.pages.put(entry.getKey(), List.copyOf(list));
        });
        return result;
    }

    /** The entry's pages a player is shown; the stand-in's pages ask for no research or aspects. */
    public List<ResearchPage> visible(String pageId, Predicate<String> completedPages, Map<String, Integer> inventoryAspects) {
        return pages.getOrDefault(pageId, List.of());
    }
}
