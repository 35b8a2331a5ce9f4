// Stand-in for the host mod's ResearchDefinition: one research entry, known by its key, the keys it needs first and
// the aspects its note asks for.
package tc4revival.research;

import java.util.List;
import java.util.Map;

public record ResearchDefinition(String key, List<String> parents, Map<String, Integer> aspects) {
}
