// Stand-in for the host mod's AspectAmounts: amounts of aspects, in the order they were added.
package tc4revival.aspect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.List;

public class AspectAmounts {
    private final Map<Aspect, Integer> amounts = new LinkedHashMap<>();

    public AspectAmounts add(Aspect aspect, int amount) {
        amounts.merge(aspect, amount, Integer::sum);
        return this;
    }

    public int amount(Aspect aspect) {
        return amounts.getOrDefault(aspect, 0);
    }

    public long total() {
        return amounts.values().stream().mapToLong(Integer::longValue).sum();
    }

    public List<Aspect> aspects() {
        return List.copyOf(amounts.keySet());
    }
}
