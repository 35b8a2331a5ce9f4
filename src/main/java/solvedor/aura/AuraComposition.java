/*
 * Tallies the six primal aspects and derives from them both the six orbital seats and the aspect a
 * finished core becomes. Names outside PRIMALS are ignored, so the map holds exactly these six
 * keys in PRIMALS order. Static helpers give how many scan positions are consumed by a given tick
 * and a randomised half of a cost.
 */
package solvedor.aura;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntUnaryOperator;

public class AuraComposition {
    public static final List<String> PRIMALS = List.of("aer", "ignis", "aqua", "terra", "ordo", "perditio");
    /**
     * choose returns "blank" when fewer blocks than this were scanned.
     */
    public static final int REQUIRED_BLOCKS = 109;

    protected final Map<String, Integer> amounts = new LinkedHashMap<>();

    public AuraComposition() {
        PRIMALS.forEach(a -> amounts.put(a, 0));
    }

    public void add(String aspect, int amount) {
        if (amount > 0 && amounts.containsKey(aspect)) {
            // The sum is computed as a long and clamped, so repeated adds saturate at
            // Integer.MAX_VALUE instead of wrapping. Zero, negative and unknown entries are
            // ignored.
            amounts.put(aspect, (int) Math.min(Integer.MAX_VALUE, (long) amounts.get(aspect) + amount));
        }
    }

    public int amount(String aspect) {
        return amounts.getOrDefault(aspect, 0);
    }

    public List<String> ranked() {
        // Only positive amounts are kept, largest first. The stable sort keeps ties in PRIMALS
        // order.
        return PRIMALS.stream()
                .filter(a -> amount(a) > 0)
                .sorted(Comparator.comparingInt(this::amount).reversed())
                .toList();
    }

    public long total() {
        return amounts.values().stream().mapToLong(Integer::longValue).sum();
    }

    public List<String> orbitals() {
        List<String> sorted = ranked();
        if (sorted.isEmpty()) {
            // With nothing recorded, all six seats default to aer.
            return Collections.nCopies(6, "aer");
        }
        ArrayList<String> seats = new ArrayList<>();
        int left = 6;
        for (String a : sorted) {
            // Each aspect takes the ceiling of its share of the seats still left, capped by left.
            // For aer 60, ignis 30, aqua 10: aer gets ceil(3.6) = 4, leaving 2; ignis gets
            // ceil(0.6) = 1, leaving 1; aqua gets ceil(0.1) = 1.
            int count = Math.min(left, (int) Math.ceil(left * ((double) amount(a) / total())));
            left -= count;
            for (int i = 0; i < count; i++) {
                seats.add(a);
            }
            if (left == 0) {
                break;
            }
        }
        // Any seats still empty go to the top aspect. For aer 50, ignis 50 the split is 3 + 2, so
        // one more aer is added.
        while (seats.size() < 6) {
            seats.add(sorted.get(0));
        }
        return seats;
    }

    public String choose(int blocks, IntUnaryOperator random) {
        List<String> sorted = ranked();
        if (blocks < REQUIRED_BLOCKS || sorted.isEmpty()) {
            return "blank";
        }
        // Only aspects at or above the mean of the positive amounts are eligible. For 60, 30, 10
        // the mean is 33.3, so only aer qualifies.
        double average = (double) total() / sorted.size();
        List<String> eligible = sorted.stream().filter(aspect -> amount(aspect) >= average).toList();
        long total = eligible.stream().mapToLong(this::amount).sum();
        // Leaves headroom so the summed weights, each at least 1, stay within int range
        double scale = Math.max(1.0, total / 2_147_483_641.0);
        int sum = eligible.stream()
                .mapToInt(aspect -> Math.max(1, (int) (amount(aspect) / scale))).sum();
        // For a draw in 0..sum-1, subtracting weights in order picks each eligible aspect in
        // proportion to its weight. The final return covers a draw that never goes below zero.
        int draw = random.applyAsInt(sum);
        for (String a : eligible) {
            draw -= Math.max(1, (int) (amount(a) / scale));
            if (draw < 0) {
                return a;
            }
        }
        return eligible.get(eligible.size() - 1);
    }

    public static int consumedAt(int elapsed) {
        // Nothing is consumed for the first 50 ticks; then 729 positions are spread linearly over
        // the next 450. Elapsed 275 gives 225*729/450 = 364, and from 500 on the value stays 729.
        // The long arithmetic keeps the product from overflowing.
        return (int) Math.max(0, Math.min(729, Math.max(0L, elapsed - 50L) * 729 / 450));
    }

    public static int randomHalfCost(int bound, IntUnaryOperator random) {
        int half = bound / 2;
        // When random returns 0..n-1, the result lies in half..2*half-1. A bound of 14 gives
        // 7..13, and a bound below 2 gives 0.
        return half <= 0 ? 0 : half + random.applyAsInt(half);
    }
}
