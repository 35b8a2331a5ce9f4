// Stand-in for the host mod's AspectAmounts: amounts of aspects, in the order they were first added.
package tc4revival.aspect;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AspectAmounts {
    private final Map<Aspect, Integer> amounts = new LinkedHashMap<>();

    public AspectAmounts add(Aspect aspect, int amount) {
        amounts.merge(aspect, amount, Integer::sum);
        return this;
    }

    public void reduce(Aspect aspect, int amount) {
        add(aspect, -amount);
    }

    public void remove(Aspect aspect) {
        amounts.remove(aspect);
    }

    public int amount(Aspect aspect) {
        return amounts.getOrDefault(aspect, 0);
    }

    public long total() {
        return amounts.values().stream().mapToLong(Integer::longValue).sum();
    }

    public int size() {
        return amounts.size();
    }

    /** The amounts by aspect, read-only. */
    public Map<Aspect, Integer> view() {
        return java.util.Collections.unmodifiableMap(amounts);
    }

    public boolean isEmpty() {
        return amounts.isEmpty();
    }

    public List<Aspect> aspects() {
        return List.copyOf(amounts.keySet());
    }

    public AspectAmounts copy() {
        AspectAmounts copy = new AspectAmounts();
        copy.amounts.putAll(amounts);
        return copy;
    }
}
