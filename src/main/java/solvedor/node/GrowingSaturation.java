/*
 * Tracks, per aspect tag, how much a growing node has eaten, and turns that into feeding odds, zap
 * odds and zap damage. fed adds weighted amounts. accepts reads one aspect's total, while zap and
 * damage read the sum over all aspects. save and load round-trip the map through a "Saturation"
 * compound.
 */
package solvedor.node;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

/**
 * How full a growing node is of each aspect it has eaten, keyed by aspect tag. The fuller it is of an aspect, the
 * less likely it takes that aspect in again; the fuller it is in all, the more often and harder it zaps.
 */
public class GrowingSaturation {
    /**
     * Linked, so aspects stay in the order first fed, and save writes them in that order.
     */
    public Map<String, Double> saturation = new LinkedHashMap<>();

    /**
     * An aspect not fed yet is always taken; otherwise the chance is 1 / (1 + saturation / 10), so 10 halves it.
     */
    public boolean accepts(String tag, float random) {
        Double full = saturation.get(tag);
        // The random value is taken to lie in [0, 1). A saturation of 30, for example, gives 1 /
        // (1 + 3) = 0.25.
        return full == null || random < 1 / (1 + full / 10);
    }

    /**
     * Raises the aspect's saturation by what the food gives (an aspect orb 1, a wisp 4, wisp essence 2, crystal
     * essence 3, a mana bean 0.5), twice that for an aspect that is not primal. True on the aspect's first feed.
     */
    public boolean fed(String tag, boolean primal, String kind) {
        double amount = switch (kind) {
            case "aspect_orb" -> 1;
            case "wisp" -> 4;
            case "wisp_essence" -> 2;
            case "crystal_essence" -> 3;
            case "mana_bean" -> 0.5;
            // An unknown food kind throws instead of adding nothing.
            default -> throw new IllegalArgumentException("Unknown node food " + kind);
        };
        boolean first = !saturation.containsKey(tag);
        // A non-primal wisp, for example, adds 8, and a primal mana bean adds 0.5.
        saturation.merge(tag, primal ? amount : amount * 2, Double::sum);
        return first;
    }

    protected double total() {
        return saturation.values().stream().mapToDouble(Double::doubleValue).sum();
    }

    /**
     * Whether the node zaps, for a roll of 0 to 159999: below 100 per point of total saturation, so a node of 1600
     * points always zaps.
     */
    public boolean zap(int roll) {
        // A total of 5 zaps on rolls 0 to 499, which is 500 out of 160000.
        return roll < total() * 100;
    }

    /** One, and one more per 100 points of total saturation, at most ten. */
    public float damage() {
        // A total of 250 gives 3.5, and any total of 900 or more is capped at 10.
        return (float) Math.min(10, 1 + total() / 100);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag(), values = new CompoundTag();
        // Each aspect becomes one double entry in the inner compound, keyed by its tag.
        saturation.forEach(values::m_128347_);
        tag.m_128365_("Saturation", values);
        return tag;
    }

    public void load(CompoundTag tag) {
        // A tag without "Saturation" yields an empty compound, so loading it leaves an empty map.
        CompoundTag values = tag.m_128469_("Saturation");
        saturation = new LinkedHashMap<>();
        for (String key : values.m_128431_()) saturation.put(key, values.m_128459_(key));
    }
}
