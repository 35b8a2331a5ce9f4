// Stand-in for the host mod's PlayerKnowledge: what one player has researched and which aspects they have discovered,
// and the changes the host's knowledge update makes (State).
package tc4revival.research;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import tc4revival.aspect.Aspect;

public record PlayerKnowledge(Set<String> researchMarkers, Set<String> aspects) {
    public enum WarpKind { TEMPORARY }

    public boolean knows(Aspect aspect) {
        return aspects.contains(aspect.tag());
    }

    /** One player's knowledge as it is kept and changed: research, discovered aspects, aspect pool and warp. */
    public static class State {
        final Set<String> markers = new LinkedHashSet<>(), discovered = new LinkedHashSet<>();
        final Map<String, Integer> pool = new LinkedHashMap<>();
        final Map<WarpKind, Integer> warp = new LinkedHashMap<>();

        PlayerKnowledge snapshot() {
            return new PlayerKnowledge(Set.copyOf(markers), Set.copyOf(discovered));
        }

        /** True when the research was new. */
        public boolean rememberResearch(String key) {
            return markers.add(key);
        }

        public boolean discover(Aspect aspect) {
            return discovered.add(aspect.tag());
        }

        public void changePool(Aspect aspect, short amount) {
            pool.merge(aspect.tag(), (int) amount, Integer::sum);
        }

        public void changeWarp(WarpKind kind, int amount) {
            warp.merge(kind, amount, Integer::sum);
        }
    }
}
