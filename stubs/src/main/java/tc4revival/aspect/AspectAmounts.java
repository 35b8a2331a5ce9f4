// Stand-in for the host mod's AspectAmounts: amounts of aspects, in the order they were first added.
package tc4revival.aspect;

import java.util.LinkedHashMap;
import java.util.Map;

public class AspectAmounts {
    private final Map<Aspect, Integer> amounts = new LinkedHashMap<>();

    public AspectAmounts add(Aspect aspect, int amount) {
        amounts.merge(aspect, amount, Integer::sum);
        return this;
    }
}
