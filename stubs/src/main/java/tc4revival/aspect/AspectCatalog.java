// Stand-in for the host mod's AspectCatalog: the known aspects by tag, the six primal ones first, and compound
// amounts taken down to primal ones.
package tc4revival.aspect;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class AspectCatalog {
    /** How compound aspects are taken down to primal ones: SUM gives each component the compound's whole amount. */
    public enum Reduction { SUM }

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

    public AspectAmounts toPrimals(AspectAmounts amounts, Reduction reduction) {
        AspectAmounts primals = new AspectAmounts();
        amounts.view().forEach((aspect, amount) -> addPrimals(primals, aspect, amount));
        return primals;
    }

    private void addPrimals(AspectAmounts primals, Aspect aspect, int amount) {
        if (aspect.components().isEmpty()) primals.add(aspect, amount);
        else aspect.components().forEach(component -> addPrimals(primals, require(component), amount));
    }

    public List<Aspect> primals() {
        return all().subList(0, 6);
    }
}
