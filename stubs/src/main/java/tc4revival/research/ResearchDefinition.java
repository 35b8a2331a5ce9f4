// Stand-in for the host mod's ResearchDefinition: one research entry, known by its key, and the keys it needs first.
package tc4revival.research;

import java.util.List;

public record ResearchDefinition(String key, List<String> parents) {
}
