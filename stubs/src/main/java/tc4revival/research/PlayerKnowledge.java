// Stand-in for the host mod's PlayerKnowledge: what one player has researched.
package tc4revival.research;

import java.util.Set;

public record PlayerKnowledge(Set<String> researchMarkers) {
}
