/*
 * Holds the arithmetic of research work: starting points per aspect, the per-tick odds, and
 * spending one point.
 */
package solvedor.knowledge;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class KnowledgeWork {

    public static Map<String, Integer> initial(Map<String, Integer> aspects) {
        LinkedHashMap<String, Integer> work = new LinkedHashMap<>();
        // Each aspect needs four points per unit, with a minimum of 10: amount 2 gives 10, and
        // amount 5 gives 20.
        aspects.forEach((aspect, amount) -> work.put(aspect,
                (int) Math.min(Integer.MAX_VALUE, Math.max(10L, amount * 4L))));
        return work;
    }

    public static int chance(int knowledge) {
        // Long arithmetic stops very negative knowledge from overflowing before the cap.
        return (int) Math.min(Integer.MAX_VALUE,
                Math.max(0L, 200L - knowledge) + 100L);
    }

    public static void progress(Map<String, Integer> work, int index) {
        if (work.isEmpty()) return;
        // floorMod lets any index, even a negative one, pick a key in insertion order.
        String aspect = new ArrayList<>(work.keySet()).get(Math.floorMod(index, work.size()));
        int amount = work.get(aspect) - 1;
        if (amount <= 0) work.remove(aspect);
        else work.put(aspect, amount);
    }
}
