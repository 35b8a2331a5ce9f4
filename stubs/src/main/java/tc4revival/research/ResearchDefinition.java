// Stand-in for the host mod's ResearchDefinition: a research's key and the aspects its note asks for.
package tc4revival.research;

import java.util.Map;

public record ResearchDefinition(String key, Map<String, Integer> aspects) {
}
