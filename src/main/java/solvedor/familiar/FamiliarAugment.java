/*
 * Defines a fixed set of familiar augments, each with an element flag and per-level aspect costs,
 * stored in an insertion-ordered registry keyed by id. accepts decides whether one augment may
 * gain a level, and costs totals the aspect demand of all active augments. damage, range and delay
 * turn augment levels into attack stats.
 */
package solvedor.familiar;

import java.util.LinkedHashMap;
import java.util.Map;

public class FamiliarAugment {
    /**
     * Regjistri i augmentëve
     */
    public static final Map<String, FamiliarAugment> REGISTRY = new LinkedHashMap<>();

    /**
     * REGISTRY sits above these constants because static fields initialise top to bottom, and it
     * must exist before their register calls run.
     */
    public static final FamiliarAugment SHOCK = register("shock", true, Map.of("aer", 3, "perditio", 2));
    public static final FamiliarAugment POISON = register("poison", true, Map.of("aqua", 3, "perditio", 4));
    public static final FamiliarAugment FIRE = register("fire", true, Map.of("ignis", 4, "ordo", 2));
    public static final FamiliarAugment WEAKNESS = register("weakness", true, Map.of("perditio", 3, "terra", 3));
    public static final FamiliarAugment DAMAGE = register("damage", false, Map.of("ignis", 3));
    public static final FamiliarAugment RANGE = register("range", false, Map.of("aer", 2, "ordo", 1));
    public static final FamiliarAugment SPEED = register("speed", false, Map.of("ordo", 2, "ignis", 1));

    public final String id;
    public final boolean element;
    public final Map<String, Integer> costs;

    public FamiliarAugment(String id, boolean element, Map<String, Integer> costs) {
        this.id = id;
        this.element = element;
        this.costs = Map.copyOf(costs);
    }

    public static FamiliarAugment register(String id, boolean element, Map<String, Integer> costs) {
        FamiliarAugment augment = new FamiliarAugment(id, element, costs);
        // putIfAbsent keeps the first entry, so a repeated id throws rather than replacing it.
        if (REGISTRY.putIfAbsent(id, augment) != null) {
            throw new IllegalArgumentException("Duplicate familiar augment: " + id);
        }
        return augment;
    }

    /**
     * Kontrollon a mund te dalin me apliku nj augmentim me harmoni elementale.
     */
    public boolean accepts(Map<String, Integer> current, int targetLevel) {
        // Levels climb one at a time: targetLevel 2 passes only when this id is already at level
        // 1.
        if (targetLevel <= 0 || current.getOrDefault(id, 0) != targetLevel - 1) return false;
        boolean element = false;
        for (String existing : current.keySet()) {
            FamiliarAugment other = REGISTRY.get(existing);
            if (other == null || current.get(existing) <= 0) continue;
            if (other.element) element = true;
            // At most one distinct augment per kind may be active: another active element augment
            // blocks an element augment, and another plain one blocks a plain one.
            if (other != this && other.element == this.element) return false;
        }
        // Plain augments need an active element augment. SPEED after {shock:1} passes, but on an
        // empty map it does not.
        return this.element || element;
    }

    /**
     * Mbes konsumin totale aura Thaumcraft e nevojshme sipas augmentëve aktiv.
     */
    public static Map<String, Integer> costs(Map<String, Integer> augments) {
        LinkedHashMap<String, Integer> total = new LinkedHashMap<>();
        augments.forEach((id, level) -> {
            FamiliarAugment augment = REGISTRY.get(id);
            if (augment != null && level > 0) {
                // Each amount is level times base cost, summed per aspect with overflow checks:
                // {shock:2, speed:1} gives aer 6, perditio 4, ordo 2, ignis 1.
                augment.costs.forEach((aspect, amount) -> total.merge(aspect, Math.multiplyExact(level, amount), Math::addExact));
            }
        });
        return total;
    }

    public static double damage(Map<String, Integer> augments) {
        return 1.0D + 1.1D * augments.getOrDefault("damage", 0);
    }

    public static double range(Map<String, Integer> augments) {
        return 6.0D + 1.8D * augments.getOrDefault("range", 0);
    }

    public static int delay(Map<String, Integer> augments) {
        // Each speed level removes 6 from a base of 32, so speed 2 gives 20.
        return 32 - 6 * augments.getOrDefault("speed", 0);
    }
}
