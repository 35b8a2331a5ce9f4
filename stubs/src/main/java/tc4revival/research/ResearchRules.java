// Stand-in for the host mod's ResearchRules: what each research needs first, from its entry's "parents" (every one)
// and "parents_any" (at least one of them, when listed).
package tc4revival.research;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.google.gson.JsonObject;

public class ResearchRules {
    private final ResearchDefinitions definitions;

    public ResearchRules(ResearchDefinitions definitions) {
        this.definitions = definitions;
    }

    /** True when the player knows what the research needs first; an unknown research has nothing that allows it. */
    public boolean prerequisites(PlayerKnowledge knowledge, String key) {
        Optional<ResearchDefinition> entry = definitions.catalog().find(key);
        if (entry.isEmpty() || !knowledge.researchMarkers().containsAll(entry.get().parents())) return false;
        List<String> any = new ArrayList<>();
        JsonObject body = definitions.json().getAsJsonObject("research").getAsJsonObject(key);
        if (body.has("parents_any")) body.getAsJsonArray("parents_any").forEach(parent -> any.add(parent.getAsString()));
        return any.isEmpty() || any.stream().anyMatch(knowledge.researchMarkers()::contains);
    }
}
