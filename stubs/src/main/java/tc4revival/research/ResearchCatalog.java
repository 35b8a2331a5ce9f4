// Stand-in for the host mod's ResearchCatalog: the research entries by key.
package tc4revival.research;

import java.util.Map;

public class ResearchCatalog {
    private final Map<String, ResearchDefinition> entries;

    public ResearchCatalog(Map<String, ResearchDefinition> entries) {
        this.entries = Map.copyOf(entries);
    }

    public ResearchDefinition require(String key) {
        ResearchDefinition entry = entries.get(key);
        if (entry == null) throw new IllegalArgumentException("Unknown research " + key);
        return entry;
    }
}
