/*
 * Charge arithmetic for the runic shield: charge grows by 0.02 per tick up to a limit, and ticks
 * converts a charge back to a tick count.
 */
package solvedor.golem;

public class RunicCharge {
    public record Hit(float remainingDamage, float nextCharge) {}

    public static float charged(int elapsed, int limit) {
        return Math.min(limit, elapsed * 0.02F);
    }

    // Only whole charge points absorb damage; the fractional part is kept
    public static Hit hit(float charge, float amount) {
        float full = (float) Math.floor(charge);
        if (full <= 0) return new Hit(amount, charge);
        float rest = full - amount;
        float fraction = charge - full;
        // A charge of 3.5 against 2 damage gives Hit(0, 1.5); against 5 damage it gives Hit(2,
        // 0.5).
        return rest <= 0 ? new Hit(-rest, fraction) : new Hit(0, (float) Math.floor(rest) + fraction);
    }

    public static int ticks(float charge) {
        return Math.round(charge / 0.02F);
    }
}
