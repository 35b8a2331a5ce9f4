// Stand-in for the host mod's ResearchRules: what each research needs first, from its entry's "parents" (every one)
// and "parents_any" (at least one of them, when listed).
package tc4revival.research;

import java.util.List;
import java.util.Map;

public class ResearchRules {
    public record Parents(List<String> all, List<String> any) {
    }

    private final Map<String, Parents> parents;

    public ResearchRules(Map<String, Parents> parents) {
        this.parents = Map.copyOf(parents);
    }

    /** True when the player knows what the research needs first; an unknown research has nothing that allows it. */
    public boolean prerequisites(PlayerKnowledge knowledge, String key) {
        Parents needed = parents.get(key);
        return needed != null && knowledge.researchMarkers().containsAll(needed.all())
            && (needed.any().isEmpty() || needed.any().stream().anyMatch(knowledge.researchMarkers()::contains));
    }
}
