package solvedor.automation;

import java.util.function.BooleanSupplier;

/**
 * Range and saturation counters, both kept within 0 to 15 and stepped by advance. While saturation
 * is above 0, each call only counts it down and returns false. Otherwise the range moves one step
 * toward the clamped power, and it grows only when consume returns true.
 */
public class ProtectionCycle {
    protected int range;
    protected int saturation;

    public int range() { return range; }
    public int saturation() { return saturation; }

    public void restore(int range, int saturation) {
        this.range = Math.max(0, Math.min(15, range));
        this.saturation = Math.max(0, Math.min(15, saturation));
    }

    public boolean advance(int power, BooleanSupplier consume) {
        // Zero range clears any remaining cooldown.
        if (range == 0) saturation = 0;
        if (saturation > 0) {
            saturation--;
            return false;
        }
        power = Math.max(0, Math.min(15, power));
        boolean decrease = range > power;
        // Traced examples: range 3 and power 5 with a successful consume gives range 4 and
        // saturation 12, while a failed consume gives range 2. With range 5 and power 5, success
        // keeps range 5 and failure lowers it to 4. With range 6 and power 3, the range drops to 5
        // without calling consume.
        if (range <= power && power > 0) {
            decrease = true;
            if (consume.getAsBoolean()) {
                if (range < power) {
                    range++;
                    saturation = 16 - range;
                }
                decrease = false;
            }
        }
        if (decrease && range > 0) range--;
        return true;
    }
}
