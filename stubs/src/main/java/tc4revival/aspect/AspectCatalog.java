// Stand-in for the host mod's AspectCatalog: the known aspects by tag, the six primal ones first.
package tc4revival.aspect;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class AspectCatalog {
    private final Map<String, Aspect> byTag = new LinkedHashMap<>();

    public AspectCatalog(List<Aspect> aspects) {
        aspects.forEach(aspect -> byTag.put(aspect.tag(), aspect));
    }

    public Optional<Aspect> find(String tag) {
        return Optional.ofNullable(byTag.get(tag));
    }

    public Aspect require(String tag) {
        return find(tag).orElseThrow(() -> new IllegalArgumentException("Unknown aspect " + tag));
    }

    public List<Aspect> all() {
        return List.copyOf(byTag.values());
    }

    public List<Aspect> primals() {
        return all().subList(0, 6);
    }
}
