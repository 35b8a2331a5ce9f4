// Stand-in for the host mod's AspectCatalog: the known aspects by tag.
package tc4revival.aspect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class AspectCatalog {
    private final Map<String, Aspect> aspects = new LinkedHashMap<>();

    AspectCatalog(String... tags) {
        for (String tag : tags) aspects.put(tag, new Aspect(tag));
    }

    public Optional<Aspect> find(String tag) {
        return Optional.ofNullable(aspects.get(tag));
    }

    public Aspect require(String tag) {
        return find(tag).orElseThrow(() -> new IllegalArgumentException("Unknown aspect " + tag));
    }
}
