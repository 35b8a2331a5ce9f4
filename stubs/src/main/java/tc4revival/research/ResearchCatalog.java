// Stand-in for the host mod's ResearchCatalog: research definitions by key.
package tc4revival.research;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;

public class ResearchCatalog {
    private final Map<String, ResearchDefinition> byKey;

    public ResearchCatalog(Map<String, ResearchDefinition> byKey) {
        this.byKey = byKey;
    }

    /** Every entry, in the order the data holds them. */
    public Collection<ResearchDefinition> all() {
        return byKey.values();
    }

    public Optional<ResearchDefinition> find(String key) {
        return Optional.ofNullable(byKey.get(key));
    }

    public ResearchDefinition require(String key) {
        return find(key).orElseThrow(() -> new IllegalArgumentException("Unknown research " + key));
    }
}
